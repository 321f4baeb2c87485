// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush, not served). There is no push service here:
// registration keeps the app id and key and never yields a reg id.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    private static String sAppId;
    private static String sAppKey;

    public static void registerPush(Context context, String appId, String appKey) {
        sAppId = appId;
        sAppKey = appKey;
    }

    public static String getRegId(Context context) {
        return null;
    }
}
