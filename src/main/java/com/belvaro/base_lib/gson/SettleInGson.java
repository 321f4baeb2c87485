/*
 * Holds one settled-in user's id and avatar reference, as two plain Strings.
 */
package com.belvaro.base_lib.gson;

import java.io.Serializable;

/**
 * 话题入驻用户
 */
public class SettleInGson implements Serializable {
    private String id;
    /**
     * Null until set; nothing here checks it.
     */
    private String user_avatar;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }
}
