/*
 * Stand-in for the GDT (Tencent) ad SDK, which is not served: an ad service that fills no request.
 * Every load answers on the main thread through the listener's no-ad path (error 5004), so the
 * app goes on the way it does when no ad is filled.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.NoAd;

/** The banner's frame; the stand-in service puts no ad in it. */
public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;
    private boolean destroyed;
    private int refresh;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void loadAD() {
        NoAd.answer(new NoAd.Receiver() {
            @Override
            public void onNoAd(AdError error) {
                if (!destroyed) {
                    listener.onNoAD(error);
                }
            }
        });
    }

    public void setRefresh(int seconds) {
        refresh = seconds;
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
