/*
 * Carries the text, thumbnail, link, title and an optional app id for a share action; the
 * constructor fills four of the five fields.
 */
package com.belvaro.base_lib.gson;

import java.io.Serializable;

/**
 * 分享App的内容
 */
public class ShareAppGson implements Serializable {
    /**
     * Not set by the constructor, so it stays null until setAppid is called.
     */
    private String appid;
    private String title;
    private String content;
    private String image;
    private String url;

    /**
     * 分享的文案、缩略图、链接和标题
     */
    public ShareAppGson(String content, String image, String url, String title) {
        // The parameters come in the order content, image, url, title, not field order; all are
        // Strings, so passing them in another order compiles and stores wrong values silently.
        this.content = content;
        this.image = image;
        this.url = url;
        this.title = title;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
