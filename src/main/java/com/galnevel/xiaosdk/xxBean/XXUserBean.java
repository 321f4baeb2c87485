package com.galnevel.xiaosdk.xxBean;

/**
 * 登录返回的用户：用户 ID 与登录令牌
 */
public class XXUserBean {
    private String userId;
    private String dxToken;

    public String getUserId() {
        return userId;
    }

    public String getDxToken() {
        return dxToken;
    }
}
