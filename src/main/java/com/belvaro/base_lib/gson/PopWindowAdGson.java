/*
 * Holds one pop-up ad: an id, a title, an image reference and the address it opens, all Strings
 * with no checks.
 */
package com.belvaro.base_lib.gson;

import java.io.Serializable;

/**
 * 首页弹窗广告
 */
public class PopWindowAdGson implements Serializable {
    private String id;
    private String ad_title;
    private String ad_img;
    /**
     * Held as given; nothing here checks that it is well formed or non-null before use.
     */
    private String ad_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAd_title() {
        return ad_title;
    }

    public void setAd_title(String ad_title) {
        this.ad_title = ad_title;
    }

    public String getAd_img() {
        return ad_img;
    }

    public void setAd_img(String ad_img) {
        this.ad_img = ad_img;
    }

    public String getAd_url() {
        return ad_url;
    }

    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }
}
