/*
 * Static switch: messages go to logcat at info level under one tag, and only after setDebug(true).
 * valueOf prints a null message as "null".
 */
package com.prisatra.sdk.gamesdk;

import android.util.Log;

/**
 * 调试日志，jzInitGame 的 debug 参数打开
 */
public class Logger {

    private static final String TAG = "JzGame";
    private static boolean debug = false;

    public static void setDebug(boolean debug) {
        Logger.debug = debug;
    }

    public static void log(String msg) {
        if (debug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }
}
