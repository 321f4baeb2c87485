/*
 * Three public ints, all 0 until set; nothing ties them together or derives one from another.
 */
package com.zego.zegoliveroom.model;

public final class SizeInfo {
    /**
     * 宽
     */
    public int first;
    /**
     * 高
     */
    public int second;
    /**
     * 码率
     */
    public int third;
}
