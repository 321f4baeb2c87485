/*
 * Turns raw bytes into text by trying a strict UTF-8 decode first and falling back to GBK. It also
 * tells whether a charset can hold a string and whether a string lacks letters and digits. decode
 * skips a leading UTF-8 byte order mark before both attempts. strictDecode makes any bad byte
 * throw, which is how the GBK fallback is reached.
 */
package cn.zenrevik.show.base.utils;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

/**
 * 文本编码识别：UTF-8 能严格解码就用 UTF-8，否则按 GBK
 */
public final class EncodingUtils {
    private EncodingUtils() {
    }

    /**
     * Decodes data as UTF-8 (with or without BOM) when valid, else as GBK; def when data is null.
     */
    public static String decode(byte[] data, String def) {
        if (data == null) {
            return def;
        }
        int offset = 0;
        // The three bytes EF BB BF are the UTF-8 byte order mark; skipping them keeps the mark out
        // of the text in both the UTF-8 result and the GBK fallback.
        if (data.length >= 3 && (data[0] & 0xFF) == 0xEF && (data[1] & 0xFF) == 0xBB && (data[2] & 0xFF) == 0xBF) {
            offset = 3;
        }
        try {
            return strictDecode(data, offset, "UTF-8");
        } catch (CharacterCodingException e) {
            try {
                return new String(data, offset, data.length - offset, "GBK");
            } catch (java.io.UnsupportedEncodingException e2) {
                return def;
            }
        }
    }

    /**
     * True when text can be written in the charset without loss.
     */
    public static boolean isCharsetValid(String text, String charset) {
        if (text == null) {
            return false;
        }
        try {
            // An unknown or illegal charset name throws from Charset.forName and is reported as
            // false.
            return Charset.forName(charset).newEncoder().canEncode(text);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True when text has no letter or digit at all (only punctuation, symbols, spaces).
     */
    public static boolean isSpecialCharsOnly(String text) {
        // Empty text counts as not special-only. For example "!? " gives true, and "a!" gives
        // false at its first character.
        if (text == null || text.length() == 0) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (Character.isLetterOrDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static String strictDecode(byte[] data, int offset, String charset) throws CharacterCodingException {
        // REPORT on both error kinds turns what would be a silent replacement character into a
        // CharacterCodingException, which decode relies on to choose GBK.
        CharsetDecoder decoder = Charset.forName(charset).newDecoder()
                .onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT);
        return decoder.decode(ByteBuffer.wrap(data, offset, data.length - offset)).toString();
    }
}
