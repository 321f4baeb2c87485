/*
 * Serializable holder for three chat-profile strings, all null until set; no setter checks its
 * value.
 */
package com.bratalin.moneybao.entity;

import java.io.Serializable;

/**
 * 聊天用户资料：存在 JMessage 用户签名里的 JSON（头像、签名、应用用户 id）
 */
public class UserBean implements Serializable {

    private String avatar;
    private String signature;
    /**
     * This is the app's own user id, kept apart from the chat account.
     */
    private String userId;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
