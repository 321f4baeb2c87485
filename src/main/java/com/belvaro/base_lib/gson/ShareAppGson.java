package com.belvaro.base_lib.gson;


/**
 * 分享 App 的内容：文案、缩略图、落地页链接、标题；appid 是分享成功后上报给服务器的 id
 */
public class ShareAppGson {
    private String content;
    private String url;
    private String appid;
    private String title;
    private String image;

    public ShareAppGson() {
    }

    /**
     * 分享文案、缩略图、落地页链接、标题
     */
    public ShareAppGson(String content, String image, String url, String title) {
        this.content = content;
        this.image = image;
        this.url = url;
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

}
