/*
 * Plain holder for one buffer's data and extra data, with capacity, length, offset, position and
 * ready flag.
 */
package com.zego.zegoavkit2.frame;

import java.nio.ByteBuffer;

public class FrameBuffer {
    public int capacity;

    public int length;

    public int offset = 0;

    public int position = 0;

    public boolean ready = false;

    public ByteBuffer data;

    public ByteBuffer extra;
}
