/*
 * Finds the index where the num-th match of a regular expression starts in a string.
 */
package com.belvaro.base_lib.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtils {
    public static int getCharacterPosition(String string, String regex, int num) {
        //获取regex匹配的位置
        Matcher slashMatcher = Pattern.compile(regex).matcher(string);
        int mIdx = 0;
        while (slashMatcher.find()) {
            mIdx++;
            //第num次匹配时停止
            if (mIdx == num) {
                break;
            }
        }
        // For example, regex "/" on "a/b/c" with num 2 returns 3. When matching runs out first, as
        // with too few matches or num below 1, start() throws IllegalStateException.
        return slashMatcher.start();
    }
}
