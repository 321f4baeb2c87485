/*
 * Wraps vertex floats in a direct, native-order FloatBuffer that GLES20 reads from client memory.
 * Callers can point a shader attribute at an offset in it and later overwrite a range of it.
 */
package cn.zenrevik.show.ui.chat.gift.glgift;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class VertexBuffer {
    private final FloatBuffer vertexBuffer;

    public VertexBuffer(float[] vertexData) {
        // Direct allocation with native byte order and 4 bytes per float lets GL read the memory
        // as it is. put leaves the position at the end, and the other methods set it before use.
        vertexBuffer = ByteBuffer
                .allocateDirect(vertexData.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer().put(vertexData);
    }

    /**
     * offset counts floats and stride counts bytes. The position moves to offset for the pointer
     * call and is reset to 0 afterwards, so later calls start from the beginning.
     */
    public void bindAttribute(int offset, int attributeLocation, int componentCount, int stride) {
        ((Buffer) vertexBuffer).position(offset);
        GLES20.glVertexAttribPointer(
                attributeLocation,
                componentCount,
                GLES20.GL_FLOAT,
                false,
                stride,
                vertexBuffer);
        GLES20.glEnableVertexAttribArray(attributeLocation);
        ((Buffer) vertexBuffer).position(0);
    }

    /**
     * Update data in the given range
     */
    public void updateData(float[] data, int start, int len) {
        ((Buffer) vertexBuffer).position(start);
        // start is both the position in the buffer and the index into data, so data must be laid
        // out like the whole buffer. uploadVertices passes 0 and the full length, and the range
        // must fit within the buffer's capacity.
        vertexBuffer.put(data, start, len);
        ((Buffer) vertexBuffer).position(0);
    }
}
