/*
 * Stand-in for the GDT (Tencent) ad SDK, which is not served: an ad service that fills every request
 * with a plain placeholder ad (one solid box with the word 广告), answered on the main thread after a
 * request's round trip.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.PlaceholderAd;

/** A splash ad: the placeholder box fills the container, ticks each second and is dismissed when its time is over. */
public class SplashAD {
    private final Activity activity;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this(activity, null, appId, posId, listener, fetchDelay);
    }

    /**
     * skipContainer and fetchDelay are ignored: no skip view is wired, and onNoAD never comes,
     * whereas the GDT SDK calls it when fetchDelay passes without an ad.
     */
    public SplashAD(Activity activity, View skipContainer, String appId, String posId,
                    SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        PlaceholderAd.later(new Runnable() {
            @Override
            public void run() {
                listener.onADLoaded(SystemClock.elapsedRealtime() + PlaceholderAd.VALID_MS);
                View box = PlaceholderAd.box(activity, 0);
                box.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                box.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                });
                container.removeAllViews();
                container.addView(box);
                listener.onADPresent();
                listener.onADExposure();
                tick(PlaceholderAd.SPLASH_MS);
            }
        });
    }

    private void tick(final long left) {
        // the screen that showed it has already gone on
        if (activity.isFinishing()) {
            return;
        }
        if (left <= 0) {
            listener.onADDismissed();
            return;
        }
        listener.onADTick(left);
        PlaceholderAd.later(new Runnable() {
            @Override
            public void run() {
                tick(left - 1000);
            }
        }, 1000);
    }
}
