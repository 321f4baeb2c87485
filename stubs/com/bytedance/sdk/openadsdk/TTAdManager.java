/*
 * Stand-in for the Pangle (CSJ) ad SDK, which is not served: an ad service that fills no request.
 * Every load answers on the main thread through the listener's own error path, so the app goes on
 * the way it does when no ad is filled.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Hands out the loaders once TTAdSdk.init has run. */
public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    /**
     * The real service asks for the phone-state and location permissions it uses to target ads;
     * this stand-in targets nothing and asks for none.
     */
    public void requestPermissionIfNecessary(Context context) {
    }
}
