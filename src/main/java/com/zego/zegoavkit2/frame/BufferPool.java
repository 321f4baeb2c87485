/*
 * Plain holder for four ByteBuffer slots with matching sizes, plus index and count fields.
 */
package com.zego.zegoavkit2.frame;

import java.nio.ByteBuffer;

public class BufferPool {
    public ByteBuffer[] buffers = new ByteBuffer[4];

    public int[] sizes = new int[4];

    public int index;

    public int count;
}
