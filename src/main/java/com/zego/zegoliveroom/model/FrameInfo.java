package com.zego.zegoliveroom.model;

import java.nio.ByteBuffer;

/**
 * 音视频数据帧信息
 */
public class FrameInfo {
    /**
     * 帧类型
     */
    public int type;
    /**
     * 音视频格式
     */
    public int format;
    /**
     * [视频] 视频内容的宽度
     */
    public int width;
    /**
     * [视频] 视频内容的高度
     */
    public int height;
    /**
     * [视频] 跨步宽
     */
    public int stride;

    /**
     * 时间戳
     */
    public double timestamp;

    /**
     * 标志
     */
    public int flags;

    /**
     * [视频] 图像旋转的角度
     */
    public int rotation;

    /**
     * 数据
     */
    public ByteBuffer data;

    /**
     * 音视频数据帧类型
     */
    public static final class FrameTypes {
        /**
         * 视频帧
         */
        public static final int TYPE_VIDEO = 0x1001;

        /**
         * 音频帧
         */
        public static final int TYPE_AUDIO = 0x1003;
    }
}
