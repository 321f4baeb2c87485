/*
 * Stand-in for the GDT (Tencent) ad SDK, which is not served: an ad service that fills every request
 * with a plain placeholder ad (one solid box with the word 广告), answered on the main thread after a
 * request's round trip.
 */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.PlaceholderAd;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final Context context;
    private final NativeADUnifiedListener listener;
    private int videoPlayPolicy;
    private int videoADContainerRender;

    public NativeUnifiedAD(Context context, String appId, String posId, NativeADUnifiedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Answers with as many placeholder ads as asked for (at least one). */
    public void loadData(final int count) {
        // A count of 0 or less still gives one ad and onNoAD never comes; the real service may
        // fill fewer or none.
        PlaceholderAd.later(new Runnable() {
            @Override
            public void run() {
                List<NativeUnifiedADData> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(count, 1); i++) {
                    ads.add(new NativeAd(context));
                }
                listener.onADLoaded(ads);
            }
        });
    }

    public void setVideoPlayPolicy(int policy) {
        videoPlayPolicy = policy;
    }

    public void setVideoADContainerRender(int render) {
        videoADContainerRender = render;
    }
}
