/*
 * All encoders write Base64 without line breaks, and decode accepts the default alphabet with or
 * without them. The keyed forms XOR the bytes with the repeated UTF-8 bytes of the key, before
 * encoding or after decoding. Because XOR undoes itself, decode(encode(s, cs, k), cs, k) gives s
 * back.
 */
package cn.zenrevik.show.base.utils.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

///
/// Base64编解码；带密码的形式先与密码异或（同 XorStringCipher）再编码
///
public class Base64Codec {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String encodeToString(byte[] data) {
        return encode(data);
    }

    /**
     * Encodes only the first len bytes of data.
     */
    public static char[] encode(byte[] data, int len) {
        return Base64.encodeToString(data, 0, len, Base64.NO_WRAP).toCharArray();
    }

    public static String encode(String text) {
        try {
            return encode(text.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public static byte[] decode(String text) {
        // android.util.Base64 throws IllegalArgumentException on malformed input, and this method
        // passes it on.
        return Base64.decode(text, Base64.DEFAULT);
    }

    public static String decode(String text, String charset) throws UnsupportedEncodingException {
        return new String(decode(text), charset);
    }

    public static char[] encodeWithKey(byte[] data, int len, String key) {
        // Works on a copy of the first len bytes, so xor does not change the caller's array.
        byte[] b = new byte[len];
        System.arraycopy(data, 0, b, 0, len);
        return encode(xor(b, key), len);
    }

    public static String encode(String text, String charset, String key) {
        try {
            return encode(xor(text.getBytes(charset), key));
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * Returns an empty string for bad Base64, an unknown charset or any other failure.
     */
    public static String decode(String text, String charset, String key) {
        try {
            return new String(xor(decode(text), key), charset);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Changes data in place and returns the same array; an empty key leaves it as is. A two-byte
     * key "ab" on three bytes XORs them with a, b, a.
     */
    private static byte[] xor(byte[] data, String key) {
        byte[] k;
        try {
            k = key.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            return data;
        }
        for (int i = 0; i < data.length && k.length > 0; ++i) {
            data[i] ^= k[i % k.length];
        }
        return data;
    }

    // The login requests send the password Base64-encoded (UTF-8).
    public static String encodePassword(String password) {
        return encode(password);
    }
}
