package cn.zenrevik.show.ui.utils;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

/**
 * 歌词、歌曲标签等文本的编码处理。
 */
public class EncodingUtils {

    /**
     * 按 charset 解码；charset 为空时先试 UTF-8，不是合法 UTF-8 再按 GBK。
     */
    public static String decode(byte[] data, String charset) {
        if (data == null) {
            return "";
        }
        if (charset != null && !charset.isEmpty()) {
            return new String(data, Charset.forName(charset));
        }
        int offset = 0;
        // 跳过 UTF-8 BOM
        if (data.length >= 3 && (data[0] & 0xff) == 0xef && (data[1] & 0xff) == 0xbb && (data[2] & 0xff) == 0xbf) {
            offset = 3;
        }
        CharsetDecoder decoder = Charset.forName("UTF-8").newDecoder()
                .onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT);
        try {
            CharBuffer chars = decoder.decode(ByteBuffer.wrap(data, offset, data.length - offset));
            return chars.toString();
        } catch (CharacterCodingException e) {
            return new String(data, offset, data.length - offset, Charset.forName("GBK"));
        }
    }

    /**
     * text 的每个字符都能用 charset 表示时返回 true。
     */
    public static boolean isCharsetValid(String text, String charset) {
        if (text == null) {
            return false;
        }
        return Charset.forName(charset).newEncoder().canEncode(text);
    }

    /**
     * 没有字母、数字和汉字，只有符号（常见于乱码）时返回 true；空串也算。
     */
    public static boolean isSpecialCharsOnly(String text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isLetterOrDigit(c)) {
                return false;
            }
        }
        return true;
    }
}
