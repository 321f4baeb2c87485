/*
 * Puts two reward-video SDKs behind one load-and-show pair. loadRewardVideo picks a channel from
 * BelvaRo, clears any earlier ad state and starts either the GDT or the CSJ load. show later plays
 * whichever ad that load produced. The reward settings from the setters are read only when the CSJ
 * request is built, so set them before loadRewardVideo. Both SDKs report through the same
 * RewardVideoListener: a show callback when playback starts, a complete callback when the reward
 * is granted, and an error callback for load, playback and not-ready failures.
 */
package com.belvaro.adtogeter.adview;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.belvaro.adtogeter.config.AdMobChannel;
import com.belvaro.adtogeter.config.BelvaRo;
import com.belvaro.adtogeter.config.Orientation;
import com.belvaro.adtogeter.listener.RewardVideoListener;
import com.belvaro.adtogeter.util.TTAdManagerHolder;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

/**
 * 激励视频：按 BelvaRo 设置的比例选择广点通或穿山甲。先 loadRewardVideo，加载完成后 show
 */
public class RewardVideoView {
    private static final String TAG = "RewardVideoView";

    private final Context mContext;
    private final String appId;
    private final String codeId;
    private Orientation orientation = Orientation.VERTICAL;
    private int rewardCount;
    private String rewardName;
    private String userId;
    private RewardVideoListener rewardVideoListener;

    /**
     * A new channel is picked on every load. show reads it to decide which SDK's ad to play.
     */
    private AdMobChannel channel;
    /**
     * Set by the CSJ load callback and cleared on show and on every new load, so one CSJ ad plays
     * at most once.
     */
    private TTRewardVideoAd ttRewardVideoAd;
    private RewardVideoAD gdtRewardVideoAD;
    /**
     * Set by GDT's onADLoad and cleared on show and on every new load. show also checks hasShown
     * on the ad object.
     */
    private boolean gdtLoaded;

    public RewardVideoView(Context context, String appId, String codeId) {
        this.mContext = context;
        this.appId = appId;
        this.codeId = codeId;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public void setRewardCount(int rewardCount) {
        this.rewardCount = rewardCount;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRewardVideoListener(RewardVideoListener rewardVideoListener) {
        this.rewardVideoListener = rewardVideoListener;
    }

    public void loadRewardVideo() {
        // Because the channel is picked again on every call, consecutive loads may use different
        // SDKs.
        channel = new BelvaRo(mContext).pickRandomChannel();
        Log.i(TAG, "loadRewardVideo: " + channel);
        // Clearing earlier state first stops show from playing a stale ad from a previous load
        // while the new load is pending.
        ttRewardVideoAd = null;
        gdtLoaded = false;
        if (channel == AdMobChannel.GDT) {
            loadGdt();
        } else if (channel == AdMobChannel.CSJ) {
            loadCsj();
        } else {
            // With no channel picked, show fails too, because channel then matches neither of its
            // branches.
            onError("no ad channel");
        }
    }

    /**
     * 广告未加载完成时报错
     */
    public void show() {
        // The CSJ ad needs an Activity to play. If mContext is not an Activity, show falls through
        // to the not-loaded error even though an ad is loaded.
        if (channel == AdMobChannel.CSJ && ttRewardVideoAd != null && mContext instanceof Activity) {
            ttRewardVideoAd.showRewardVideoAd((Activity) mContext, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, null);
            // Cleared right after showing, so a second show call reports an error instead of
            // replaying.
            ttRewardVideoAd = null;
        } else if (channel == AdMobChannel.GDT && gdtLoaded && gdtRewardVideoAD != null
                && !gdtRewardVideoAD.hasShown()) {
            // The flag is cleared before showAD, so a repeated show reports not-loaded. hasShown
            // also rejects an ad that has already played.
            gdtLoaded = false;
            gdtRewardVideoAD.showAD();
        } else {
            onError("广告还未加载完成");
        }
    }

    private void loadCsj() {
        // The image size is fixed at 1080x1920. The reward name, amount, user id and orientation
        // come from the setters at this point.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName(rewardName)
                .setRewardAmount(rewardCount)
                .setUserID(userId)
                .setOrientation(orientation.getValue())
                .build();
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(mContext);
        // The load is asynchronous. ttRewardVideoAd stays null until onRewardVideoAdLoad, so
        // calling show before then reports the not-loaded error.
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                RewardVideoView.this.onError(code + ":" + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ttRewardVideoAd = ad;
                // Only show, video error and a verified reward are passed on. Click, close, skip
                // and completion produce no callback.
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        if (rewardVideoListener != null) {
                            rewardVideoListener.onShowVideoListener();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                        RewardVideoView.this.onError("video error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // An unverified reward produces no callback at all, not even an error.
                        if (rewardVerify && rewardVideoListener != null) {
                            rewardVideoListener.onCompleteListener();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    private void loadGdt() {
        // Each GDT load builds a new RewardVideoAD, which replaces the previous one.
        gdtRewardVideoAD = new RewardVideoAD(mContext, appId, codeId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // show checks only this flag, so it does not wait for onVideoCached.
                gdtLoaded = true;
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {
                if (rewardVideoListener != null) {
                    rewardVideoListener.onShowVideoListener();
                }
            }

            @Override
            public void onADExpose() {
            }

            @Override
            public void onReward() {
                if (rewardVideoListener != null) {
                    rewardVideoListener.onCompleteListener();
                }
            }

            @Override
            public void onADClick() {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onADClose() {
            }

            @Override
            public void onError(AdError adError) {
                RewardVideoView.this.onError(adError.getErrorCode() + ":" + adError.getErrorMsg());
            }
        });
        // Starts the request. The result arrives through onADLoad or onError above.
        gdtRewardVideoAD.loadAD();
    }

    /**
     * The single error path for both SDKs and for show. Messages are "code:message" from the SDKs
     * or a fixed text.
     */
    private void onError(String msg) {
        Log.i(TAG, "onError: " + msg);
        if (rewardVideoListener != null) {
            rewardVideoListener.onErrorListener(msg);
        }
    }
}
