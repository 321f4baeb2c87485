/*
 * Two null-tolerant string tests: isEmpty treats whitespace-only text as empty, whereas isValid
 * accepts blank text and rejects only null and "null" in any letter case.
 */
package com.mivoto.sdk.core.util;

/**
 * 字符串判空
 */
public class StringChecker {

    /** null 或去掉空白后为空 */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** 非 null，且不是 "null" 字样 */
    public static boolean isValid(String str) {
        return str != null && !str.equalsIgnoreCase("null");
    }
}
