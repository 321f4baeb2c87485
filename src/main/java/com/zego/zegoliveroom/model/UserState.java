package com.zego.zegoliveroom.model;

public final class UserState {
    /**
     * userID
     */
    public String userId;
    /**
     * userName
     */
    public String userName;
    /**
     * user role
     */
    public int role;
    /**
     * user state
     */
    public int state;
}
