package com.mivoto.sdk.core.ad;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 穿山甲广告：章节横幅、信息流、翻章页与激励视频。
 * 激励视频关闭后向 handler 发送 MSG_AD_RETURNED，阅读页据此继续显示章节。
 */
public class AdUtilityCSJ {
    private static final String TAG = "AdUtilityCSJ";

    /** 从广告返回 */
    public static final int MSG_AD_RETURNED = 10000000;

    private final Activity activity;
    private final Handler handler;
    private final TTAdNative adNative;
    private TTNativeExpressAd expressAd;
    private final Map<ViewGroup, TTNativeExpressAd> expressAds = new WeakHashMap<>();

    public AdUtilityCSJ(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        this.adNative = TTAdSdk.getAdManager().createAdNative(activity);
    }

    /** 章节横幅，高度 = 宽度 / adRate */
    public void loadBannerAd(String codeId, final ViewGroup adView, int adWidthDp, float adRate) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(adWidthDp, adRate > 0 ? adWidthDp / adRate : 0)
                .setImageAcceptedSize(640, 320)
                .build();
        adNative.loadBannerExpressAd(adSlot, new ExpressListener(adView));
    }

    /** 章节中的信息流 */
    public void loadExpressAd(String codeId, final ViewGroup container, int adWidthDp, int adHeightDp) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(adWidthDp, adHeightDp)
                .setImageAcceptedSize(640, 320)
                .build();
        adNative.loadNativeExpressAd(adSlot, new ExpressListener(container));
    }

    /** 翻章页中的大图广告 */
    public void loadChapterTurnAd(final ViewGroup adView, String codeId) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(adView.getWidth() > 0
                        ? adView.getWidth() / activity.getResources().getDisplayMetrics().density : 300, 0)
                .setImageAcceptedSize(640, 320)
                .build();
        adNative.loadNativeExpressAd(adSlot, new ExpressListener(adView));
    }

    /** 激励视频，orientation 取 TTAdConstant.VERTICAL / HORIZONTAL */
    public void loadRewardVideoAd(String codeId, int orientation) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(orientation == TTAdConstant.HORIZONTAL ? TTAdConstant.HORIZONTAL : TTAdConstant.VERTICAL)
                .build();
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "reward onError: " + code + " " + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        handler.sendEmptyMessage(MSG_AD_RETURNED);
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                ad.showRewardVideoAd(activity);
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    private class ExpressListener implements TTAdNative.NativeExpressAdListener {
        private final ViewGroup container;

        ExpressListener(ViewGroup container) {
            this.container = container;
        }

        @Override
        public void onError(int code, String message) {
            Log.i(TAG, "express onError: " + code + " " + message);
            container.removeAllViews();
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            if (ads == null || ads.isEmpty()) {
                return;
            }
            TTNativeExpressAd previous = expressAds.get(container);
            if (previous != null) {
                previous.destroy();
            }
            expressAd = ads.get(0);
            expressAds.put(container, expressAd);
            expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                }

                @Override
                public void onAdShow(View view, int type) {
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    container.removeAllViews();
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    container.removeAllViews();
                    container.addView(view);
                }
            });
            expressAd.render();
        }
    }
}
