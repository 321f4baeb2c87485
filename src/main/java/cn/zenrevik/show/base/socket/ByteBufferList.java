/*
 * Holds byte chunks in a queue with a running total. The socket reader thread adds chunks and the
 * main thread drains them, so every method is synchronized.
 */
package cn.zenrevik.show.base.socket;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

/**
 * 收到而尚未读走的字节，按到达顺序排列
 */
public class ByteBufferList {
    private final ArrayDeque<ByteBuffer> buffers = new ArrayDeque<>();
    private int remaining = 0;

    public ByteBufferList() {
    }

    public ByteBufferList(byte[] data) {
        add(data, 0, data.length);
    }

    public synchronized void add(byte[] data, int offset, int len) {
        if (len <= 0) {
            return;
        }
        // Copies the slice, so the caller may reuse its buffer once add returns.
        byte[] copy = new byte[len];
        System.arraycopy(data, offset, copy, 0, len);
        buffers.add(ByteBuffer.wrap(copy));
        remaining += len;
    }

    public synchronized int remaining() {
        return remaining;
    }

    public synchronized boolean isEmpty() {
        return remaining == 0;
    }

    /**
     * Takes every byte out of the list, in order.
     */
    public synchronized byte[] getAllBytes() {
        // Sized by the running total, so remaining must always equal the sum of the queued
        // buffers. An empty list gives a zero-length array.
        byte[] all = new byte[remaining];
        int pos = 0;
        while (!buffers.isEmpty()) {
            ByteBuffer b = buffers.poll();
            int n = b.remaining();
            b.get(all, pos, n);
            pos += n;
        }
        remaining = 0;
        return all;
    }

    public synchronized void recycle() {
        buffers.clear();
        remaining = 0;
    }
}
