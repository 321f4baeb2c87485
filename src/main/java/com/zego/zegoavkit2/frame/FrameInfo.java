/*
 * Plain holder for one frame's buffer and attributes: status, type, size, format, dimensions,
 * stride and timestamp. FrameType holds the type codes for audio and video.
 */
package com.zego.zegoavkit2.frame;

import java.nio.ByteBuffer;

public class FrameInfo {
    public ByteBuffer buffer;

    public int status;

    public int type;

    public int size;

    public int format;

    public int width;

    public int height;

    public int stride;

    public double timestamp;

    public static final class FrameType {
        public static final int AUDIO = 4099;

        public static final int VIDEO = 4097;
    }
}
