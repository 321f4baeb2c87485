/*
 * Shows ads from two ad SDKs for a game page hosted in a WebView: banners, interstitials, reward
 * videos, full-screen videos and splash ads, using the TT types and the qq.e types. Results go to
 * an AdCallback, or to page JavaScript through callJs. The video and interstitial flows share one
 * pattern. A load-only method caches an ad under its code id (and pos for qq.e). A show method
 * plays that ad only on an exact match; otherwise it loads on demand and plays the ad when it
 * arrives. The video close handlers in this file then start a preload for the same code id. Banner
 * and interaction sizes and error texts come from the HappyGame_Hall shared preferences. The
 * static accessors at the end let the listener classes in this package read and write the cache
 * state.
 */
package ads.hall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.google.gson.Gson;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.tencent.smtt.sdk.WebView;
import com.dalraria.gamelibrary.GameBoxImpl;
import com.dalraria.gamelibrary.activity.SplashActivity;
import com.dalraria.gamelibrary.fragment.GameFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdController {

    /**
     * Outcome sink shared by the video and interstitial flows. onAdClosed gets the result int: 0
     * when the video ran to completion, -1 otherwise. onAdNoFill's service argument is 0 on the TT
     * paths and 1 on the qq.e paths. onError's message may be replaced by a stored text from
     * getErrorMessage.
     */
    public interface AdCallback {
        void onError(int code, String message);
        void onAdShown(String pos);
        void onAdNoFill(String pos, int service);
        void onAdClosed(int result, String pos);
    }

    public FrameLayout bannerContainer;
    /**
     * The dislike, interaction, reward, full-screen, interstitial and banner paths cast this to
     * Activity. Those paths throw ClassCastException unless an Activity is passed in.
     */
    public Context context;
    public TTAdNative adNative;
    public UnifiedBannerView bannerView;
    public WebView webView;
    public FrameLayout splashContainer;

    /**
     * Cached TT reward ad, paired with rewardCodeId so that a show request for a different code id
     * does not play it. It is set to null as soon as it is shown.
     */
    public TTRewardVideoAd rewardVideoAd;
    public String rewardCodeId = "";
    public boolean rewardLoaded = false;
    public TTFullScreenVideoAd fullScreenVideoAd;
    public String fullScreenCodeId = "";

    public TTNativeExpressAd expressAd;
    public TTNativeExpressAd interactionAd;
    public SharedPreferences prefs;
    public Gson gson = new Gson();

    /**
     * Used only by showQqInterstitial and createQqInterstitial. It is separate from
     * qqInterstitialAd, which the cached full-screen flow owns.
     */
    public UnifiedInterstitialAD interstitialAd;

    /**
     * Outcome of the current TT reward video, and fullScreenResult likewise for full-screen video.
     * Each is reset to -1 on load and on show, set to 0 on completion, and passed to onAdClosed.
     */
    public int rewardResult = -1;
    public int fullScreenResult = -1;

    public RewardVideoAD qqRewardAd;
    public String qqRewardCodeId = "";
    /**
     * qq.e reward cache state. rewardReady, qqRewardCodeId and qqRewardPos must all match a show
     * request for the cached ad to be played, and each load clears them. qqRewardState follows the
     * same -1/0 rule as rewardResult.
     */
    public boolean rewardReady;
    public int qqRewardState = -1;
    public String qqRewardPos = "";

    public String qqInterstitialCodeId = "";
    public String qqInterstitialPos = "";
    public UnifiedInterstitialAD qqInterstitialAd;
    /**
     * Same cache rule for the qq.e full-screen ad. FullScreenAdListener sets ready, code id and
     * pos when a preloaded ad arrives.
     */
    public boolean qqInterstitialReady;

    /**
     * Written by FullScreenMediaListener on video start (-1) and completion (0), reset on each
     * load, and reported by FullScreenAdListener on close.
     */
    public int qqInterstitialState = -1;

    public AdController(FrameLayout bannerContainer, Context context, WebView webView, FrameLayout splashContainer) {
        // One TT loader per controller, used by every TT load in this class. prefs below is the
        // same file getErrorMessage reads.
        adNative = AdSdk.getAdManager().createAdNative(context);
        this.bannerContainer = bannerContainer;
        this.context = context;
        this.webView = webView;
        this.splashContainer = splashContainer;
        prefs = context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE);
    }

    public void hideBanner() {
        // Only hides the container; an attached view stays in it. A TT banner still loading is
        // dropped, because the load and render callbacks check visibility.
        bannerContainer.setVisibility(View.GONE);
    }

    public void showBanner(String codeId, double x, double y, float ratio) {
        // Positions and loads a TT express banner. x and y scale the left and top margins by
        // screen width in pixels; y of -1 pins the banner to the bottom instead.
        bannerContainer.removeAllViews();
        bannerContainer.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerContainer
                .getLayoutParams();
        params.leftMargin = (int) (x * DisplayUtil.getScreenWidth());
        // The int cast truncates, so any y from just above -2 up to -1 counts as bottom here. The
        // ratio choice below, however, needs y to be exactly -1.
        if ((int) y == -1) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        } else {
            // The params object is the container's existing one, so a bottom rule left by an
            // earlier call must be removed here.
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Scaled by screen width, not height: y 0.1 on a 1080-pixel-wide screen gives a top
            // margin of 108 px.
            params.topMargin = (int)(y * DisplayUtil.getScreenWidth());
        }
        // Width in dp comes from banner_width, defaulting to the screen width converted to dp. A
        // stored value of 0 or below falls back the same way.
        float width = prefs.getInt("banner_width", DisplayUtil.pxToDp(DisplayUtil.getScreenWidth()));
        if (width <= 0) {
            width = DisplayUtil.pxToDp(DisplayUtil.getScreenWidth());
        }
        float height;
        float bannerRatio = prefs.getFloat("banner_rate", 2);
        // A ratio of -1 means "choose one": 4 at the bottom, otherwise the stored banner_rate
        // (default 2).
        if (ratio == -1) {
            if (y == -1) {
                ratio = 4;
            } else {
                ratio = bannerRatio;
            }
        }
        // Example: width 360 with y -1 and ratio -1 gives ratio 4 and height 90; with y 0.2 and
        // the default banner_rate it gives height 180.
        height = width / ratio;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .setImageAcceptedSize(640, 320)
                .build();

        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Load failures are only logged and the container emptied; no callback or page
                // event is raised.
                GameLogger.log("banner", "code==" + code + "--msg==" + message);
                bannerContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // A hideBanner during the load leaves the container empty rather than showing the
                // ad.
                if (bannerContainer.getVisibility() != View.VISIBLE) {
                    return;
                }
                // Only the first ad is used.
                expressAd = ads.get(0);
                // Listeners are bound before render because the view is attached only in
                // onRenderSuccess.
                bindBannerAd(expressAd);
                expressAd.render();
            }
        });
    }

    /**
     * 展示banner广告
     */
    public final void bindBannerAd(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                // A click reaches the page as bannerClick with {"code":0}.
                HashMap<String, Object> result = new HashMap<>();
                result.put("code", 0);
                callJs("bannerClick", result, webView, gson);
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Attaches only while the container is still visible, replacing whatever it held,
                // so a banner hidden during rendering never appears.
                if (bannerContainer.getVisibility() == View.VISIBLE) {
                    bannerContainer.removeAllViews();
                    bannerContainer.addView(view);
                }
            }
        });
        bindDislikeCallback(ad);
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
        }
    }

    public final void bindDislikeCallback(TTNativeExpressAd ad) {
        // Choosing a dislike option empties the container but leaves it visible.
        ad.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                bannerContainer.removeAllViews();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 加载插屏
     */
    public void loadInteractionAd(final String codeId, final AdCallback callback) {
        // Sizes come from interaction_width (default 350) and interaction_height (default 0). The
        // ad shows itself on the activity once rendered, so there is no separate show call. Load
        // errors, an empty result (-1001) and render failures all go to callback.onError.
        float expressViewWidth = prefs.getInt("interaction_width", 350);
        float expressViewHeight = prefs.getInt("interaction_height", 0);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(640, 320)
                .build();

        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    callback.onError(-1001, "ad is null");
                    return;
                }
                // Kept in a field so destroyAds can release it and the render listener can show
                // it.
                interactionAd = ads.get(0);
                interactionAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdDismiss() {
                        HashMap<String, Object> result = new HashMap<>();
                        result.put("code", 0);
                        // Closing reaches the page only as pageAdClose; the AdCallback gets no
                        // close event on this path.
                        callJs("pageAdClose", result, webView, gson);
                    }

                    @Override
                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {


                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        callback.onError(code, msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        interactionAd.showInteractionExpressAd((Activity) AdController.this.context);
                    }
                });
                interactionAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!rewardLoaded) {
                            rewardLoaded = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }
                });
                interactionAd.render();
            }
        });
    }

    /**
     * 加载激励视频广告
     */
    public void loadRewardVideoAd(final String codeId, int orientation) {
        // Preload only. Errors are ignored, and on success the ad is cached under codeId with no
        // listeners and no media extra; showRewardVideo binds the listeners before playing.
        rewardResult = -1;
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(GameBoxImpl.getUserID())//用户id
                .setOrientation(orientation)//期望视频的播放方向
                .build();

        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                if (ad == null) return;
                rewardVideoAd = ad;
                rewardCodeId = codeId;
            }
        });
    }

    /**
     * 展示激励视频广告
     */
    public void showRewardVideo(String codeId, String pos, int orientation, AdCallback callback,
                                GameFragment fragment) {
        // bindRewardListeners dereferences rewardVideoAd, so it must run before
        // showCachedRewardVideo, which clears that field.
        if (rewardVideoAd != null && rewardCodeId.equals(codeId)) {
            bindRewardListeners(orientation, codeId, pos, callback);
            showCachedRewardVideo();
        } else {
            // No matching cached ad: the loading indicator is shown, and a fresh ad is loaded and
            // played on arrival, with pos passed as the media extra.
            fragment.showLoading(false, "");
            loadRewardVideoAdWithCallback(codeId, pos, orientation, callback);
        }
    }

    public void loadRewardVideoAdWithCallback(final String codeId, final String mediaExtra, int orientation, AdCallback callback) {
        rewardResult = -1;
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(GameBoxImpl.getUserID())//用户id
                .setMediaExtra(mediaExtra)
                .setOrientation(orientation)//期望视频的播放方向
                .build();

        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Codes accepted by isRetryableErrorCode are reported as no fill with service 0,
                // not as errors.
                if (isRetryableErrorCode(code)) {
                    callback.onAdNoFill(mediaExtra, 0);
                } else {
                    callback.onError(code, message);
                }
            }

            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                if (ad == null) {
                    callback.onAdNoFill(mediaExtra, 0);
                    return;
                }
                // rewardCodeId is not set here because the ad plays at once and
                // showCachedRewardVideo clears the cache anyway.
                rewardVideoAd = ad;
                bindRewardListeners(orientation, codeId, mediaExtra, callback);
                showCachedRewardVideo();
            }
        });
    }

    /**
     * 显示缓存的激励视频
     */
    public void showCachedRewardVideo() {
        // Clearing both fields after the show call makes each cached ad play at most once. The
        // next show request loads anew unless the close-triggered preload has refilled the cache.
        if (rewardVideoAd != null) {
            rewardVideoAd.showRewardVideoAd((Activity) context, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            rewardVideoAd = null;
            rewardCodeId = "";
        }
    }

    public void loadFullScreenVideoAd(final String codeId, int orientation) {
        // Same preload pattern as loadRewardVideoAd, for full-screen video: errors are ignored and
        // the result is cached under codeId.
        fullScreenResult = -1;
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(orientation)//期望视频的播放方向
                .build();

        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if (ad == null) return;
                fullScreenVideoAd = ad;
                fullScreenCodeId = codeId;
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }

    public void showFullScreenVideo(String codeId, String pos, int orientation,
                                    AdCallback callback, GameFragment fragment) {
        // Same match-or-load rule as showRewardVideo. The listeners must be bound before
        // showCachedFullScreenVideo nulls the field.
        if (fullScreenVideoAd != null && fullScreenCodeId.equals(codeId)) {
            bindFullScreenListeners(orientation, codeId, pos, callback);
            showCachedFullScreenVideo();
        } else {
            fragment.showLoading(false, "");
            loadFullScreenVideoWithCallback(codeId, pos, orientation, callback);
        }
    }

    public void loadFullScreenVideoWithCallback(final String codeId, final String mediaExtra, int orientation, AdCallback callback) {
        fullScreenResult = -1;
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(orientation)//期望视频的播放方向
                .build();

        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Mirrors the reward path: the codes in isRetryableErrorCode become onAdNoFill
                // with service 0.
                if (isRetryableErrorCode(code)) {
                    callback.onAdNoFill(mediaExtra, 0);
                } else {
                    callback.onError(code, message);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                if (ad == null) {
                    callback.onAdNoFill(mediaExtra, 0);
                    return;
                }
                fullScreenVideoAd = ad;
                bindFullScreenListeners(orientation, codeId, mediaExtra, callback);
                showCachedFullScreenVideo();
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }

    /**
     * 显示缓存全屏视频
     */
    public void showCachedFullScreenVideo() {
        // Played at most once: the ad and its code id are cleared right after the show call.
        if (fullScreenVideoAd != null) {
            fullScreenVideoAd.showFullScreenVideoAd((Activity) context, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
            fullScreenVideoAd = null;
            fullScreenCodeId = "";
        }
    }

    public void destroyAds() {
        // Releases the banner, interaction and interstitial ads. bannerView is also set to null so
        // a later hideAllBanners or createQqBanner does not destroy it again.
        if (expressAd != null) {
            expressAd.destroy();
        }
        if (interactionAd != null) {
            interactionAd.destroy();
        }

        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }

        if (qqInterstitialAd != null) {
            qqInterstitialAd.destroy();
        }

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    /**
     * 加载开屏广告
     */
    public void loadSplashAd(String codeId) {
        //开屏广告加载超时时间
        int AD_TIME_OUT = 3000;
        // The container is shown before loading. It is hidden again on error, timeout, a null
        // splash view, skip, or the end of the countdown.
        splashContainer.setVisibility(View.VISIBLE);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        // AD_TIME_OUT (3000 ms) is passed to the SDK as the load timeout behind onTimeout.
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                splashContainer.setVisibility(View.GONE);
            }

            @Override
            public void onTimeout() {
                splashContainer.setVisibility(View.GONE);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                if (view != null) {
                    // Replaces any earlier splash view held by the container.
                    splashContainer.removeAllViews();
                    splashContainer.addView(view);
                } else {
                    splashContainer.setVisibility(View.GONE);
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onAdSkip() {
                        splashContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdTimeOver() {
                        splashContainer.setVisibility(View.GONE);
                    }
                });
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        public boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }
        }, AD_TIME_OUT);
    }

    public final void bindRewardListeners(final int orientation, final String codeId, final String pos, final AdCallback callback) {
        // onAdShow resets rewardResult and onVideoComplete sets it to 0. onAdClose reports it and
        // then preloads a new ad for the same codeId and orientation, so a video closed before
        // completion reports -1.
        rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                rewardResult = -1;
                callback.onAdShown(pos);
            }

            @Override
            public void onAdVideoBarClick() {
            }

            @Override
            public void onAdClose() {
                callback.onAdClosed(rewardResult, pos);
                loadRewardVideoAd(codeId, orientation);
            }

            @Override
            public void onVideoComplete() {
                rewardResult = 0;
            }

            @Override
            public void onVideoError() {
                // Video errors are reported as -100, using the error_-100 text from prefs when
                // present.
                callback.onError(-100, getErrorMessage(-100, "video error"));
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
            }

            @Override
            public void onSkippedVideo() {
            }
        });

        rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!rewardLoaded) {
                    rewardLoaded = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }

    public final void bindFullScreenListeners(final int orientation, final String codeId, final String pos,
                                         final AdCallback callback) {
        // Same result bookkeeping as bindRewardListeners, using fullScreenResult; onAdClose also
        // preloads the next full-screen ad.
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                fullScreenResult = -1;
                callback.onAdShown(pos);
            }

            @Override
            public void onAdVideoBarClick() {
            }

            @Override
            public void onAdClose() {
                callback.onAdClosed(fullScreenResult, pos);
                loadFullScreenVideoAd(codeId, orientation);
            }

            @Override
            public void onVideoComplete() {
                fullScreenResult = 0;
            }

            @Override
            public void onSkippedVideo() {
            }
        });
    }

    public final String getErrorMessage(int code, String defaultMessage) {
        // Looks up key error_<code> in the shared prefs file. For example, code -5 reads error_-5
        // and falls back to defaultMessage when that key is absent.
        return context.getSharedPreferences("HappyGame_Hall", Context.MODE_PRIVATE)
                .getString(String.format("error_%d", code), defaultMessage);
    }

    public final boolean isNoFillError(AdError error) {
        // A null error is never no fill. Otherwise the result is true only when the error code is
        // in this fixed list, which the qq.e callers map to onAdNoFill with service 1.
        if (error == null) {
            return false;
        }

        List<Integer> noFillErrors = new ArrayList<>();
        noFillErrors.add(5004);
        noFillErrors.add(5005);
        noFillErrors.add(5013);
        noFillErrors.add(5018);
        noFillErrors.add(5019);
        noFillErrors.add(5021);
        for (Integer code : noFillErrors) {
            if (code.intValue() == error.getErrorCode()) {
                return true;
            }
        }

        return false;
    }

    public void showBannerAtPosition( String codeId, double x, double y) {
        // qq.e banner path: same margin rules as showBanner, but the container gets an explicit
        // size of width dp by width/6.4 dp, for example 320 by 50.
        bannerContainer.removeAllViews();
        bannerContainer.setVisibility(View.VISIBLE);
        // Both are overwritten by the explicit width and height below.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int) (x * DisplayUtil.getScreenWidth());
        if ((int) y == -1) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        } else {
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.topMargin = (int) (y * DisplayUtil.getScreenWidth());
        }
        float width = prefs.getInt("banner_width", DisplayUtil.pxToDp(DisplayUtil.getScreenWidth()));
        if (width <= 0f) {
            width = DisplayUtil.pxToDp(DisplayUtil.getScreenWidth());
        }
        float height = width / 6.4f;
        params.width = DisplayUtil.dpToPx(width);
        params.height = DisplayUtil.dpToPx(height);
        bannerContainer.setLayoutParams(params);
        // The banner view gets its own params copy with the container's pixel size, so it fills
        // the container.
        createQqBanner(codeId, new RelativeLayout.LayoutParams(params.width, params.height)).loadAD();
    }

    public final UnifiedBannerView createQqBanner(String codeId, RelativeLayout.LayoutParams params) {
        // Detaches and destroys any previous banner first, so the container holds one qq.e banner.
        // The caller must call loadAD on the returned view.
        if (bannerView != null) {
            bannerContainer.removeView(bannerView);
            bannerView.destroy();
        }
        bannerView = new UnifiedBannerView((Activity) context, GameBoxImpl.mConfig.getAppId(), codeId,
                new BannerEventListener(webView));
        bannerContainer.addView(bannerView, params);
        return bannerView;
    }

    public void hideAllBanners() {
        // Unlike hideBanner, this also empties the container and releases the qq.e banner.
        bannerContainer.setVisibility(View.GONE);
        bannerContainer.removeAllViews();
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }

    public void showQqInterstitial(String codeId, AdCallback callback, GameFragment fragment) {
        // Order matters: createQqInterstitial assigns interstitialAd, applyVideoPolicy then
        // configures it, and only then is loadAD called.
        interstitialAd = createQqInterstitial(codeId, callback, fragment);
        applyVideoPolicy();
        interstitialAd.loadAD();
        fragment.showLoading(false, "");
    }

    public final UnifiedInterstitialAD createQqInterstitial(String codeId, AdCallback callback,
                                       GameFragment fragment) {
        // A previous instance is closed and destroyed before being replaced.
        if (interstitialAd != null) {
            interstitialAd.close();
            interstitialAd.destroy();
            interstitialAd = null;
        }
        InterstitialAdHolder adListener = new InterstitialAdHolder(webView);
        interstitialAd = new UnifiedInterstitialAD((Activity) context, GameBoxImpl.mConfig.getAppId(), codeId, adListener);
        adListener.setFragment(fragment);
        adListener.setCallback(callback);
        adListener.setInterstitialAd(interstitialAd);
        return interstitialAd;
    }

    public final void applyVideoPolicy() {
        VideoOption videoOption = new VideoOption.Builder()
                .build();
        // Passes the builder's default auto-play policy through resolveAutoPlayPolicy.
        interstitialAd.setVideoPlayPolicy(resolveAutoPlayPolicy(videoOption.getAutoPlayPolicy(), context));
    }

    // 按自动播放策略和当前是否连着WiFi换算出视频播放策略
    public static int resolveAutoPlayPolicy(int videoOptionPolicy, Context context) {
        // Example: policy 0 with Wi-Fi connected gives 1, without it gives 2. Policies 1 and 2 map
        // to themselves, and any other value gives 0.
        if (videoOptionPolicy == 1) {
            return 1;
        } else if (videoOptionPolicy == 0) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // A null NetworkInfo counts as not connected.
            if (info != null && info.isConnected()) {
                return 1;
            } else {
                return 2;
            }
        } else if (videoOptionPolicy == 2) {
            return 2;
        }
        return 0;
    }

    public void openSplashPage(String codeId) {
        // Hands the splash to SplashActivity instead of splashContainer; the code id travels as
        // pos_id.
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("pos_id", codeId);

        intent.putExtra("need_logo", false);
        intent.putExtra("need_start_demo_list", false);
        intent.putExtra("custom_skip_btn", false);

        context.startActivity(intent);
    }

    public void loadQqRewardVideo(final AdCallback callback, String pos, String codeId) {
        // qq.e reward preload. The cache fields are cleared before loadAD, so no show request can
        // match until they are set again.
        qqRewardAd = new RewardVideoAD(context, GameBoxImpl.mConfig.getAppId(), codeId,
                new RewardAdListener(this, codeId, pos, callback), true);
        rewardReady = false;
        qqRewardCodeId = "";
        qqRewardPos = "";
        qqRewardAd.loadAD();
        qqRewardState = -1;
    }

    public void showQqRewardVideo(String codeId, String pos, int orientation, AdCallback callback, GameFragment fragment) {
        // The cached ad plays only if it is marked ready, matches both codeId and pos, has not
        // been shown, and is more than 1000 ms from expiry. Every other case loads and plays a
        // fresh ad.
        if (rewardReady && qqRewardAd != null && qqRewardCodeId.equals(codeId) &&
                qqRewardPos.equals(pos)) {
            if (!qqRewardAd.hasShown()) {
                long delta = 1000;
                // Expiry is compared in SystemClock.elapsedRealtime time. With expiry at 60,000
                // and now at 59,500, the test 59,500 < 59,000 fails, so the ad is reloaded.
                if (SystemClock.elapsedRealtime() < qqRewardAd.getExpireTimestamp() - delta) {
                    // The cache is cleared before showAD so the same ad cannot be matched twice.
                    rewardReady = false;
                    qqRewardCodeId = "";
                    qqRewardPos = "";
                    qqRewardAd.showAD();
                } else {
                    // ad expire, need reload
                    loadQqRewardVideoWithCallback(codeId, pos, orientation, callback, fragment);
                }
            } else {
                loadQqRewardVideoWithCallback(codeId, pos, orientation, callback, fragment);
            }
        } else {
            loadQqRewardVideoWithCallback(codeId, pos, orientation, callback, fragment);
        }
    }

    public final void loadQqRewardVideoWithCallback(final String codeId, final String pos,
                                               int orientation, final AdCallback callback,
                                               GameFragment fragment) {
        // On-demand path, so the loading indicator is shown here.
        fragment.showLoading(false, "");
        RewardVideoADListener adListener = new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                GameLogger.log("ad_reward", "onADLoad");
                // A loaded ad is shown at once. If it is within 1000 ms of expiry the result is
                // error -5; if it was already shown, error -4. Each message can be overridden from
                // prefs.
                rewardReady = true;
                // 广告可用,展示广告
                if (rewardReady && qqRewardAd != null) {
                    if (!qqRewardAd.hasShown()) {
                        long delta = 1000;
                        if (SystemClock.elapsedRealtime() < qqRewardAd.getExpireTimestamp() - delta) {
                            qqRewardAd.showAD();
                        } else {
                            callback.onError(-5, getErrorMessage(-5, "ad is expire"));
                        }
                    } else {
                        callback.onError(-4, getErrorMessage(-4, "ad is shown"));
                    }
                } else {
                    callback.onAdNoFill(pos, 1);
                }
                // Cleared afterwards, so this on-demand ad is never matched by showQqRewardVideo.
                rewardReady = false;
                qqRewardCodeId = "";
            }

            @Override
            public void onVideoCached() {
                GameLogger.log("ad_reward", "onVideoCached");
            }

            @Override
            public void onADShow() {
                // Reset on show so a completion from an earlier play does not carry over.
                qqRewardState = -1;
                GameLogger.log("ad_reward", "onADShow");
                callback.onAdShown(pos);
            }

            @Override
            public void onADExpose() {
                GameLogger.log("ad_reward", "onADExpose");
            }

            @Override
            public void onReward() {
                GameLogger.log("ad_reward", "onReward");
            }

            @Override
            public void onADClick() {
                GameLogger.log("ad_reward", "onADClick");
            }

            @Override
            public void onVideoComplete() {
                qqRewardState = 0;
                GameLogger.log("ad_reward", "onVideoComplete");
            }

            @Override
            public void onADClose() {
                // Reports qqRewardState, which is 0 only after onVideoComplete, then preloads a
                // new ad for the same code id and pos.
                callback.onAdClosed(qqRewardState, pos);
                GameLogger.log("ad_reward", "onADClose");
                loadQqRewardVideo(callback, pos, codeId);
            }

            @Override
            public void onError(AdError adError) {
                GameLogger.log("ad_reward", "onError");
                // No-fill codes go to onAdNoFill with service 1. Other errors keep their code, and
                // a null error becomes -6.
                if (isNoFillError(adError)) {
                    callback.onAdNoFill(pos, 1);
                } else if (adError != null) {
                    callback.onError(adError.getErrorCode(),
                            getErrorMessage(adError.getErrorCode(), adError.getErrorMsg()));
                } else {
                    callback.onError(-6, getErrorMessage(-6, "unknown error"));
                }
            }
        };

        // qqRewardAd is assigned before loadAD, which onADLoad relies on when it reads the field.
        qqRewardAd = new RewardVideoAD(context, GameBoxImpl.mConfig.getAppId(), codeId,
                adListener, true);
        rewardReady = false;
        qqRewardCodeId = "";
        qqRewardPos = "";
        qqRewardAd.loadAD();
        qqRewardState = -1;
    }

    public final void configureQqInterstitial() {
        // Must run after qqInterstitialAd is created. Sound is on, and 0 is passed for both the
        // minimum and maximum video duration.
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(false)
                .build();
        qqInterstitialAd.setVideoOption(videoOption);
        qqInterstitialAd.setMinVideoDuration(0);
        qqInterstitialAd.setMaxVideoDuration(0);
    }

    public void showQqInterstitialAd(String codeId, String pos, int orientation,
                                     AdCallback callback, GameFragment fragment) {
        // Matches only an ad that FullScreenAdListener marked on a preloaded receive. The fields
        // are cleared before showing so the ad is shown once.
        if (qqInterstitialReady && qqInterstitialAd != null
                && qqInterstitialCodeId.equals(codeId)
                && qqInterstitialPos.equals(pos)) {
            qqInterstitialReady = false;
            qqInterstitialCodeId = "";
            qqInterstitialPos = "";
            qqInterstitialAd.showFullScreenAD((Activity) context);
        } else {
            // Loads with preload false, so the listener shows the ad as soon as it arrives and
            // reports errors.
            loadQqInterstitialAd(codeId, pos, orientation, callback, fragment, false);
        }
    }

    public final void loadQqInterstitialAd(final String codeId, final String pos,
                                      final int orientation, final AdCallback callback,
                                      final GameFragment fragment, final boolean preload) {
        // Preloads run without the loading indicator.
        if (!preload) {
            fragment.showLoading(false, "");
        }
        if (qqInterstitialAd != null) {
            qqInterstitialAd.close();
            qqInterstitialAd.destroy();
            qqInterstitialAd = null;
        }
        // The listener carries this request's codeId, pos and preload flag, because it marks the
        // cache and decides whether to show on receive.
        qqInterstitialAd = new UnifiedInterstitialAD((Activity) context, GameBoxImpl.mConfig.getAppId(),
                codeId, new FullScreenAdListener(this, codeId, pos, callback, preload,
                orientation, fragment));
        // Configured after creation and before the load starts.
        configureQqInterstitial();
        qqInterstitialReady = false;
        qqInterstitialCodeId = "";
        qqInterstitialPos = "";
        qqInterstitialAd.loadFullScreenAD();
        qqInterstitialState = -1;
    }

    public static void callJs(String method, HashMap<String, Object> result, WebView webView, Gson gson) {
        // Both arguments go inside single quotes in a javascript: URL. For example, bannerClick
        // with code 0 becomes natvieCallJs('bannerClick','{"code":0}').
        String javascript = String.format("javascript:natvieCallJs('%s','%s')", method, gson.toJson(result));
        webView.loadUrl(javascript);
    }

    public final boolean isRetryableErrorCode(int code) {
        // These three codes are reported as no fill by the TT on-demand loaders instead of as
        // errors.
        return code == 40020 || code == -3 || code == 20001;
    }

    /**
     * Static accessors for the listener classes in this package. Each setter writes the field and
     * returns the value it was given.
     */
    public static int setRewardResult(AdController adController, int rewardResult) {
        adController.rewardResult = rewardResult;
        return rewardResult;
    }

    public static FrameLayout getBannerContainer(AdController adController) {
        return adController.bannerContainer;
    }

    public static TTFullScreenVideoAd setFullScreenAd(AdController adController, TTFullScreenVideoAd fullScreenVideoAd) {
        adController.fullScreenVideoAd = fullScreenVideoAd;
        return fullScreenVideoAd;
    }

    public static TTNativeExpressAd setExpressAd(AdController adController, TTNativeExpressAd expressAd) {
        adController.expressAd = expressAd;
        return expressAd;
    }

    public static TTRewardVideoAd setRewardAd(AdController adController, TTRewardVideoAd rewardVideoAd) {
        adController.rewardVideoAd = rewardVideoAd;
        return rewardVideoAd;
    }

    public static String getErrorMessageFor(AdController adController, int code, String defaultMessage) {
        return adController.getErrorMessage(code, defaultMessage);
    }

    public static String setFullScreenCodeId(AdController adController, String fullScreenCodeId) {
        adController.fullScreenCodeId = fullScreenCodeId;
        return fullScreenCodeId;
    }

    public static void bindRewardListenersFor(AdController adController, int orientation, String codeId, String pos, AdCallback callback) {
        adController.bindRewardListeners(orientation, codeId, pos, callback);
    }

    public static void showInterstitialFor(AdController adController, String codeId, String pos, int orientation, AdCallback callback, GameFragment fragment, boolean preload) {
        // Delegates to loadQqInterstitialAd. With preload true FullScreenAdListener only caches
        // the ad; with false it shows the ad on receipt.
        adController.loadQqInterstitialAd(codeId, pos, orientation, callback, fragment, preload);
    }

    public static boolean isNoFillErrorFor(AdController adController, AdError error) {
        return adController.isNoFillError(error);
    }

    public static boolean setRewardReady(AdController adController, boolean rewardReady) {
        adController.rewardReady = rewardReady;
        return rewardReady;
    }

    public static int setFullScreenResult(AdController adController, int fullScreenResult) {
        adController.fullScreenResult = fullScreenResult;
        return fullScreenResult;
    }

    public static TTNativeExpressAd getExpressAd(AdController adController) {
        return adController.expressAd;
    }

    public static String setQqRewardCodeId(AdController adController, String qqRewardCodeId) {
        adController.qqRewardCodeId = qqRewardCodeId;
        return qqRewardCodeId;
    }

    public static void bindFullScreenListenersFor(AdController adController, int orientation, String codeId, String pos, AdCallback callback) {
        adController.bindFullScreenListeners(orientation, codeId, pos, callback);
    }

    public static void bindBannerAdTo(AdController adController, TTNativeExpressAd expressAd) {
        adController.bindBannerAd(expressAd);
    }

    public static boolean setQqInterstitialReady(AdController adController, boolean qqInterstitialReady) {
        adController.qqInterstitialReady = qqInterstitialReady;
        return qqInterstitialReady;
    }

    public static boolean isRetryableErrorFor(AdController adController, int code) {
        return adController.isRetryableErrorCode(code);
    }

    public static int setQqRewardState(AdController adController, int qqRewardState) {
        adController.qqRewardState = qqRewardState;
        return qqRewardState;
    }

    public static FrameLayout getSplashContainer(AdController adController) {
        return adController.splashContainer;
    }

    public static String setQqRewardPos(AdController adController, String qqRewardPos) {
        adController.qqRewardPos = qqRewardPos;
        return qqRewardPos;
    }

    public static boolean setRewardLoaded(AdController adController, boolean rewardLoaded) {
        adController.rewardLoaded = rewardLoaded;
        return rewardLoaded;
    }

    public static int getRewardResult(AdController adController) {
        return adController.rewardResult;
    }

    public static int setQqInterstitialState(AdController adController, int qqInterstitialState) {
        adController.qqInterstitialState = qqInterstitialState;
        return qqInterstitialState;
    }

    public static String setQqInterstitialCodeId(AdController adController, String qqInterstitialCodeId) {
        adController.qqInterstitialCodeId = qqInterstitialCodeId;
        return qqInterstitialCodeId;
    }

    public static int getFullScreenResult(AdController adController) {
        return adController.fullScreenResult;
    }

    public static String setQqInterstitialPos(AdController adController, String qqInterstitialPos) {
        adController.qqInterstitialPos = qqInterstitialPos;
        return qqInterstitialPos;
    }

    public static String setRewardCodeId(AdController adController, String rewardCodeId) {
        adController.rewardCodeId = rewardCodeId;
        return rewardCodeId;
    }

    public static boolean isRewardReady(AdController adController) {
        return adController.rewardReady;
    }

    public static int getQqRewardState(AdController adController) {
        return adController.qqRewardState;
    }

    public static RewardVideoAD getQqRewardAd(AdController adController) {
        return adController.qqRewardAd;
    }

    public static int getQqInterstitialState(AdController adController) {
        return adController.qqInterstitialState;
    }

    public static UnifiedInterstitialAD getQqInterstitialAd(AdController adController) {
        return adController.qqInterstitialAd;
    }

    public static WebView getWebView(AdController adController) {
        return adController.webView;
    }

    public static Gson getGson(AdController adController) {
        return adController.gson;
    }

    public static Context getContext(AdController adController) {
        return adController.context;
    }

    public static boolean isRewardLoaded(AdController adController) {
        return adController.rewardLoaded;
    }
}
