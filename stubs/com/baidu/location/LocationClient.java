/*
 * Stand-in for Baidu location SDK's LocationClient (com.baidu.location, which no registry serves): a plain stand-in
 * for Baidu's location service that hands on to Android's LocationManager and Geocoder. start() reports the newest
 * last known location of the network (and, when opened, GPS) provider, and asks for one fresh fix if there is none,
 * or for a fix every scanSpan ms when scanSpan >= 1000; stop() ends the updates. Addresses come from Geocoder on a
 * worker thread; listeners hear every result on the main thread. No permission or no provider: one result with
 * locType 62 (TypeCriteriaException) and no address.
 */
package com.baidu.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocationClient {
    private static final ExecutorService GEOCODING = Executors.newSingleThreadExecutor();

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private LocationManager manager;
    /** Counts start()s; a result of an earlier run (or after stop()) is dropped. */
    private volatile int run;
    private volatile boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (option.scanSpan < 1000) {
                manager.removeUpdates(this);
            }
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        run++;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = new ArrayList<>();
        if (manager != null && permitted()) {
            if (option.openGps && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                providers.add(LocationManager.GPS_PROVIDER);
            }
            if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                providers.add(LocationManager.NETWORK_PROVIDER);
            }
        }
        if (providers.isEmpty()) {
            report(null);
            return;
        }
        try {
            Location last = null;
            for (String provider : providers) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (last == null || l.getTime() > last.getTime())) {
                    last = l;
                }
            }
            if (last != null) {
                report(last);
            }
            for (String provider : providers) {
                if (option.scanSpan >= 1000) {
                    manager.requestLocationUpdates(provider, option.scanSpan, 0, updates, Looper.getMainLooper());
                } else if (last == null) {
                    manager.requestSingleUpdate(provider, updates, Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            report(null);
        }
    }

    public void stop() {
        started = false;
        if (manager != null) {
            manager.removeUpdates(updates);
        }
    }

    private boolean permitted() {
        for (String permission : new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}) {
            if (context.checkPermission(permission, Process.myPid(), Process.myUid())
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    private void report(final Location location) {
        if (location != null && !option.enableSimulateGps && Build.VERSION.SDK_INT >= 18
                && location.isFromMockProvider()) {
            return;
        }
        final int thisRun = run;
        GEOCODING.execute(new Runnable() {
            @Override
            public void run() {
                final BDLocation result = toBDLocation(location);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (started && thisRun == run) {
                            for (BDLocationListener listener : listeners) {
                                listener.onReceiveLocation(result);
                            }
                        }
                    }
                });
            }
        });
    }

    private BDLocation toBDLocation(Location location) {
        BDLocation result = new BDLocation();
        if (location == null) {
            return result;
        }
        result.locType = LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        result.latitude = location.getLatitude();
        result.longitude = location.getLongitude();
        // Baidu's SDK takes addresses from its own service when isNeedAddress or
        // isNeedLocationDescribe is set, but this stub uses only Android's Geocoder. Where
        // Geocoder.isPresent() is false, or where the lookup finds nothing or throws, the result
        // keeps only its coordinates and type, and the address fields stay null.
        if ((option.isNeedAddress || option.isNeedLocationDescribe) && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(result.latitude, result.longitude, 1);
                if (found != null && !found.isEmpty()) {
                    fill(result, found.get(0));
                }
            } catch (IOException | IllegalArgumentException e) {
                // no address: the result keeps its coordinates only
            }
        }
        return result;
    }

    private void fill(BDLocation result, Address a) {
        if (option.isNeedAddress) {
            result.province = a.getAdminArea();
            result.city = a.getLocality() != null ? a.getLocality()
                    : a.getSubAdminArea() != null ? a.getSubAdminArea() : a.getAdminArea();
            result.district = a.getSubLocality();
            result.street = a.getThoroughfare();
            if (a.getMaxAddressLineIndex() >= 0) {
                result.addrStr = a.getAddressLine(0);
            } else {
                StringBuilder s = new StringBuilder();
                for (String part : new String[]{a.getCountryName(), result.province, result.city,
                        result.district, result.street, a.getSubThoroughfare()}) {
                    if (!TextUtils.isEmpty(part) && s.indexOf(part) < 0) {
                        s.append(part);
                    }
                }
                result.addrStr = s.toString();
            }
        }
        if (option.isNeedLocationDescribe && !TextUtils.isEmpty(a.getFeatureName())) {
            result.locationDescribe = "在" + a.getFeatureName() + "附近";
        }
    }
}
