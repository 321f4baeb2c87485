/*
 * Mutable record of an on/off flag, frame rate, width and height; fields start as false and 0.
 */
package com.zego.zegoliveroom.model;

public class MediaState {
    /**
     * 是否开启
     */
    public boolean enabled;
    /**
     * 帧率
     */
    public int fps;
    /**
     * 宽度
     */
    public int width;
    /**
     * 高度
     */
    public int height;

}
