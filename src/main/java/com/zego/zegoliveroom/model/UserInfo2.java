/*
 * Mutable user profile: id, name, avatar URL, join and update timestamps as longs, and the role as
 * a String, unlike UserState, where role is an int.
 */
package com.zego.zegoliveroom.model;

public class UserInfo2 {
    /**
     * 用户ID
     */
    public String userId;
    /**
     * 加入房间时的时间戳
     */
    public long joinTime;
    /**
     * 用户昵称
     */
    public String userName;
    /**
     * 用户头像URL
     */
    public String avatar;

    public String role;
    /**
     * 更新时间
     */
    public long updateTime;
}
