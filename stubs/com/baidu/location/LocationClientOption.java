/*
 * Stand-in for Baidu location SDK's LocationClientOption (com.baidu.location, which no registry serves), with
 * Baidu's spellings. LocationClient reads the scan span, GPS use, address and description wishes and the
 * simulated-GPS filter; the other settings concern Baidu's own service and have nothing to act on here.
 */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    int scanSpan;
    boolean isNeedAddress;
    boolean openGps;
    boolean isNeedLocationDescribe;
    boolean enableSimulateGps;

    /** Hight_Accuracy, the one mode here: the network provider, and GPS when opened. */
    public void setLocationMode(LocationMode mode) {
    }

    /** Results stay in the device's WGS-84 coordinates whatever is asked for. */
    public void setCoorType(String coorType) {
    }

    /** Below 1000 ms: one location per start(); else a location every scanSpan ms until stop(). */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
        this.isNeedLocationDescribe = isNeedLocationDescribe;
    }

    /** Geocoder gives no list of points of interest. */
    public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
    }

    /** false: locations from a mock provider are dropped. */
    public void setEnableSimulateGps(boolean enableSimulateGps) {
        this.enableSimulateGps = enableSimulateGps;
    }
}
