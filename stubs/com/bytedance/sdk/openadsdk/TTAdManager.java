/*
 * Stand-in for the Pangle (CSJ) ad SDK, which is not served: an ad service that fills every request
 * with a plain placeholder ad (one solid box with the word 广告), answered on the main thread after a
 * request's round trip.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Hands out the loaders once TTAdSdk.init has run. */
public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /**
     * The real service asks for the phone-state and location permissions it uses to target ads;
     * this stand-in targets nothing and asks for none.
     */
    public void requestPermissionIfNecessary(Context context) {
    }
}
