/*
 * Fetches and shows a splash ad from one of two SDKs and runs a CountDownView beside it.
 * loadSplashView picks a channel from BelvaRo and sets the countdown to showTime. It wires the
 * countdown's finish and click events to the listener's time-over and skip callbacks, then hands
 * off to the GDT or CSJ loader. Each loader stops the countdown before any final listener call,
 * whether that is an error, a skip or the end of the ad. Every callback carries the channel that
 * produced it.
 */
package com.belvaro.adtogeter.adview;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.belvaro.adtogeter.config.AdMobChannel;
import com.belvaro.adtogeter.config.BelvaRo;
import com.belvaro.adtogeter.listener.AdMobLisener;
import com.belvaro.adtogeter.util.TTAdManagerHolder;
import com.belvaro.adtogeter.view.CountDownView;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * 开屏广告：按 BelvaRo 设置的比例选择广点通或穿山甲
 */
public class SplashView {
    private static final String TAG = "SplashView";

    private final Context mContext;
    private final String appId;
    private final String codeId;
    /**
     * 广告展示的秒数，跳过按钮按此倒计时，也是拉取广告的超时时间
     */
    private final int showTime;

    public SplashView(Context context, String appId, String codeId, int showTime) {
        this.mContext = context;
        this.appId = appId;
        this.codeId = codeId;
        this.showTime = showTime;
    }

    public void loadSplashView(Activity activity, final CountDownView countDownView, final ViewGroup container,
                               final AdMobLisener adMobLisener) {
        final AdMobChannel channel = new BelvaRo(mContext).pickRandomChannel();
        Log.i(TAG, "loadSplashView: " + channel);
        // The countdown starts from showTime seconds. For GDT, onADTick overwrites it with the
        // SDK's remaining time.
        countDownView.setCountDownTime(showTime);
        countDownView.setOnCountDownFinishListener(new CountDownView.OnCountDownFinishListener() {
            @Override
            public void onFinish() {
                // Reports the picked channel even when the countdown, not the SDK, ended the ad.
                adMobLisener.onTimeOver(channel);
            }
        });
        countDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopped before the skip is reported, as on every other exit path.
                countDownView.stop();
                adMobLisener.onSkipListener(channel);
            }
        });
        if (channel == AdMobChannel.GDT) {
            loadGdtSplash(activity, countDownView, container, adMobLisener);
        } else if (channel == AdMobChannel.CSJ) {
            loadCsjSplash(activity, countDownView, container, adMobLisener);
        } else {
            // With no channel, nothing is loaded: the countdown stops and an error is reported
            // immediately.
            countDownView.stop();
            adMobLisener.onErrorListener("no ad channel");
        }
    }

    private void loadGdtSplash(Activity activity, final CountDownView countDownView, ViewGroup container,
                               final AdMobLisener adMobLisener) {
        // The CountDownView is passed to GDT as its skip view. showTime * 1000 turns seconds into
        // milliseconds, so 5 seconds gives 5000.
        SplashAD splashAD = new SplashAD(activity, countDownView, appId, codeId, new SplashADListener() {
            @Override
            public void onADDismissed() {
                countDownView.stop();
                // Any dismissal, whether a skip or the ad running out, is reported as time over
                // with the GDT channel.
                adMobLisener.onTimeOver(AdMobChannel.GDT);
            }

            @Override
            public void onNoAD(AdError adError) {
                countDownView.stop();
                adMobLisener.onErrorListener(adError.getErrorCode() + ":" + adError.getErrorMsg());
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                // Rounds the remaining milliseconds to whole seconds. For example, 2400ms shows 2
                // and 2600ms shows 3.
                countDownView.setCountDownTime((int) Math.round(millisUntilFinished / 1000f));
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
            }
        }, showTime * 1000);
        // Fetches and renders into the container in one call. Results arrive through the listener
        // above.
        splashAD.fetchAndShowIn(container);
    }

    private void loadCsjSplash(Activity activity, final CountDownView countDownView, final ViewGroup container,
                               final AdMobLisener adMobLisener) {
        // Only the code id and image size are set here, with no reward or orientation settings.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        // The loader is created from the activity argument, not from mContext.
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(activity);
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                countDownView.stop();
                adMobLisener.onErrorListener(code + ":" + message);
            }

            @Override
            public void onTimeout() {
                countDownView.stop();
                adMobLisener.onErrorListener("timeout");
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // A null ad is treated as a failure, with the countdown stopped like the other
                // error paths.
                if (ad == null) {
                    countDownView.stop();
                    adMobLisener.onErrorListener("ad is null");
                    return;
                }
                // Clearing the container first leaves the splash view as its only child.
                container.removeAllViews();
                container.addView(ad.getSplashView());
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onAdSkip() {
                        // CSJ's own skip button is reported as a skip with the CSJ channel,
                        // separately from the countdown's click handler.
                        countDownView.stop();
                        adMobLisener.onSkipListener(AdMobChannel.CSJ);
                    }

                    @Override
                    public void onAdTimeOver() {
                        // The end of the CSJ ad is reported with the CSJ channel after the
                        // countdown is stopped.
                        countDownView.stop();
                        adMobLisener.onTimeOver(AdMobChannel.CSJ);
                    }
                });
            }
        }, showTime * 1000);
    }
}
