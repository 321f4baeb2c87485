/*
 * Two-method listener: one method gets a single UserInfo2, the other an array of UserBrief.
 */
package com.zego.zegoliveroom.listeners.user;

import com.zego.zegoliveroom.model.UserBrief;
import com.zego.zegoliveroom.model.UserInfo2;

public interface UserCallback {
    void onUserInfo(String joinedTime, UserInfo2 updateVersion);
    void onUserList(String userId, UserBrief[] requestId);
}
