/*
 * Extra key names shared by the screens that send and read them, such as the web route's title and
 * URL.
 */
package com.belvaro.base_lib.util;

public class IntentKeys {
    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final String IS_LIVE = "isLive";
    public static final String SEAMLESS_PLAY = "seamless_play";

}
