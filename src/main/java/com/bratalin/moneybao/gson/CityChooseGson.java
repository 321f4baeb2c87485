/*
 * Holds one place returned by queryLocation for a page and a longitude/latitude pair; each string
 * field is filled from the JSON key of the same name.
 */
package com.bratalin.moneybao.gson;

import java.io.Serializable;

/**
 * 附近地点：区县、城市和地点名
 */
public class CityChooseGson implements Serializable {

    private String ad_name;
    private String city_name;
    private String location_name;
    /**
     * Not named in the class comment but parsed the same way; Gson leaves it null if the server
     * omits the key.
     */
    private String address;

    public String getAd_name() {
        return ad_name;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

}
