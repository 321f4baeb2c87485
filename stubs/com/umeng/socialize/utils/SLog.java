// Stand-in for the UMeng share SDK (com.umeng.socialize, not served): its log switch.
package com.umeng.socialize.utils;

public class SLog {
    private static boolean sDebug;

    public static boolean isDebug() {
        return sDebug;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }
}
