/*
 * Static helpers that copy bytes between channels or streams, read whole streams or files into
 * bytes or strings, and write strings to files; byte-string conversion goes through StringUtils in
 * both directions.
 */
package cn.zenrevik.show.base.fileio;

import cn.zenrevik.jx.base.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;

public class IoUtils {

    /**
     * Copies until src reaches end of stream through one reused 16 KB buffer; neither channel is
     * closed here.
     */
    public static void copy(ReadableByteChannel src, WritableByteChannel dest)
            throws IOException {
        ByteBuffer buffer = ByteBuffer.allocateDirect(16 * 1024);

        while (src.read(buffer) != -1) {
            buffer.flip();

            dest.write(buffer);

            // write may consume only part of the buffer, so compact keeps the unwritten bytes at
            // the front for the next round.
            buffer.compact();
        }

        // Drains bytes left over from partial writes once input has ended.
        buffer.flip();

        while (buffer.hasRemaining()) {
            dest.write(buffer);
        }
    }

    public static void copy(InputStream is, OutputStream os) throws IOException {
        ReadableByteChannel rc = Channels.newChannel(is);
        WritableByteChannel wc = Channels.newChannel(os);
        copy(rc, wc);
    }

    /**
     * Reads 1 KB chunks until end of stream, then closes the caller's stream; empty input yields
     * an empty array.
     */
    public static byte[] readBytes(InputStream input) throws IOException {
        DataInputStream dis = new DataInputStream(input);
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int read;
        while ((read = dis.read(buffer)) != -1)
            baos.write(buffer, 0, read);
        dis.close();
        return baos.toByteArray();
    }

    public static String readString(InputStream is) throws IOException {
        byte[] bytes = readBytes(is);

        return StringUtils.byteToStr(bytes);
    }

    public static String readTextFile(String textFile) throws IOException {
        File file = new File(textFile);
        return readTextFile(file);
    }

    public static String readTextFile(File file) throws IOException {
        // The array is sized from file.length() cast to int, and readFully throws EOFException if
        // the file yields fewer bytes.
        byte[] bytes = new byte[(int) file.length()];
        DataInputStream in = null;
        try {
            in = new DataInputStream(new FileInputStream(file));
            in.readFully(bytes);
        } finally {
            // closeQuietly tolerates null, which covers the case where opening the file threw
            // before in was assigned.
            IoUtils.closeQuietly(in);
        }
        return StringUtils.byteToStr(bytes);
    }

    public static void writeTextFile(File file, String data) throws IOException {
        // The file needs a parent path, since getParentFile() is used directly.
        file.getParentFile().mkdirs();
        DataOutputStream out;
        out = new DataOutputStream(new FileOutputStream(file));
        out.write(StringUtils.strToByte(data));
        out.close();
    }

    public static void writeTextFile(String path, String data)
            throws IOException {
        writeTextFile(new File(path), data);
    }

    /**
     * Skips nulls and swallows IOException, so one failed close does not stop the rest.
     */
    public static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
				/* do nothing */
                }
            }
        }
    }
}
