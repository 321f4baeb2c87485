// Stand-in for the JPush/JMessage SDK (cn.jpush, not served). No push service here: init only records that it ran; no message ever arrives.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static boolean sDebug;
    private static boolean sInited;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        sInited = context != null;
        if (sDebug) {
            Log.d(TAG, "init: push service unavailable, no registration id");
        }
    }

    public static boolean isInited() {
        return sInited;
    }

    /** 没有推送服务，不会分配注册 id */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
