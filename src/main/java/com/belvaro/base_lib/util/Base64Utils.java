/*
 * Converts text to and from UTF-8 Base64; both directions turn null into an empty string.
 */
package com.belvaro.base_lib.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 昵称、签名等文字在接口里以 Base64(UTF-8) 传输
 */
public class Base64Utils {

    public static String encode(String content) {
        if (content == null) {
            return "";
        }
        // NO_WRAP keeps the result on one line, and decode's DEFAULT flag also accepts wrapped
        // input.
        return Base64.encodeToString(content.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * 不是合法 Base64 的文字原样返回
     */
    public static String decode(String content) {
        if (content == null) {
            return "";
        }
        try {
            // Plain text that also happens to be valid Base64 is still decoded.
            return new String(Base64.decode(content, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return content;
        }
    }
}
