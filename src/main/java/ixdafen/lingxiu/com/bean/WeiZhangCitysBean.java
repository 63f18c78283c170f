/*
 * Holds one city_code and city_name string pair and implements Serializable directly.
 */
package ixdafen.lingxiu.com.bean;

import java.io.Serializable;

public class WeiZhangCitysBean implements Serializable {

    private String city_code;
    private String city_name;

    public String getCity_code() {
        return city_code;
    }

    public String getCity_name() {
        return city_name;
    }
}
