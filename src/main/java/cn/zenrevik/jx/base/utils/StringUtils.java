/*
 * Null-tolerant string helpers: emptiness and digit tests, int parsing with a default, URL
 * encoding and decoding in throwing and fall-back forms, byte conversion that is UTF-8 by default,
 * single-character split and join, and character class tests. Null input gives null, an empty
 * result or false instead of a NullPointerException.
 */
package cn.zenrevik.jx.base.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * 字符串工具
 */
public final class StringUtils {
    /**
     * Charset of strToByte/byteToStr when none is given.
     */
    public static final String DEFAULT_CHARSET = "UTF-8";

    private StringUtils() {
    }

    public static boolean isNotEmpty(CharSequence str) {
        return str != null && str.length() > 0;
    }

    public static boolean isEmpty(CharSequence str) {
        return !isNotEmpty(str);
    }

    /**
     * True when str is non-empty and holds only the digits 0-9 (no sign, no point).
     */
    public static boolean isNumeric(String str) {
        if (str == null || str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Only ASCII digits count, so "-1", "1.5" and full-width digits all fail; a long run
            // of digits passes even when it is too large for an int.
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        if (a == null) {
            // Two nulls are equal; a null and a non-null are not equal, in either order.
            return b == null;
        }
        return a.equalsIgnoreCase(b);
    }

    public static int String2Int(String str, int def) {
        if (str == null) {
            return def;
        }
        try {
            // The text is trimmed before parsing, so " 42 " gives 42; an out-of-range value such
            // as "3000000000" throws NumberFormatException and gives def.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static String decodeUrl(String str) throws UnsupportedEncodingException {
        return decodeUrl(str, DEFAULT_CHARSET);
    }

    public static String decodeUrl(String str, String charset) throws UnsupportedEncodingException {
        if (str == null) {
            return null;
        }
        return URLDecoder.decode(str, charset);
    }

    /**
     * Like decodeUrl, but gives back the input unchanged when it can't be decoded.
     */
    public static String decodeUrlTry(String str) {
        return decodeUrlTry(str, DEFAULT_CHARSET);
    }

    public static String decodeUrlTry(String str, String charset) {
        if (str == null) {
            return null;
        }
        try {
            return URLDecoder.decode(str, charset);
        } catch (Exception e) {
            return str;
        }
    }

    public static String encodeUrl(String str) throws UnsupportedEncodingException {
        return encodeUrl(str, DEFAULT_CHARSET);
    }

    public static String encodeUrl(String str, String charset) throws UnsupportedEncodingException {
        if (str == null) {
            return null;
        }
        // URLEncoder uses form encoding, so a space becomes "+" rather than "%20".
        return URLEncoder.encode(str, charset);
    }

    /**
     * Like encodeUrl, but gives back the input unchanged when the charset is unknown.
     */
    public static String encodeUrlTry(String str) {
        return encodeUrlTry(str, DEFAULT_CHARSET);
    }

    public static String encodeUrlTry(String str, String charset) {
        if (str == null) {
            return null;
        }
        try {
            return URLEncoder.encode(str, charset);
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    public static byte[] strToByte(String str) {
        return strToByte(str, DEFAULT_CHARSET);
    }

    public static byte[] strToByte(String str, String charset) {
        if (str == null) {
            // A null string becomes an empty array, never null.
            return new byte[0];
        }
        try {
            return str.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform's default charset when the charset name is unknown.
            return str.getBytes();
        }
    }

    public static String byteToStr(byte[] data) {
        return byteToStr(data, DEFAULT_CHARSET);
    }

    public static String byteToStr(byte[] data, String charset) {
        if (data == null) {
            // Null data gives "" rather than null, so callers cannot tell it apart from empty
            // data.
            return "";
        }
        try {
            return new String(data, charset);
        } catch (UnsupportedEncodingException e) {
            return new String(data);
        }
    }

    public static String byteToStr(byte[] data, int offset, int len) {
        if (data == null) {
            return "";
        }
        try {
            return new String(data, offset, len, DEFAULT_CHARSET);
        } catch (UnsupportedEncodingException e) {
            // offset and len must lie within data, or the String constructor throws
            // IndexOutOfBoundsException.
            return new String(data, offset, len);
        }
    }

    /**
     * Splits on a single character; empty pieces between two separators are kept, a trailing
     * empty piece is not.
     */
    public static String[] split(String str, char sep) {
        if (str == null) {
            return new String[0];
        }
        ArrayList<String> parts = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < str.length(); i++) {
            // Example: "a,,b," split on ',' gives "a", "", "b"; "" gives an empty array, and ",a"
            // gives "", "a".
            if (str.charAt(i) == sep) {
                parts.add(str.substring(start, i));
                start = i + 1;
            }
        }
        if (start < str.length()) {
            parts.add(str.substring(start));
        }
        return parts.toArray(new String[0]);
    }

    public static String join(Collection<?> items, char sep) {
        StringBuilder sb = new StringBuilder();
        if (items == null) {
            return "";
        }
        Iterator<?> it = items.iterator();
        while (it.hasNext()) {
            // Each item goes through StringBuilder.append, so a null item appears as "null".
            sb.append(it.next());
            // The separator goes only between items: [1, 2, 3] with ',' gives "1,2,3", and an
            // empty collection gives "".
            if (it.hasNext()) {
                sb.append(sep);
            }
        }
        return sb.toString();
    }

    public static boolean isLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    /**
     * True for a character of the CJK unified ideographs block.
     */
    public static boolean isChinese(char c) {
        return c >= 0x4E00 && c <= 0x9FA5;
    }

    /**
     * True for a UTF-16 unit that is part of an emoji (surrogates, symbols and dingbats).
     */
    public static boolean isEmojiCharacter(char c) {
        // Works on single UTF-16 units, so any surrogate passes, which covers every
        // supplementary-plane character and not only emoji; 0x200D is the zero-width joiner and
        // 0xFE0F is variation selector 16.
        return Character.isSurrogate(c)
                || (c >= 0x2600 && c <= 0x27BF)
                || (c >= 0x2B00 && c <= 0x2BFF)
                || c == 0x200D || c == 0xFE0F;
    }
}
