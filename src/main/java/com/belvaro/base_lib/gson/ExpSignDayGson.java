/*
 * Describes one signed-in day: a record id, the date kept as a String, and the experience amount
 * as an int.
 */
package com.belvaro.base_lib.gson;

import java.io.Serializable;

/**
 * 签到日历中已签到的一天
 */
public class ExpSignDayGson implements Serializable {
    private String id;
    /**
     * Kept as text, so no date format is checked or parsed here.
     */
    private String sign_date;
    /**
     * Primitive, so it reads 0 when never set.
     */
    private int exp_count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSign_date() {
        return sign_date;
    }

    public void setSign_date(String sign_date) {
        this.sign_date = sign_date;
    }

    public int getExp_count() {
        return exp_count;
    }

    public void setExp_count(int exp_count) {
        this.exp_count = exp_count;
    }
}
