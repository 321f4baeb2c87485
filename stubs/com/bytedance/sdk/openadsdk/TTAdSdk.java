/*
 * Stand-in for the Pangle (CSJ) ad SDK, which is not served: an ad service that fills no request.
 * Every load answers on the main thread through the listener's own error path, so the app goes on
 * the way it does when no ad is filled.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static TTAdConfig config;
    private static Context appContext;

    private TTAdSdk() {
    }

    public static TTAdManager init(Context context, TTAdConfig adConfig) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        config = adConfig;
        return MANAGER;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
