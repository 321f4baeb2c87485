/*
 * Describes one avatar decoration: id, name, image value and coin cost.
 */
package com.belvaro.base_lib.gson;

import java.io.Serializable;

/**
 * 头像挂件
 */
public class UserDecGson implements Serializable {
    private String id;
    private String dec_name;
    /**
     * Declared as Object, so the getter hands back whatever was stored and callers must check its
     * runtime type before treating it as text.
     */
    private Object dec_img_url;
    /**
     * The cost is a String, so any spending arithmetic must parse it first.
     */
    private String dec_spend_coin;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDec_name() {
        return dec_name;
    }

    public void setDec_name(String dec_name) {
        this.dec_name = dec_name;
    }

    public Object getDec_img_url() {
        return dec_img_url;
    }

    public void setDec_img_url(Object dec_img_url) {
        this.dec_img_url = dec_img_url;
    }

    public String getDec_spend_coin() {
        return dec_spend_coin;
    }

    public void setDec_spend_coin(String dec_spend_coin) {
        this.dec_spend_coin = dec_spend_coin;
    }
}
