/*
 * User id with a login timestamp stored as a long; both fields are public and mutable.
 */
package com.zego.zegoliveroom.model;

public class UserBrief {
    /**
     * 用户ID
     */
    public String userId;
    /**
     * 登录时间戳
     */
    public long loginTime;
}
