/*
 * Stand-in for the GDT (Tencent) ad SDK, which is not served: an ad service that fills every request
 * with a plain placeholder ad (one solid box with the word 广告), answered on the main thread after a
 * request's round trip.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.util.PlaceholderAd;

/** The banner's frame; the placeholder box fills it once loaded, and is exposed when first on show. */
public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;
    private boolean destroyed;
    private int refresh;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void loadAD() {
        PlaceholderAd.later(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                View box = PlaceholderAd.box(getContext(), 0);
                box.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                box.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                });
                removeAllViews();
                addView(box);
                listener.onADReceive();
                Runnable exposed = new Runnable() {
                    @Override
                    public void run() {
                        if (!destroyed) {
                            listener.onADExposure();
                        }
                    }
                };
                if (isAttachedToWindow()) {
                    exposed.run();
                } else {
                    PlaceholderAd.onFirstShow(UnifiedBannerView.this, exposed);
                }
            }
        });
    }

    public void setRefresh(int seconds) {
        // The interval is only kept: this stub loads one box and never reloads, while GDT's banner
        // switches to a new ad every that many seconds.
        refresh = seconds;
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
