/*
 * Name and value strings with a long timestamp and an array of UrlPair entries.
 */
package com.zego.zegoliveroom.model;

public class StreamExtraInfo {
    /**
     * 直播流ID
     */
    public String name;

    public String value;

    public long timestamp;
    /**
     * 流额外信息队列
     */
    public UrlPair[] items;
}
