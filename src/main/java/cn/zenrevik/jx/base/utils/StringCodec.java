/*
 * Checks text decoded from song tags for signs of the wrong charset. decode turns raw tag bytes
 * into a String, defaulting to GBK when no charset is named.
 */
package cn.zenrevik.jx.base.utils;

/**
 * 判断歌曲标签文字是否乱码
 */
public final class StringCodec {
    public StringCodec() {
    }

    /**
     * Decodes the bytes with the given charset; GBK when none is given.
     */
    public String decode(byte[] data, String charset) throws java.io.UnsupportedEncodingException {
        if (data == null) {
            return null;
        }
        // An unknown charset name throws UnsupportedEncodingException to the caller.
        return new String(data, charset == null || charset.length() == 0 ? "GBK" : charset);
    }

    /**
     * A text is garbled when it holds the replacement character, a control character, or
     * Latin-1 high characters (what GBK bytes read as ISO-8859-1 turn into).
     */
    public static boolean isGarbled(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c == '\uFFFD') {
                return true;
            }
            if (Character.isISOControl(c) && c != '\t' && c != '\n' && c != '\r') {
                return true;
            }
            // Every character from 0x80 to 0xFF counts, accented Latin letters such as é (0xE9)
            // included.
            if (c >= 0x80 && c <= 0xFF) {
                return true;
            }
        }
        return false;
    }

    public static boolean isValidSongName(String name) {
        // A blank name such as "   " is invalid even though isGarbled accepts it.
        return name != null && name.trim().length() > 0 && !isGarbled(name);
    }
}
