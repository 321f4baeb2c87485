/*
 * Finds which charset in a fixed list turns a string into the same bytes as the platform default
 * charset, then re-decodes the string's bytes under another charset. getEncode does the matching,
 * and transcoding calls it, falling back to UTF-8 when nothing matches.
 */
package com.belvaro.base_lib.encryption;

import java.io.UnsupportedEncodingException;

public class EncodingUtil {
    /**
     * Candidates are tried in this order and the first match wins. For "abc", with an
     * ASCII-compatible default charset, every entry gives the same three bytes, so the result is
     * "UTF-8".
     */
    public static final String[] encodes = new String[]{"UTF-8", "GBK", "GB2312", "ISO-8859-1", "ISO-8859-2"};

    public EncodingUtil() {
    }

    /**
     * Returns null when no listed charset reproduces the default bytes. An empty string matches
     * the first entry at once, since both byte arrays have length 0. A null str throws
     * NullPointerException.
     */
    public static String getEncode(String str) {
        String encode = null;
        byte[] defaultBytes = str.getBytes();

        for (int i = 0; i < encodes.length; ++i) {
            try {
                byte[] encodedBytes = str.getBytes(encodes[i]);
                if (encodedBytes.length == defaultBytes.length) {
                    int j;
                    for (j = 0; j < encodedBytes.length && encodedBytes[j] == defaultBytes[j]; ++j) {
                    }

                    if (j == encodedBytes.length) {
                        encode = encodes[i];
                        break;
                    }
                }
            } catch (UnsupportedEncodingException e) {
                // A charset the runtime does not support is skipped and the next one is tried.
                ;
            }
        }

        return encode;
    }

    public static String transcoding(String str, String charset) {
        try {
            String encoding;
            if ((encoding = getEncode(str)) == null) {
                encoding = "UTF-8";
            }

            // Encodes with the matched charset and decodes the bytes as charset. An unsupported
            // charset name lands in the catch and yields null.
            return new String(str.getBytes(encoding), charset);
        } catch (UnsupportedEncodingException ex) {
            return null;
        }
    }
}
