/*
 * Mutable stream description: id, URL, title, passthrough text, and int quality and status fields
 * that default to 0.
 */
package com.zego.zegoliveroom.model;

public class StreamInfo {
    /**
     * 直播流ID
     */
    public String streamId;
    /**
     * 地址
     */
    public String url;
    /**
     * 标题
     */
    public String title;
    /**
     * 透传参数
     */
    public String extra;
    /**
     * 流质量
     */
    public int quality;
    /**
     * 状态
     */
    public int status;
}
