/*
 * Mutable stream record with ids, creation and update times as longs, extra text and an int state,
 * all public and unchecked.
 */
package com.zego.zegoliveroom.model;

public class StreamDetail {
    /**
     * 直播流ID
     */
    public String streamId;

    /**
     * 创建串流用户ID
     */
    public String userId;

    /**
     * 创建串流的时间戳
     */
    public long createTime;
    /**
     * 直播流额外信息
     */
    public String extraInfo;
    /**
     * 串流状态
     */
    public int state;
    /**
     * 更新时间
     */
    public long updateTime;
}
