/*
 * Stand-in for the GDT (Tencent) ad SDK, which is not served: an ad service that fills every request
 * with a plain placeholder ad (one solid box with the word 广告), answered on the main thread after a
 * request's round trip.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.PlaceholderAd;

/** A reward video: shows the placeholder box over the screen, then reports it watched, rewarded and closed. */
public class RewardVideoAD {
    private final Context context;
    private final RewardVideoADListener listener;
    private boolean shown;
    private long expireTimestamp;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this(context, appId, posId, listener, true);
    }

    /**
     * volumeOn, appId and posId are ignored; the GDT SDK uses the ids to fetch the video.
     */
    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener,
                         boolean volumeOn) {
        this.context = context;
        this.listener = listener;
    }

    public void loadAD() {
        PlaceholderAd.later(new Runnable() {
            @Override
            public void run() {
                shown = false;
                expireTimestamp = SystemClock.elapsedRealtime() + PlaceholderAd.VALID_MS;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    /** The video page opens over an activity; one that was never loaded, or a context that is none, is an error. */
    public void showAD() {
        if (expireTimestamp == 0 || !(context instanceof Activity)) {
            listener.onError(new AdError(4014, "ad not loaded or no activity to show it in"));
            return;
        }
        shown = true;
        final Dialog dialog = PlaceholderAd.showFullScreen((Activity) context);
        listener.onADShow();
        listener.onADExpose();
        // After one round trip the page closes, always completed and rewarded; onADClick never
        // comes here.
        PlaceholderAd.later(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                listener.onVideoComplete();
                listener.onReward();
                listener.onADClose();
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }
}
