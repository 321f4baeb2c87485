/*
 * Stand-in for the GDT (Tencent) ad SDK, which is not served: an ad service that fills no request.
 * Every load answers on the main thread through the listener's no-ad path (error 5004), so the
 * app goes on the way it does when no ad is filled.
 */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.NoAd;

public class NativeUnifiedAD {
    private final NativeADUnifiedListener listener;
    private int videoPlayPolicy;
    private int videoADContainerRender;

    public NativeUnifiedAD(Context context, String appId, String posId, NativeADUnifiedListener listener) {
        this.listener = listener;
    }

    public void loadData(int count) {
        NoAd.answer(new NoAd.Receiver() {
            @Override
            public void onNoAd(AdError error) {
                listener.onNoAD(error);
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
