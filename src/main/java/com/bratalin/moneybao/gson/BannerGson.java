/*
 * Carries one banner entry parsed from JSON: its picture, its link, a package name and an integer
 * result type, plus an id and a title. It is Serializable, so it can travel in a Bundle;
 * UserCenterPageGson and querySquareBanner return it in lists.
 */
package com.bratalin.moneybao.gson;

import java.io.Serializable;

/**
 * 轮播图：图片、跳转地址和跳转方式
 */
public class BannerGson implements Serializable {

    private int id;
    private String banner_picture;
    private String banner_url;
    private String pack_name;
    /**
     * A plain int with no constants defined here, so whatever consumes the banner decides what
     * each value means.
     */
    private int result_type;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBanner_picture() {
        return banner_picture;
    }

    public void setBanner_picture(String banner_picture) {
        this.banner_picture = banner_picture;
    }

    public String getBanner_url() {
        return banner_url;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    public String getPack_name() {
        return pack_name;
    }

    public void setPack_name(String pack_name) {
        this.pack_name = pack_name;
    }

    public int getResult_type() {
        return result_type;
    }

    public void setResult_type(int result_type) {
        this.result_type = result_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
