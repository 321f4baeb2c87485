/*
 * Stand-in for the GDT (Tencent) ad SDK, which is not served: an ad service that fills no request.
 * Every load answers on the main thread through the listener's no-ad path (error 5004), so the
 * app goes on the way it does when no ad is filled.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.NoAd;

public class RewardVideoAD {
    private final RewardVideoADListener listener;
    private boolean shown;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this(context, appId, posId, listener, true);
    }

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener,
                         boolean volumeOn) {
        this.listener = listener;
    }

    public void loadAD() {
        NoAd.answer(new NoAd.Receiver() {
            @Override
            public void onNoAd(AdError error) {
                listener.onError(error);
            }
        });
    }

    /** Nothing was loaded, so there is nothing to show: the service reports it as an error. */
    public void showAD() {
        NoAd.answer(new NoAd.Receiver() {
            @Override
            public void onNoAd(AdError error) {
                listener.onError(error);
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    /** No ad was loaded, so none is valid: its expiry is already past. */
    public long getExpireTimestamp() {
        return 0L;
    }
}
