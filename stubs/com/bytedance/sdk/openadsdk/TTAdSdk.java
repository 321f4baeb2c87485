/*
 * Stand-in for the Pangle (CSJ) ad SDK, which is not served: an ad service that fills every request
 * with a plain placeholder ad (one solid box with the word 广告), answered on the main thread after a
 * request's round trip.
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
        // Only stores these two; the real SDK starts its services at init.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        config = adConfig;
        return MANAGER;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
