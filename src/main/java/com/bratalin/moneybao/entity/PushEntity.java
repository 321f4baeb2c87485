/*
 * Plain holder for the two string fields of a push payload.
 */
package com.bratalin.moneybao.entity;

/**
 * 推送自定义数据 schemeData：type 决定跳转（1 视频，2 H5），extra 是对应的帖子 id 或网址
 */
public class PushEntity {
    /**
     * Kept as a String, so it is compared as "1" or "2", not as a number.
     */
    private String type;
    private String extra;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
