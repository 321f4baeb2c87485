package com.belvaro.base_lib.gson;


/**
 * 头像挂件
 */
public class UserDecGson {
    private int id;
    private String dec_name;
    private String dec_img_url;
    private int dec_spend_coin;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDec_name() {
        return dec_name;
    }

    public void setDec_name(String dec_name) {
        this.dec_name = dec_name;
    }

    public String getDec_img_url() {
        return dec_img_url;
    }

    public void setDec_img_url(String dec_img_url) {
        this.dec_img_url = dec_img_url;
    }

    public int getDec_spend_coin() {
        return dec_spend_coin;
    }

    public void setDec_spend_coin(int dec_spend_coin) {
        this.dec_spend_coin = dec_spend_coin;
    }

}
