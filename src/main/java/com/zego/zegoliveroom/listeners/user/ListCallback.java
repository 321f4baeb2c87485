/*
 * Single-method listener with an int, a user id and a UserInfo2 array.
 */
package com.zego.zegoliveroom.listeners.user;

import com.zego.zegoliveroom.model.UserInfo2;

public interface ListCallback {
    void onListResult(int remainResult, String userId, UserInfo2[] infoResult);
}
