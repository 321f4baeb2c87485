/*
 * Hosts a web game center page in an X5 WebView and runs the ads and JavaScript bridge around it.
 * onCreate either loads the decoded url extra directly or, when there is none, asks the /init
 * endpoint for a host through GameUrlCallBack. Both paths then add the bridge, prepare ad slots in
 * loadAds, set the chrome client and copy the SDK-wide listeners in bindCallbacks. Page scripts
 * call JsBridge, which checks isTrustedPage and posts message codes to GameHandler, so view and ad
 * work runs on the main looper. showAd loads or plays an ad by type number, and the ad listeners
 * report results through reportAdPlayStatus, queueing some load failures in realstatus until the
 * page sends an adStatus.
 */
package com.prisatra.sdk.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prisatra.sdk.gamesdk.model.AdRecord;
import com.prisatra.sdk.gamesdk.model.GameInfo2;
import com.prisatra.sdk.gamesdk.callback.JzGDTUnifiedBannerADListenerCallBack;
import com.prisatra.sdk.gamesdk.callback.JzGDTUnifiedInterstitialADListenerCallBack;
import com.prisatra.sdk.gamesdk.callback.JzTTBannerAdListenerCallBack;
import com.prisatra.sdk.gamesdk.callback.JzTTFullVideoAdListenerCallBack;
import com.prisatra.sdk.gamesdk.callback.JzTTRewardVideoAdListenerCallBack;
import com.prisatra.sdk.gamesdk.callback.JzTTSplashListenerCallBack;
import com.prisatra.sdk.gamesdk.net.GameResult;
import com.prisatra.sdk.gamesdk.net.HttpClient;
import com.prisatra.sdk.gamesdk.net.HttpRequest;
import com.prisatra.sdk.gamesdk.net.ResponseListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏详情网页界面
 */
public class GameActivity extends Activity {
    /**
     * Set to null in onDestroy after destroy(); GameUrlCallBack tests for null so that a late
     * /init response does nothing once the activity is gone.
     */
    WebView webView;
    ImageView errorPageView;
    /**
     * Application context, assigned at the end of initViews and null until then, so every method
     * that reads it must run after initViews.
     */
    Context context;
    /**
     * Record parsed from the page's openGameCallback. While it is null, full-screen and reward
     * load errors are queued in realstatus instead of being posted.
     */
    AdRecord adStatus;
    AnimationDrawable mAnim;
    /**
     * Loaded full-screen ads by orientation: the H field gets the ad from the horizontal slot
     * (listener key 2) and the other gets the vertical one (key 1); showAd plays them for types 6
     * and 5.
     */
    TTFullScreenVideoAd mttFullVideoAdH;
    TTFullScreenVideoAd mttFullVideoAd;
    /**
     * Created in loadAds only when ad info for "1" exists; showAd returns at once while it is
     * null.
     */
    TTAdNative mTTAdNative;
    /**
     * Slots built in loadAds. The video slots are requested there at once, while the banner,
     * interstitial and loading slots are only stored and requested later by showAd.
     */
    AdSlot mBannerSlot;
    AdSlot mgameSlot;
    AdSlot mFullVideoSlot;
    AdSlot minterSlot;
    AdSlot mNativeSlot;
    FrameLayout bannerLayout;
    RelativeLayout errorView;
    ImageView gifImage;
    String gameUrl;
    String gameIcon;
    String gameId;
    /**
     * Decoded start address or the host returned by /init. isTrustedPage compares page hosts
     * against it, and loadGameUrl reloads the page instead of calling /init once it is set.
     */
    String url = null;
    /**
     * Address of the page now starting, written by GameWebViewClient.onPageStarted and read by the
     * bridge methods, which may run off the main thread; hence volatile.
     */
    volatile String pageUrl;
    private String webHeadTitle;
    /**
     * Loaded reward ads: the H field holds the horizontal one (key 2), the other the vertical one
     * (key 1); showAd plays them for types 4 and 3.
     */
    TTRewardVideoAd mttRewardVideoAdH = null;
    TTRewardVideoAd mttRewardVideoAd = null;
    private List<TTNativeExpressAd> mTTAds = new ArrayList<>();
    ArrayList<String> adstatus = new ArrayList<>();
    /**
     * Status strings for load errors that happened before adStatus was set; GameHandler message 41
     * posts each one and clears the list.
     */
    ArrayList<String> realstatus = new ArrayList<>();
    /**
     * Counts back presses in back mode 2: the first press shows an ad and any later press
     * finishes.
     */
    private int num;
    ResponseListener<GameResult> callBack_gameUrl = new GameUrlCallBack(this);
    /**
     * Set by GameWebViewClient.onReceivedError; while it is true, onPageFinished leaves the error
     * page visible.
     */
    boolean loadError = false, isBanner = true;
    int loadCount = 0;
    HashMap<Integer, Integer> hashMap = new HashMap<>();
    List<Integer> integers = new ArrayList<>();
    List<Integer> advertiserIds = new ArrayList<>();
    GameInfo2 gameInfo;
    private TextView titleText;

    /**
     * 验证游戏
     */
    private void verifyGame(GameInfo2 gameInfo) {
        // Sends the token, client id, game id, game type and account id as a UTF-8 encoded body to
        // /verifygame. VerifyGameCallBack shows the outcome as a toast and, on plain success,
        // reports /gamecenteropen.
        Map<String, String> params = new HashMap<>();
        params.put("token", gameInfo.token);
        params.put("clientId", AdConfig.getClientId(context));
        params.put("gameId", String.valueOf(gameInfo.gameId));
        params.put("gameType", String.valueOf(gameInfo.gameType));
        params.put("GameAccountId", SdkUtils.getGameAccountId(context));
        String data = SdkUtils.encodeParams(params, "utf-8").toString();
        HttpRequest verifyCallBack = new HttpRequest(new VerifyGameCallBack(this));
        verifyCallBack.setBaseUrl(ApiConfig.baseUrl).setPath("/verifygame").setBody(data);
        HttpClient.getInstance().execute(verifyCallBack);
    }

    /**
     * Banner ads: FeedInteractionListener puts the rendered view into bannerLayout and reports
     * show, click and render failure. FeedDislikeCallback receives bannerLayout as it is when this
     * runs.
     */
    private void bindFeedListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new FeedInteractionListener(this));
        ad.setDislikeCallback(GameActivity.this, new FeedDislikeCallback(this));
    }

    private void bindInteractionListener(TTNativeExpressAd ad) {

        // Interstitial ads: the listener keeps the ad so that it can show it itself once rendering
        // succeeds.
        ad.setExpressInteractionListener(new NativeInteractionListener(this, ad));
    }

    private void loadAds() {

        // Reads the ad info stored for key "1" and builds a slot for every non-empty code id. With
        // no ad info, mTTAdNative stays null and showAd ignores every request.
        AdInfo adinfo = AdConfig.getAdInfo(context, String.valueOf(1));
        if (adinfo != null) {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);

            String rewardvideoPortrait = adinfo.getRewardVideoHorizontalId();
            String rewardvideoVertical = adinfo.getRewardVideoVerticalId();
            if (!TextUtils.isEmpty(rewardvideoPortrait)) {
                AdSlot adSlot = new AdSlot.Builder().setCodeId(rewardvideoPortrait)
                        .setSupportDeepLink(true)
                        .setAdCount(2) //请求广告数量为2to3条
                        .setImageAcceptedSize(1080, 1920)//这个参数设置即可，不影响样式
                        .setRewardName("金币") //奖励的名称
                        .setRewardAmount(3)   //奖励的数量
                        .setUserID("")//用户id
                        .setOrientation(TTAdConstant.HORIZONTAL)//必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                        .setMediaExtra("media_extra") //用户透传的信息，可不传
                        .build();
                // Key 2 routes the loaded horizontal ad into mttRewardVideoAdH.
                mTTAdNative.loadRewardVideoAd(adSlot, new RewardVideoAdListener(2));
                this.mgameSlot = adSlot;
            }
            if (!TextUtils.isEmpty(rewardvideoVertical)) {
                AdSlot adSlot = new AdSlot.Builder().setCodeId(rewardvideoVertical)
                        .setSupportDeepLink(true)
                        .setAdCount(2) //请求广告数量为2to3条
                        .setImageAcceptedSize(1080, 1920)//这个参数设置即可，不影响样式
                        .setRewardName("金币") //奖励的名称
                        .setRewardAmount(3)   //奖励的数量
                        .setUserID("")//用户id
                        .setOrientation(TTAdConstant.VERTICAL)//必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                        .setMediaExtra("media_extra") //用户透传的信息，可不传
                        .build();
                mTTAdNative.loadRewardVideoAd(adSlot, new RewardVideoAdListener(1));
                // When both orientations are configured, mgameSlot ends up holding the vertical
                // slot because this branch runs second.
                this.mgameSlot = adSlot;
            }
            String fullvideoH = adinfo.getFullVideoHorizontalId();
            String fullvideoV = adinfo.getFullVideoVerticalId();
            if (!TextUtils.isEmpty(fullvideoH)) {
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(fullvideoH)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setOrientation(TTAdConstant.HORIZONTAL)
                        .build();
                // Key 2 stores the horizontal result in mttFullVideoAdH. As with mgameSlot,
                // mFullVideoSlot keeps the vertical slot when both ids exist.
                mTTAdNative.loadFullScreenVideoAd(adSlot, new FullScreenAdListener(2));
                this.mFullVideoSlot = adSlot;
            }
            if (!TextUtils.isEmpty(fullvideoV)) {
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(fullvideoV)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setOrientation(TTAdConstant.VERTICAL)
                        .build();
                mTTAdNative.loadFullScreenVideoAd(adSlot, new FullScreenAdListener(1));
                this.mFullVideoSlot = adSlot;
            }

            String bannerId = adinfo.getNativebannerId();
            if (!TextUtils.isEmpty(bannerId)) {
                // Banner slot for a 640x50 dp express view, loaded anew every time showAd receives
                // type 1.
                mBannerSlot = new AdSlot.Builder()
                        .setCodeId(bannerId)
                        .setSupportDeepLink(true)
                        .setAdCount(1) //请求广告数量为1到3条
                        .setExpressViewAcceptedSize(640, 50) //期望模板广告view的size,单位dp
                        .setImageAcceptedSize(640, 50)//这个参数设置即可，不影响模板广告的size
                        .build();
            }
            String interBnnerId = adinfo.getInterId();
            if (!TextUtils.isEmpty(interBnnerId)) {
                // Interstitial slot for a 350x350 dp express view, loaded by showAd type 7.
                minterSlot = new AdSlot.Builder()
                        .setCodeId(interBnnerId)
                        .setSupportDeepLink(true)
                        .setExpressViewAcceptedSize(350, 350)//期望模板广告view的size,单位dp
                        .setImageAcceptedSize(600, 600)
                        .build();
            }

            String loadingNativeId = adinfo.getLoadingNativeId();
            if (!TextUtils.isEmpty(loadingNativeId)) {
                // showAd uses this slot for its splash request (type 2).
                mNativeSlot = new AdSlot.Builder()
                        .setCodeId(loadingNativeId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .build();

            }
        }
        AdInfo adInfo = AdConfig.getAdInfo(context, String.valueOf(3));
        if (adInfo != null) {
            String appidTemp = adInfo.getAppId();
            if (!TextUtils.isEmpty(appidTemp)) {

            }
        }
    }

    class FullScreenAdListener implements TTAdNative.FullScreenVideoAdListener {

        /**
         * Orientation code passed by loadAds: 2 for horizontal, 1 for vertical. Any other value
         * stores the loaded ad nowhere but still notifies fullVideoCallBack.
         */
        int key = 1;

        public FullScreenAdListener(int orientation) {
            key = orientation;
        }

        @Override
        public void onError(int code, String message) {
            Logger.log("TTFullVideoAdListener " + code + " --> " + message);
            // Load failure: posted at once with adType 5 if the page has already sent adStatus,
            // otherwise queued so that message 41 posts it later with the adType read back from
            // the string.
            String post = SdkUtils.buildAdStatus(1, 4, 3);
            if (adStatus != null) {
                reportAdPlayStatus(post, 1, 5);
            } else
                realstatus.add(post);

            if (fullVideoCallBack != null) {
                fullVideoCallBack.onError(code, message);
            }
        }

        //视频广告加载后，视频资源缓存到本地的回调，在这个回调后，表示视频资源已经下载完成，可以播放
        @Override
        public void onFullScreenVideoCached() {
            // The cached status only goes into adstatus; nothing is posted here.
            String post = SdkUtils.buildAdStatus(1, 4, 2);
            adstatus.add(post);
            if (fullVideoCallBack != null) {
                fullVideoCallBack.onFullScreenVideoCached();
            }
        }

        //视频广告的素材加载完毕，比如视频url等，在此时可以调用播放
        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            // The ad is kept so showAd can play it later; loading does not show it.
            if (key == 2) {
                mttFullVideoAdH = ad;
            } else if (key == 1) {
                mttFullVideoAd = ad;
            }
            if (fullVideoCallBack != null) {
                fullVideoCallBack.onFullScreenVideoAdLoad();
            }
        }
    }

    /**
     * 激励视频广告回调监听器的实现
     */
    class RewardVideoAdListener implements TTAdNative.RewardVideoAdListener {
        /**
         * Same orientation key as FullScreenAdListener: 2 fills mttRewardVideoAdH and 1 fills
         * mttRewardVideoAd.
         */
        int key = 1;

        public RewardVideoAdListener(int orientation) {
            key = orientation;
        }

        @Override
        public void onError(int code, String message) {
            Logger.log("TTRewardVideoAdListener " + code + " --> " + message);
            // Posted with adType 3 once adStatus exists, else queued for message 41. In both cases
            // the string is also appended to adstatus.
            String post = SdkUtils.buildAdStatus(1, 3, 3);
            if (adStatus != null) {
                reportAdPlayStatus(post, 1, 3);
            } else
                realstatus.add(post);
            adstatus.add(post);
            if (rewardVideoCallBack != null)
                rewardVideoCallBack.onRewardVideoError(code, message);
        }

        @Override
        public void onRewardVideoCached() {
            String post = SdkUtils.buildAdStatus(1, 3, 2);
            adstatus.add(post);
            if (rewardVideoCallBack != null)
                rewardVideoCallBack.onRewardVideoCached();
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            // The loaded reward ad is stored for showAd types 3 and 4; it is not played here.
            if (key == 2) {
                mttRewardVideoAdH = ad;
            } else if (key == 1) {
                mttRewardVideoAd = ad;
            }
            if (rewardVideoCallBack != null)
                rewardVideoCallBack.onRewardVideoAdLoad();
        }
    }

    /**
     * Handles splash requests from showAd type 2. A loaded ad goes to FullScreenAdActivity through
     * SplashAdLauncher and a status is posted. Errors are posted straight away rather than queued,
     * unlike the video listeners.
     */
    class SplashAdListener implements TTAdNative.SplashAdListener {

        @Override
        public void onError(int code, String message) {
            Logger.log("TTSplashListener " + code + " --> " + message);
            String post = SdkUtils.buildAdStatus(1, 2, 1);

            //发送广告状态数据
            reportAdPlayStatus(post, 1, 2);

            if (splashCallBack != null)
                splashCallBack.onTTSplashError(code, message);
        }

        @Override
        public void onSplashAdLoad(TTSplashAd ad) {
            Logger.log(" onSplashAdLoad ");
            // SplashAdLauncher ignores the listener argument and passes only the ad to its
            // SplashAdContent base.
            SplashAdLauncher callBack = new SplashAdLauncher(this, ad);
            FullScreenAdActivity.launch(context, callBack);

            String post = SdkUtils.buildAdStatus(1, 2, 0);


            //发送广告状态数据
            reportAdPlayStatus(post, 1, 2);

            if (splashCallBack != null)
                splashCallBack.onTTSplashSplashAdLoad();

        }

        @Override
        public void onTimeout() {
            // A timeout posts no status; it is only forwarded to splashCallBack.
            if (splashCallBack != null)
                splashCallBack.onTTSplashTimeout();

        }

    }

    /**
     * Handles banner loads from showAd type 1, reporting errors with adType 1 and passing the
     * first returned ad on for rendering.
     */
    class BannerAdListener implements TTAdNative.NativeExpressAdListener {

        @Override
        public void onError(int code, String message) {
            Logger.log("TTBannerAdListener = " + message + "------->");

            String post = SdkUtils.buildAdStatus(1, 1, 1);

            //发送广告状态数据
            reportAdPlayStatus(post, 1, 1);

            Logger.log("TTBanner onError " + code + " " + message + " status " + post);
            if (ttBannerCallBack != null)
                ttBannerCallBack.onTTBannerError(code, message);
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            // A null or empty result is ignored silently: no status is posted and no callback
            // runs.
            if (ads == null || ads.size() == 0) {
                return;
            }
            TTNativeExpressAd mTTAd = ads.get(0);
            mTTAds.add(mTTAd);
            // 30 * 1000 = 30000 ms between carousel slides.
            mTTAd.setSlideIntervalTime(30 * 1000);
            bindFeedListener(mTTAd);

            // The view is added to bannerLayout only when FeedInteractionListener.onRenderSuccess
            // fires.
            mTTAd.render();

            if (ttBannerCallBack != null)
                ttBannerCallBack.onTTBannerNativeExpressAdLoad();

        }

    }

    /**
     * Handles interstitial loads from showAd type 7. Errors are posted with adType 7 but reach no
     * host-app listener.
     */
    class NativeExpressAdListener implements TTAdNative.NativeExpressAdListener {

        @Override
        public void onError(int code, String message) {
            Logger.log("TTNativeExpressAdListener = " + message + "------->");

            String post = SdkUtils.buildAdStatus(1, 7, 0);

            //发送广告状态数据
            reportAdPlayStatus(post, 1, 7);
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            if (ads == null || ads.size() == 0) {
                return;
            }
            TTNativeExpressAd mTTAd = ads.get(0);
            mTTAds.add(mTTAd);
            mTTAd.setSlideIntervalTime(30 * 1000);
            bindInteractionListener(mTTAd);
            // NativeInteractionListener shows the ad once this render succeeds.
            mTTAd.render();
        }

    }

    /**
     * 设置回调
     */
    private JzGDTUnifiedBannerADListenerCallBack bannerCallBack;
    /**
     * Host-app listeners copied from PrisatraGameSdk by bindCallbacks. Each stays null when the
     * SDK field was null, and every use checks for null.
     */
    private JzGDTUnifiedInterstitialADListenerCallBack interstitialCallBack;
    private JzTTBannerAdListenerCallBack ttBannerCallBack;
    private JzTTRewardVideoAdListenerCallBack rewardVideoCallBack;
    private JzTTFullVideoAdListenerCallBack fullVideoCallBack;
    private JzTTSplashListenerCallBack splashCallBack;

    /**
     * 设置广告回调
     */
    private void bindCallbacks() {
        // Copies each static listener only when it is non-null, so a later call never clears a
        // listener that an earlier call set.
        JzGDTUnifiedBannerADListenerCallBack bannerTemp = PrisatraGameSdk.gdtBannerListener;
        if (bannerTemp != null) {
            bannerCallBack = bannerTemp;
        }
        JzGDTUnifiedInterstitialADListenerCallBack interTemp = PrisatraGameSdk.gdtInterstitialListener;
        if (interTemp != null) {
            interstitialCallBack = interTemp;
        }
        JzTTRewardVideoAdListenerCallBack rewardTemp = PrisatraGameSdk.rewardVideoListener;
        if (rewardTemp != null) {
            rewardVideoCallBack = rewardTemp;
        }
        JzTTFullVideoAdListenerCallBack fullvideoTemp = PrisatraGameSdk.fullVideoListener;
        if (fullvideoTemp != null) {
            fullVideoCallBack = fullvideoTemp;
        }
        JzTTBannerAdListenerCallBack ttbannTemp = PrisatraGameSdk.bannerListener;
        if (ttbannTemp != null) {
            ttBannerCallBack = ttbannTemp;
        }
        JzTTSplashListenerCallBack ttsplashTemp = PrisatraGameSdk.splashListener;
        if (ttsplashTemp != null) {
            splashCallBack = ttsplashTemp;
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Looks up the views, wires the back button to exit() and the close button to finish(),
        // then configures the WebView with JavaScript, zoom, wide viewport, DOM storage, file
        // access and multiple windows on.
        errorPageView = findViewById(R.id.error_page);
        webView = findViewById(R.id.webView);
        bannerLayout = findViewById(R.id.bannerLayout);
        errorView = findViewById(R.id.loading_viewg);
        gifImage = findViewById(R.id.gif_image);
        titleText = findViewById(R.id.gametitle);
        findViewById(R.id.game_center_back).setOnClickListener(new BackClickListener(this));//返回按钮
        findViewById(R.id.image_close_linear).setOnClickListener(new CloseClickListener(this));//关闭按钮

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 设置可以支持缩放
        webSettings.setSupportZoom(true);
        // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        //扩大比例的缩放
        webSettings.setUseWideViewPort(true);
        //自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // LOAD_NO_CACHE sends every load to the network, while app cache is still enabled with no
        // size cap below.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // webViewClient is a field initializer, so it already exists when onCreate calls
        // initViews.
        webView.setWebViewClient(webViewClient);
        IX5WebViewExtension ex = webView.getX5WebViewExtension();
        if (ex != null) {
            ex.setScrollBarFadingEnabled(false);
        }
        // Assigned last; the click listeners above only read context later, when they fire.
        context = getApplicationContext();
    }

    /**
     * 返回按钮逻辑
     */
    private void handleBack() {
        // Back mode 0 finishes. Mode 1 opens HuDongActivity with the back ad's adUrl. Mode 2 shows
        // the back ad on the first press and finishes on the next. Any other mode does nothing.
        if (AdConfig.getBackMode(context) != 0) {
            if (AdConfig.getBackMode(context) == 1) {
                String hudongUrl = null;
                try {
                    String adInfo = AdConfig.getBackAdInfo(context);
                    JSONObject jsonObject = new JSONObject(adInfo);
                    // Without adUrl the activity simply closes.
                    if (!jsonObject.has("adUrl")) {
                        finish();
                        return;
                    }
                    hudongUrl = jsonObject.getString("adUrl");
                    try {
                        // The stored URL is decoded once before it is passed on; in this path the
                        // activity is not finished and stays behind HuDongActivity.
                        hudongUrl = URLDecoder.decode(hudongUrl, "utf-8");
                        Logger.log("adUrl " + hudongUrl);
                        Intent intent = new Intent(this, HuDongActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("hudongUrl", hudongUrl);
                        intent.putExtra("activity", "GameActivity");
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        finish();
                    }
                } catch (Exception e) {
                    // Any failure to read or parse the back-ad info also closes the activity.
                    finish();
                }
            } else if (AdConfig.getBackMode(context) == 2) {
                // num starts at 0, so only the first press takes this branch. It is raised before
                // the try, so a failed parse still counts as the first press and the next press
                // finishes.
                if (num < 1) {
                    num++;
                    try {
                        String adInfo = AdConfig.getBackAdInfo(context);
                        JSONObject jsonObject = new JSONObject(adInfo);
                        int advertiserId = SdkUtils.getInt(jsonObject, "advertiserId");
                        int adType = SdkUtils.getInt(jsonObject, "adType");
                        AdRecord record = new AdRecord();
                        record.adType = adType;
                        record.advertiserId = advertiserId;
                        // Message 42 makes GameHandler call showAd with this record on the main
                        // looper.
                        handler.sendMessage(MessageBuilder.obtain(42, record));
                        // Clears any banner view before the back ad is shown.
                        if (bannerLayout != null) {
                            bannerLayout.removeAllViews();
                        }
                    } catch (Exception e) {
                    }
                } else {
                    finish();
                }
            }
        } else {
            finish();
        }
    }

    /**
     * JS调用
     */
    private void addJsBridge() {
        // Page scripts reach JsBridge under the name AndroidWebView.
        webView.addJavascriptInterface(new JsBridge(GameActivity.this), "AndroidWebView");
    }

    private boolean isTrustedPage() {
        // True only when the current page and url share the same non-null host. String.valueOf
        // turns a null pageUrl into "null", which parses with no host, so every check fails before
        // the first onPageStarted; an empty url also fails. Two paths on one host pass, while a
        // page on another host fails.
        String host = Uri.parse(String.valueOf(pageUrl)).getHost();
        return host != null && !TextUtils.isEmpty(url) && host.equals(Uri.parse(url).getHost());
    }

    /**
     * js调用java
     */
    public class JsBridge {
        /**
         * The methods read GameActivity.this.context rather than this field. Those that touch
         * views or start screens post a message to handler instead of acting directly.
         */
        private Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public String JzOpenISplashAdListener() {
            // Returns the game account id to trusted pages and null to anything else.
            if (!isTrustedPage()) return null;
            return SdkUtils.getGameAccountId(GameActivity.this.context);
        }

        @JavascriptInterface
        public void jzShowGameView(String idstring) {
            if (!isTrustedPage()) return;
            try {
                // gameUrl, gameIcon and gameId are written to the activity before message 48,
                // which the handler reads when it opens the game center. A missing key throws
                // JSONException, and then no message is sent.
                JSONObject jsobject = new JSONObject(idstring.toString());
                gameUrl = jsobject.getString("gameUrl");
                gameIcon = jsobject.getString("gameIcon");
                gameId = jsobject.getString("gameId");
                handler.sendEmptyMessage(48);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void openGameCallback(String adStatus) {
            Logger.log("openGameCallback = " + adStatus);
            try {
                // The page's status JSON replaces adStatus, and message 41 posts the queued
                // statuses; from then on, load errors are posted directly. A parse error is
                // swallowed and leaves adStatus unchanged.
                AdRecord newAdStatus = AdRecord.fromJson(new JSONObject(adStatus));
                GameActivity.this.adStatus = newAdStatus;
                Logger.log("openGameCallback  = " + GameActivity.this.adStatus.toString());
                handler.sendEmptyMessage(41);
            } catch (Exception e) {
            }
        }

        @JavascriptInterface
        public void jzOpenHdAdView(String adUrl) {
            if (!isTrustedPage()) return;
            Logger.log("openGameCallback = " + adUrl);
            try {
                // Starts HuDongActivity with the page-supplied address and type "1"; any failure
                // is ignored.
                Intent intent = new Intent(GameActivity.this, HuDongActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("hudongUrl", adUrl);
                intent.putExtra("type", "1");
                startActivity(intent);
            } catch (Exception e) {
            }
        }

        @JavascriptInterface
        public String initAccount() {
            if (!isTrustedPage()) return null;
            // Returns {"version":"v2","accountId":...}. A failed put is only logged, and whatever
            // was built so far is still returned.
            final String accountId = SdkUtils.getGameAccountId(GameActivity.this.context);
            JSONObject resultJson = new JSONObject();
            try {
                resultJson.put("version", "v2");
                resultJson.put("accountId", accountId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("tester", resultJson.toString()+"----->jsonObject");
            return resultJson.toString();
        }

        @JavascriptInterface
        public String jzGetUuid() {
            if (!isTrustedPage()) return null;
            try {
                Map<String, Object> map = new HashMap<>();
                // The result is assembled by string concatenation and then parsed only as a check:
                // a value containing a quote or backslash makes the parse throw, so the method
                // returns null. After a successful parse the concatenated string, not the parsed
                // object, is returned.
                String appId = "\"appid\":\"" + ApiConfig.clientId + "\"" + ",";
                String tokenUtil = "\"token\":\"" + AdConfig.getToken(GameActivity.this.context) + "\"" + ",";
                String accountId = "\"accountId\":\"" + SdkUtils.getGameAccountId(GameActivity.this.context) + "\"" + ",";
                String sdkVersion = "\"version\":\"" + "v2.3.0" + "\"";

                String result = "{" + appId + tokenUtil + accountId + sdkVersion + "}";
                JSONObject jsonObject = new JSONObject(result);
                Logger.log(result+"----->getuuid");
                return result;
            } catch (Exception e) {
                return null;
            }
        }

        @JavascriptInterface
        public void closeLoadingView() {
            try {
                // Message 68 hides the loading view and stops the frame animation on the main
                // thread.
                handler.sendEmptyMessage(68);
            } catch (Exception e) {
            }
        }

        @JavascriptInterface
        public void openMygameView(String gameAccountId) {
            if (!isTrustedPage()) return;

            try {
                // The account id travels as msg.obj to GamePageLauncher.openMyGame.
                Message msg = MessageBuilder.obtain(108, gameAccountId);
                handler.sendMessage(msg);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 返回键
     */
    public void exit() {
        // Shared by the back button and the hardware back key, so both follow the configured back
        // mode.
        handleBack();
    }

    /**
     * 上报广告事件
     */
    public void reportAdEvent(String adStatus) {
        // Callers pass an event path such as /clickad or /gamecenteropen. It is sent with the app
        // id, account id and fixed game id "1004" through SdkUtils.reportEvent.
        Map<String, String> params = new HashMap<String, String>();
        params.put("appId", AdConfig.getClientId(context));
        params.put("gameAccountId", SdkUtils.getGameAccountId(context));
        params.put("gameId", "1004");
        SdkUtils.reportEvent(context, adStatus, params);
    }

    /**
     * 上报广告状态
     */
    public void reportAdPlayStatus(String adStatus, int advertiserId, int adTypeId) {
        // Posts one ad status to /adplaystatus with the current time, ids and the status string as
        // openAdStatus. adTypeId and advertiserId go as decimal strings, and adfrom is always
        // closegamecenter.
        Map<String, String> params = new HashMap<>();
        params.put("type", "adplaystatus");
        params.put("time", SdkUtils.getTime());
        params.put("appId", AdConfig.getClientId(context));
        params.put("adType", String.valueOf(adTypeId));
        params.put("gameId", "1004");
        params.put("gameAccountId", SdkUtils.getGameAccountId(context));
        params.put("advertiserId", String.valueOf(advertiserId));
        params.put("openAdStatus", adStatus);
        params.put("adfrom", "closegamecenter");
        SdkUtils.postRequest(context, "/adplaystatus", params);
    }

    /**
     * 加载网页url
     */
    public void loadGameUrl() {
        // With no network, the error page replaces the loading view and nothing is requested.
        if (!SdkUtils.isNetworkAvailable(context)) {
            errorPageView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            return;
        }
        errorView.setVisibility(View.VISIBLE);
        Logger.log(" onClick " + url);
        // Once a url is known, the page is reloaded and both overlays are hidden at once, without
        // waiting for the load to finish.
        if (!TextUtils.isEmpty(url)) {
            webView.reload();
            errorPageView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            return;
        }
        // Reached only while url is empty. The /init request carries the client id, secret, host
        // and package name, and GameUrlCallBack finishes the setup. The else branch runs only if
        // connectivity dropped between the two checks.
        if (SdkUtils.isNetworkAvailable(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("clientId", AdConfig.getClientId(context));
            params.put("clientSecret", AdConfig.getClientSecret(context));
            params.put("host", AdConfig.getHost(context));
            params.put("packageName", context.getPackageName());
            String data = SdkUtils.encodeParams(params, "utf-8").toString();
            HttpRequest request = new HttpRequest(callBack_gameUrl);
            request.setBaseUrl(ApiConfig.baseUrl).setPath("/init").setBody(data);
            Logger.log(ApiConfig.baseUrl + "/init");
            HttpClient.getInstance().execute(request);
        } else {
            errorView.setVisibility(View.GONE);
            errorPageView.setVisibility(View.VISIBLE);
        }
    }

    protected void onStart() {
        super.onStart();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must come first: it assigns context and the view fields that everything below
        // reads.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        initViews();
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        webHeadTitle = intent.getStringExtra("webHeadTitle");
        titleText.setText(webHeadTitle);
        if (!TextUtils.isEmpty(url)) {
            errorView.setVisibility(View.VISIBLE);
            try {
                // If decoding throws, url keeps its raw value, and the finally block still loads
                // it when it is non-empty.
                url = URLDecoder.decode(url,"utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (!TextUtils.isEmpty(url)) {
                    webView.loadUrl(url);
                } else
                    errorPageView.setVisibility(View.VISIBLE);
            }
            // The same setup sequence runs in GameUrlCallBack.onSuccess for the /init path.
            addJsBridge();
            loadAds();
            setChromeClient();
            ApiConfig.activityList.add(this);
            bindCallbacks();
            // 加载事先写好的帧动画
            mAnim = (AnimationDrawable) gifImage.getBackground();
            // 开始动画
            mAnim.start();
        } else
            loadGameUrl();
    }

    @Override
    protected void onDestroy() {
        // The WebView is stopped and destroyed before super.onDestroy, and webView is nulled so
        // that GameUrlCallBack can tell the activity is gone. An exception here is only logged.
        try {
            if (webView != null) {
                webView.stopLoading();
                webView.destroy();
                webView = null;
            }
        } catch (Exception ex) {
            Log.e("GameActivity", ex.getMessage());
        }
        super.onDestroy();
    }

    private WebViewClient webViewClient = new GameWebViewClient(this);

    /**
     * Matches error-page titles by substring, either the Chinese phrases or the English Service
     * Unavailable. A null title during loading counts as not blocked.
     */
    public boolean isBlockedPage(String title) {
        // 页面未加载完成时标题可能为空
        if (title == null) {
            return false;
        }
        if (title.contains("访问被拒绝") || title.contains("禁止访问") || title.contains("找不到网页") || title.contains("网页无法打开") || title.contains("Service Unavailable")) {
            return true;
        }
        return false;
    }

    public void setChromeClient() {
        // Installed only after a URL is loaded, so title checks apply from the first load onward.
        webView.setWebChromeClient(new GameChromeClient(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is always consumed. A blocked title, a visible loading view or a visible error page
        // calls finish(), but exit() still runs afterwards and applies the back mode.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isBlockedPage(webView.getTitle())) {
                finish();
            }
            if (errorView.isShown()) {
                finish();
            }
            if (errorPageView.isShown()) {
                finish();
            }
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Bound to the main looper, so messages from bridge calls and handleBack run on the UI thread.
     */
    Handler handler = new GameHandler(this, Looper.getMainLooper());

    /**
     * 取游戏中心地址（/init）的回调：成功后按带 url 启动时的流程加载页面
     */
    static class GameUrlCallBack implements ResponseListener<GameResult> {
        /**
         * Handles the /init reply: on success it stores the config, takes the returned host as url
         * and repeats onCreate's setup. On failure it swaps the loading view for the error page.
         */
        private final GameActivity activity;

        GameUrlCallBack(GameActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(GameResult result) {
            if (activity.webView == null) {
                return;
            }
            String host = result.getData().getHost();
            // A non-zero code or an empty host is treated as a failure and sent to onFailure with
            // the result's code and message.
            if (result.getCode() != 0 || TextUtils.isEmpty(host)) {
                onFailure(result.getCode(), result.getMessage());
                return;
            }
            // The whole result is saved through AdConfig before the host is loaded and the ad
            // setup runs.
            AdConfig.saveGameConfig(activity.context, result);
            activity.url = host;
            activity.webView.loadUrl(host);
            activity.addJsBridge();
            activity.loadAds();
            activity.setChromeClient();
            ApiConfig.activityList.add(activity);
            activity.bindCallbacks();
            // Unlike onCreate, the animation cast is guarded by an instanceof check.
            if (activity.gifImage.getBackground() instanceof AnimationDrawable) {
                activity.mAnim = (AnimationDrawable) activity.gifImage.getBackground();
                activity.mAnim.start();
            }
        }

        @Override
        public void onFailure(int code, String message) {
            Logger.log("init fail " + code + " " + message);
            // Returns without touching views once onDestroy has cleared webView.
            if (activity.webView == null) {
                return;
            }
            activity.errorView.setVisibility(View.GONE);
            activity.errorPageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 游戏验证回调
     */
    static class VerifyGameCallBack implements ResponseListener<GameResult> {
        /**
         * Code 0 with an empty message counts as success and reports /gamecenteropen. Code 0 with
         * a message shows that message and reports nothing. Any other code, like a transport
         * failure, shows the failure toast.
         */
        private final GameActivity activity;

        VerifyGameCallBack(GameActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(GameResult result) {
            if (result.getCode() == 0) {
                if (TextUtils.isEmpty(result.getMessage())) {
                    Toast.makeText(activity.context, "游戏验证成功", Toast.LENGTH_SHORT).show();
                    activity.reportAdEvent("/gamecenteropen");
                } else {
                    Toast.makeText(activity.context, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity.context, "游戏验证失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(int code, String message) {
            Toast.makeText(activity.context, "游戏验证失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * banner 模板广告：渲染后放入 bannerLayout，展示/点击上报
     */
    static class FeedInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
        /**
         * Reports banner events with adType 1: a show posts the status built from (1, 1, 0) and a
         * render failure the status built from (1, 1, 1).
         */
        private final GameActivity activity;

        FeedInteractionListener(GameActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAdClicked(View view, int type) {
            activity.reportAdEvent("/clickad");
        }

        @Override
        public void onAdShow(View view, int type) {
            activity.reportAdPlayStatus(SdkUtils.buildAdStatus(1, 1, 0), 1, 1);
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            activity.reportAdPlayStatus(SdkUtils.buildAdStatus(1, 1, 1), 1, 1);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            if (activity.bannerLayout != null) {
                // removeAllViews keeps at most one rendered banner in bannerLayout.
                activity.bannerLayout.removeAllViews();
                activity.bannerLayout.addView(view);
            }
        }
    }

    /**
     * banner 不感兴趣：移除广告
     */
    static class FeedDislikeCallback extends BannerRemoveCallback {
        FeedDislikeCallback(GameActivity activity) {
            // Passes the layout captured at construction to BannerRemoveCallback.
            super(activity.bannerLayout);
        }
    }

    /**
     * 插屏模板广告：渲染成功即展示
     */
    static class NativeInteractionListener implements TTNativeExpressAd.AdInteractionListener {
        /**
         * Reports interstitial events with adType 7 and shows the ad it was built with once
         * rendering succeeds.
         */
        private final GameActivity activity;
        private final TTNativeExpressAd ad;

        NativeInteractionListener(GameActivity activity, TTNativeExpressAd ad) {
            this.activity = activity;
            this.ad = ad;
        }

        @Override
        public void onAdDismiss() {
            Logger.log("interaction ad dismiss");
        }

        @Override
        public void onAdClicked(View view, int type) {
            activity.reportAdEvent("/clickad");
        }

        @Override
        public void onAdShow(View view, int type) {
            activity.reportAdPlayStatus(SdkUtils.buildAdStatus(1, 7, 0), 1, 7);
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            activity.reportAdPlayStatus(SdkUtils.buildAdStatus(1, 7, 1), 1, 7);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            // The activity is passed as the host for the interstitial display.
            ad.showInteractionExpressAd(activity);
        }
    }

    /**
     * 开屏广告交给 FullScreenAdActivity 展示
     */
    static class SplashAdLauncher extends SplashAdContent {
        /**
         * The listener parameter is dropped; only the ad reaches SplashAdContent.
         */
        SplashAdLauncher(SplashAdListener listener, TTSplashAd ad) {
            super(ad);
        }
    }

    /**
     * 返回按钮
     */
    static class BackClickListener implements View.OnClickListener {
        /**
         * Routes the on-screen back button through exit(), so it obeys the back mode.
         */
        private final GameActivity activity;

        BackClickListener(GameActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.exit();
        }
    }

    /**
     * 关闭按钮
     */
    static class CloseClickListener implements View.OnClickListener {
        /**
         * Close always finishes directly and skips the back-mode logic.
         */
        private final GameActivity activity;

        CloseClickListener(GameActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    /**
     * 页面加载：支付链接交给外部应用，加载失败显示错误页
     */
    static class GameWebViewClient extends PayLinkWebViewClient {
        /**
         * Each override calls PayLinkWebViewClient first and then updates the activity's page
         * state.
         */
        private final GameActivity activity;

        GameWebViewClient(GameActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Recorded before any bridge call from the new page, so isTrustedPage judges that
            // page's host.
            activity.pageUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Counts every finished load, reloads included. The error page is hidden only when no
            // load error was seen.
            activity.loadCount++;
            if (!activity.loadError) {
                activity.errorPageView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Marks the error so that later onPageFinished calls do not hide the error page again.
            activity.loadError = true;
            activity.errorView.setVisibility(View.GONE);
            activity.errorPageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 页面标题：被拒绝/打不开的页面显示错误页
     */
    static class GameChromeClient extends WebChromeClient {
        /**
         * Shows the error page when a received title matches isBlockedPage.
         */
        private final GameActivity activity;

        GameChromeClient(GameActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (activity.isBlockedPage(title)) {
                activity.errorView.setVisibility(View.GONE);
                activity.errorPageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 页面（JS）请求在主线程的处理
     */
    static class GameHandler extends Handler {
        /**
         * Message codes: 41 posts queued statuses, 42 shows the AdRecord in msg.obj, 48 opens the
         * game center, 68 hides the loading view and 108 opens my games with msg.obj.
         */
        private final GameActivity activity;

        GameHandler(GameActivity activity, Looper looper) {
            super(looper);
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 41:
                    // 游戏已打开：补报之前积存的广告状态
                    for (String status : activity.realstatus) {
                        // adType is read back from each queued string; a string that is not JSON,
                        // or has no adType, is posted with 0.
                        int adType = 0;
                        try {
                            adType = new JSONObject(status).optInt("adType");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        activity.reportAdPlayStatus(status, 1, adType);
                    }
                    // Clearing stops a second openGameCallback from posting the same statuses
                    // again.
                    activity.realstatus.clear();
                    break;
                case 42:
                    // Only handleBack posts this code, with a record built from the back-ad info.
                    activity.showAd((AdRecord) msg.obj);
                    break;
                case 48:
                    // Uses the values that jzShowGameView stored just before posting.
                    GamePageLauncher.openGameCenter(activity, 0, activity.gameUrl, activity.gameIcon, activity.gameId);
                    break;
                case 68:
                    activity.errorView.setVisibility(View.GONE);
                    // The null check covers the /init path, where mAnim is only set when the
                    // background is an AnimationDrawable.
                    if (activity.mAnim != null) {
                        activity.mAnim.stop();
                    }
                    break;
                case 108:
                    // Passes msg.obj as given, the account id from openMygameView.
                    GamePageLauncher.openMyGame(activity, 0, msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 按广告类型展示广告：1 banner 2 开屏 3/4 激励视频（竖/横） 5/6 全屏视频（竖/横） 7 插屏
     */
    void showAd(AdRecord record) {
        // Types 1, 2 and 7 start a new load on every call and show through their listeners, while
        // types 3 to 6 play a video ad preloaded by loadAds. A type whose slot or ad is missing,
        // or any other number, does nothing.
        if (mTTAdNative == null) {
            return;
        }
        switch (record.adType) {
            case 1:
                if (mBannerSlot != null) mTTAdNative.loadBannerExpressAd(mBannerSlot, new BannerAdListener());
                break;
            case 2:
                // 3000 is the splash load timeout in milliseconds; SplashAdListener.onTimeout
                // fires when it passes.
                if (mNativeSlot != null) mTTAdNative.loadSplashAd(mNativeSlot, new SplashAdListener(), 3000);
                break;
            case 3:
                // Plays the vertical reward ad that listener key 1 stored.
                if (mttRewardVideoAd != null) mttRewardVideoAd.showRewardVideoAd(this);
                break;
            case 4:
                if (mttRewardVideoAdH != null) mttRewardVideoAdH.showRewardVideoAd(this);
                break;
            case 5:
                // Plays the vertical full-screen ad that listener key 1 stored; type 6 plays the
                // horizontal one from key 2.
                if (mttFullVideoAd != null) mttFullVideoAd.showFullScreenVideoAd(this);
                break;
            case 6:
                if (mttFullVideoAdH != null) mttFullVideoAdH.showFullScreenVideoAd(this);
                break;
            case 7:
                if (minterSlot != null) mTTAdNative.loadInteractionExpressAd(minterSlot, new NativeExpressAdListener());
                break;
            default:
                break;
        }
    }
}
