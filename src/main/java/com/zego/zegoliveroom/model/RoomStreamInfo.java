/*
 * Mutable per-stream record for a room: user and stream ids, a long creation time, extra text, and
 * video width, height and frame rate, which stay 0 until set.
 */
package com.zego.zegoliveroom.model;

public class RoomStreamInfo {
    /**
     * 用户ID
     */
    public String userId;
    /**
     * 直播流ID
     */
    public String streamId;

    public long createTime;
    /**
     * 流信息
     */
    public String extraInfo;
    /**
     * 宽度
     */
    public int width;
    /**
     * 高度
     */
    public int height;
    /**
     * 帧率
     */
    public int fps;

}
