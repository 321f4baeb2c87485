/*
 * Stand-in for the GDT (Tencent) ad SDK, which is not served: an ad service that fills no request.
 * Every load answers on the main thread through the listener's no-ad path (error 5004), so the
 * app goes on the way it does when no ad is filled.
 */
package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Delivers the service's no-ad answer on the main thread, as the real service answers there, after a request's
 * round trip (one second).
 */
public final class NoAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NoAd() {
    }

    public interface Receiver {
        void onNoAd(AdError error);
    }

    public static void answer(final Receiver receiver) {
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                receiver.onNoAd(AdError.noAd());
            }
        }, 1000);
    }
}
