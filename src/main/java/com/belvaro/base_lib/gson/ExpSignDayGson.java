package com.belvaro.base_lib.gson;


/**
 * 用户已签到的一天，sign_date 格式 yyyy-MM-dd
 */
public class ExpSignDayGson {
    private String id;
    private String sign_date;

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

}
