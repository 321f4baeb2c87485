/*
 * Reads big-endian numbers, fixed-length byte runs and UTF-8 text from streams, writes UTF-8 text,
 * and closes streams while dropping close errors. Each numeric read wraps the caller's stream in a
 * new DataInputStream, which keeps no buffer of its own. Successive calls therefore consume
 * consecutive bytes of the same stream.
 */
package cn.zenrevik.show.base.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 流读写工具。二进制数值按大端读取（DataInputStream 的格式）。
 */
public final class FileIoUtils {
    private FileIoUtils() {
    }

    public static int readInt(InputStream stream) throws IOException {
        // Consumes exactly four bytes; 00 00 01 02 reads as 258, and fewer than four remaining
        // bytes throw EOFException.
        return new DataInputStream(stream).readInt();
    }

    public static double readDouble(InputStream stream) throws IOException {
        return new DataInputStream(stream).readDouble();
    }

    /**
     * A count of zero returns an empty array. readFully blocks until count bytes arrive, or throws
     * EOFException if the stream ends first.
     */
    public static byte[] readBytes(InputStream stream, int count) throws IOException {
        byte[] data = new byte[count];
        new DataInputStream(stream).readFully(data);
        return data;
    }

    /**
     * The rest of the stream as UTF-8 text.
     */
    public static String readString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Reads until the stream reports its end; the stream is left open for the caller to close.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    /**
     * Writes msg as UTF-8 and flushes; returns false when the stream or the text is missing; a failed write throws.
     */
    public static boolean writeString(OutputStream os, String msg) throws IOException {
        if (os == null || msg == null) {
            return false;
        }
        os.write(msg.getBytes("UTF-8"));
        os.flush();
        return true;
    }

    /**
     * Null is ignored and an IOException from close is swallowed, so this can sit in a finally
     * block without masking the original error.
     */
    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
