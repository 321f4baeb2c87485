/*
 * Serializable holder for three share strings, with toString building the shared text.
 */
package com.bratalin.moneybao.entity;

import java.io.Serializable;

/**
 * What a picture preview shares: the link, the text and the picture, handed on as an intent extra.
 */
public class CommonShareEntity implements Serializable {

    private String shareUrl;

    private String shareContent;

    private String sharePictureUrl;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getSharePictureUrl() {
        return sharePictureUrl;
    }

    public void setSharePictureUrl(String sharePictureUrl) {
        this.sharePictureUrl = sharePictureUrl;
    }

    /**
     * 分享出去的文字：内容后接链接
     */
    @Override
    public String toString() {
        return shareContent + " " + shareUrl;
    }
}
