/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the digest as lowercase hex, giving 32
 * characters for the 16 digest bytes.
 */
package com.belvaro.base_lib.lib.bxklib.http.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class Md5Util {

    // 测试
    public static void main(String[] args) {
        System.out.println(MD5("hello world"));
    }

    public static String MD5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(s.getBytes(Charset.forName("UTF-8")));
            return toHex(bytes);
        }
        catch (Exception e) {
            // Failures are rethrown unchecked, and a null s also ends up here, as a wrapped
            // NullPointerException.
            throw new RuntimeException(e);
        }
    }


    public static String toHex(byte[] bytes) {

        StringBuilder sb = new StringBuilder(40);
        for (byte b : bytes) {
            int data = b & 0xFF;
            // Values below 16 give a single hex digit, so a leading 0 keeps two digits per byte,
            // e.g. 0x0A becomes 0a.
            if (data >> 4 == 0) {
                sb.append("0");
                sb.append(Integer.toHexString(data));
            } else {
                sb.append(Integer.toHexString(data));
            }
        }
        return sb.toString();
    }
}
