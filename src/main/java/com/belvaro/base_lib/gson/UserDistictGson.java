/*
 * Holds one delivery address: record id, recipient name, phone, province, city, district and
 * street address, all Strings set and read as given.
 */
package com.belvaro.base_lib.gson;

import java.io.Serializable;

/**
 * 收货地址
 */
public class UserDistictGson implements Serializable {
    private String id;
    private String username;
    /**
     * The phone field is tel here but telphone in UserOrderGson, which carries the same address
     * parts as flat fields.
     */
    private String tel;
    private String province;
    private String city;
    private String district;
    /**
     * Street-level text only; province, city and district live in their own fields, so a full
     * address string means joining all four.
     */
    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
