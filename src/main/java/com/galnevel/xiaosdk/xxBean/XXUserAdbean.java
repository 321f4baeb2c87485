package com.galnevel.xiaosdk.xxBean;

/**
 * 广告位对应的用户广告记录
 */
public class XXUserAdbean {
    private long id;
    private long userAdvertId;

    public long getId() {
        return id;
    }

    public long getUserAdvertId() {
        return userAdvertId;
    }
}
