/*
 * Holds string constants shared across the code; each is a short lowercase word, and the final
 * class exposes only these static fields.
 */
package com.belvaro.base_lib.util;

/**
 * 用于多处使用的常量
 */
public final class Tag {
    public static final String THUMBS = "thumbs";
    public static final String COMMENT = "comment";
    public static final String PIP = "pip";
    public static final String LIST = "list";
    public static final String SINGLE = "single";
    public static final String HISTORY = "history";
    public static final String SEAMLESS = "seamless";
    public static final String USECOLLECT = "usercollect";
    public static final String USERPOST = "userpost";
}
