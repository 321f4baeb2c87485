/*
 * Hosts an H5 game in an X5 WebView and runs ads around it. The page calls the GameJsBridge
 * registered as AndroidWebView. openAd posts to uiHandler, which lists the advertisers that have a
 * slot for the requested type. sendNextOpenAd then walks the stored openAd config to pick one
 * entry and hands it to showAd. Load and play listeners report status to the server and call
 * sendNextOpenAd on failure, so the chain keeps trying until an ad closes or the config runs out.
 * A 40 ms timer drives the loading bar, and the back key goes through handleCloseGame, which may
 * show a back ad before it reports the close and finishes.
 */
package com.prisatra.sdk.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prisatra.sdk.gamesdk.model.AdRecord;
import com.prisatra.sdk.gamesdk.model.GameInfo2;
import com.prisatra.sdk.gamesdk.net.GameResult;
import com.prisatra.sdk.gamesdk.net.HttpClient;
import com.prisatra.sdk.gamesdk.net.HttpRequest;
import com.prisatra.sdk.gamesdk.net.ResponseListener;
import com.prisatra.sdk.gamesdk.callback.JzGDTUnifiedBannerADListenerCallBack;
import com.prisatra.sdk.gamesdk.callback.JzGDTUnifiedInterstitialADListenerCallBack;
import com.prisatra.sdk.gamesdk.callback.JzTTBannerAdListenerCallBack;
import com.prisatra.sdk.gamesdk.callback.JzTTFullVideoAdListenerCallBack;
import com.prisatra.sdk.gamesdk.callback.JzTTRewardVideoAdListenerCallBack;
import com.prisatra.sdk.gamesdk.callback.JzTTSplashListenerCallBack;
import com.prisatra.sdk.gamesdk.utils.CircleImageView;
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

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏中心页面（WebView 宿主）
 *
 * 职责：承载游戏 H5 页面、处理广告展示与状态上报。
 */
public class GameCenterActivity extends Activity {

    // ==================== 游戏基本参数 ====================
    String gameUrl = null;
    /**
     * Read from the launching Intent in onCreate and sent as gameId in every status and click
     * report.
     */
    String gameId;
    /**
     * Icon URL from the Intent; when it is non-null, a background thread downloads it into
     * loadingImage.
     */
    String gameIcon;
    private String skipType;
    /**
     * Set from the page's openAd JSON. loadAdvertiserIds filters advertisers by it, and
     * sendNextOpenAd accepts only config entries with this same type; showAd maps 1 to 7 to its
     * cases.
     */
    int adType;                       // 当前广告类型

    // ==================== 视图组件 ====================
    WebView webView;
    /**
     * Shown instead of buttonLayout once openGameCallback reports a landscape game, through
     * message 41.
     */
    LinearLayout horizontalButtonLayout;
    LinearLayout buttonLayout;
    LinearLayout loadingLayout;
    FrameLayout bannerLayout;
    CircleImageView loadingImage;
    ImageView errorPageImage;
    ProgressBar progressBar;
    TextView progressText;

    // ==================== 广告 Slot（TTAdSdk 广告容器）========
    String rewardVideoHorizontalId;
    /**
     * Slot code ids from advertiser 1's config, filled in loadAds; an empty id skips preloading
     * that video.
     */
    String rewardVideoVerticalId;
    String fullVideoHorizontalId;
    String fullVideoVerticalId;
    /**
     * Stays null when advertiser 1 has no config, and then showAd skips straight to the next
     * config entry for every type.
     */
    TTAdNative adNative;              // 广告加载器
    /**
     * These slots are built in loadAds only when the matching id is set. showAd loads from them on
     * demand and treats a null slot as unavailable.
     */
    AdSlot bannerAdSlot;
    AdSlot interstitialAdSlot;
    AdSlot loadingNativeAdSlot;

    // ==================== 定时器 ====================
    Timer reloadTimer;
    /**
     * Checked together with reloadTimer so that initViews schedules the 40 ms tick at most once.
     */
    private TimerTask reloadTask;

    // ==================== 广告回调（来自 PrisatraGameSdk）============
    JzTTRewardVideoAdListenerCallBack rewardVideoCallback;
    private JzTTBannerAdListenerCallBack bannerCallback;
    JzTTFullVideoAdListenerCallBack fullVideoCallback;
    private JzTTSplashListenerCallBack splashCallback;
    private JzGDTUnifiedBannerADListenerCallBack gdtBannerCallback;
    private JzGDTUnifiedInterstitialADListenerCallBack gdtInterstitialCallback;

    // ==================== 广告运行时状态 ====================
    private TTRewardVideoAd rewardVideoAd = null;
    private TTRewardVideoAd rewardVideoAdBackup = null;
    /**
     * Receives the first ad of each banner or interstitial express load; entries are only ever
     * added.
     */
    private List<TTNativeExpressAd> nativeExpressAds = new ArrayList<>();
    /**
     * Keeps its default of true until openGameCallback supplies the value that message 41 uses to
     * choose the button bar.
     */
    boolean isPortrait = true;         // 是否为竖屏游戏
    /**
     * Reward and full-video load callbacks append each status string here as well as reporting or
     * deferring it.
     */
    ArrayList<String> adStatusLog = new ArrayList<>();         // 本地广告状态日志
    /**
     * Only reward and full-video load errors defer this way; message 41 reports these entries and
     * clears the list.
     */
    ArrayList<String> pendingAdStatusLog = new ArrayList<>(); // 收到 openGameCallback 之前暂存的状态
    GameInfo2 adStatusTracker;
    String adJsonData;                 // 原始 openAd JSON 参数
    /**
     * In back mode 2, the first back press shows an ad and raises this to 1; the next press closes
     * the game.
     */
    private int adRequestCount = 0;   // 关闭游戏时的广告请求次数
    boolean isFirstLaunch = true;
    private boolean hasOpenAdRequest = false;
    /**
     * Set by onPause and onResume; openAd drops any request that arrives while the activity is
     * paused.
     */
    private boolean isPaused = false;
    /**
     * Sent as adfrom in status reports. openAd sets it to game and handleCloseGame sets it to
     * closegame, so it reflects the latest trigger.
     */
    private String adFrom = "";
    /**
     * Null until the page calls openGameCallback. Reward and full-video load errors check it to
     * decide whether to report at once or queue the status.
     */
    AdRecord gameAdRecord;             // openGameCallback 传入的游戏数据
    /**
     * Set in initViews. Every report and AdConfig lookup reads it, so initViews must run before
     * any of them.
     */
    Context appContext;

    // ==================== 广告回调临时持有 ====================
    TTRewardVideoAd rewardVideoAdLoaded = null;
    /**
     * Written by the load listeners and cleared by showAd right after showing, so each preloaded
     * video is shown at most once. Both orientations share one field, so the last to load wins.
     */
    TTFullScreenVideoAd fullVideoAdLoaded = null;

    // ==================== 多广告顺序展示 ====================
    int adIndex = 0;
    /**
     * Rebuilt by loadAdvertiserIds on each openAd; sendNextOpenAd matches config entries against
     * it by string form, e.g. 1 against "1".
     */
    List<Integer> advertiserIds = new ArrayList<>();  // 待展示的广告商 ID 列表
    /**
     * Reset to 0 by openAd and advanced past every entry examined, so a retry after a failure
     * resumes after the last tried entry.
     */
    private int adSendIndex = 0;                      // openAd 配置数组的读取游标
    /**
     * True from openAd until message 2000, an ad close or an interstitial dismiss. While it is
     * false, sendNextOpenAd returns at once, which ends the retry chain.
     */
    private boolean isOpenAdPending = false;

    // ==================== Handler ====================
    private Handler uiHandler = new GameCenterHandler(this, Looper.getMainLooper());
    private ImageView horizontalRefreshButton;
    private ImageView horizontalCloseButton;
    private ImageView refreshButton;
    private ImageView backButton;

    // ==================== 回调桥接（来自 PrisatraGameSdk 静态字段）======
    private void syncCallbacks() {
        // Copies each static listener that is set on PrisatraGameSdk; a null static leaves the
        // field as it was. Every use of these fields is null-checked, so an absent listener just
        // skips forwarding.
        if (PrisatraGameSdk.gdtBannerListener != null) gdtBannerCallback = PrisatraGameSdk.gdtBannerListener;
        if (PrisatraGameSdk.gdtInterstitialListener != null) gdtInterstitialCallback = PrisatraGameSdk.gdtInterstitialListener;
        if (PrisatraGameSdk.rewardVideoListener != null) rewardVideoCallback = PrisatraGameSdk.rewardVideoListener;
        if (PrisatraGameSdk.fullVideoListener != null) fullVideoCallback = PrisatraGameSdk.fullVideoListener;
        if (PrisatraGameSdk.bannerListener != null) bannerCallback = PrisatraGameSdk.bannerListener;
        if (PrisatraGameSdk.splashListener != null) splashCallback = PrisatraGameSdk.splashListener;
    }

    // ==================== 广告加载 ====================
    private void loadAds() {
        // 广告商 1 的配置
        AdInfo adInfo = AdConfig.getAdInfo(appContext, String.valueOf(1));
        // Only advertiser 1's config drives ad loading. Without it adNative stays null and showAd
        // treats every type as unavailable. Videos are preloaded here, while banner, interstitial
        // and splash only get slots for showAd to load later.
        if (adInfo != null) {
            adNative = TTAdSdk.getAdManager().createAdNative(this);

            rewardVideoHorizontalId = adInfo.getRewardVideoHorizontalId();
            rewardVideoVerticalId = adInfo.getRewardVideoVerticalId();

            // Each reward request asks for two ads and reports through a listener tagged 1 for
            // vertical and 2 for horizontal. Either result lands in rewardVideoAdLoaded.
            if (!TextUtils.isEmpty(rewardVideoVerticalId)) {
                AdSlot slot = new AdSlot.Builder()
                        .setCodeId(rewardVideoVerticalId)
                        .setSupportDeepLink(true).setAdCount(2)
                        .setImageAcceptedSize(1080, 1920)
                        .setRewardName("金币").setRewardAmount(3)
                        .setUserID("").setOrientation(TTAdConstant.VERTICAL)
                        .setMediaExtra("media_extra").build();
                adNative.loadRewardVideoAd(slot, new RewardVideoLoadListener(1));
            }
            if (!TextUtils.isEmpty(rewardVideoHorizontalId)) {
                AdSlot slot = new AdSlot.Builder()
                        .setCodeId(rewardVideoHorizontalId)
                        .setSupportDeepLink(true).setAdCount(2)
                        .setImageAcceptedSize(1080, 1920)
                        .setRewardName("金币").setRewardAmount(3)
                        .setUserID("").setOrientation(TTAdConstant.HORIZONTAL)
                        .setMediaExtra("media_extra").build();
                adNative.loadRewardVideoAd(slot, new RewardVideoLoadListener(2));
            }

            fullVideoHorizontalId = adInfo.getFullVideoHorizontalId();
            fullVideoVerticalId = adInfo.getFullVideoVerticalId();
            // Full-screen video requests carry no count or reward settings; horizontal is tagged 2
            // and vertical 1, and both fill fullVideoAdLoaded.
            if (!TextUtils.isEmpty(fullVideoHorizontalId)) {
                AdSlot slot = new AdSlot.Builder()
                        .setCodeId(fullVideoHorizontalId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setOrientation(TTAdConstant.HORIZONTAL)
                        .build();
                adNative.loadFullScreenVideoAd(slot, new FullVideoAdListener(2));
            }
            if (!TextUtils.isEmpty(fullVideoVerticalId)) {
                AdSlot slot = new AdSlot.Builder()
                        .setCodeId(fullVideoVerticalId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setOrientation(TTAdConstant.VERTICAL)
                        .build();
                adNative.loadFullScreenVideoAd(slot, new FullVideoAdListener(1));
            }

            String nativebannerId = adInfo.getNativebannerId();
            if (!TextUtils.isEmpty(nativebannerId)) {
                // The banner asks for one 640x50 express ad, matching the size of the strip it is
                // placed in.
                bannerAdSlot = new AdSlot.Builder()
                        .setCodeId(nativebannerId)
                        .setSupportDeepLink(true).setAdCount(1)
                        .setExpressViewAcceptedSize(640, 50)
                        .setImageAcceptedSize(640, 50).build();
            }

            String interId = adInfo.getInterId();
            if (!TextUtils.isEmpty(interId)) {
                interstitialAdSlot = new AdSlot.Builder()
                        .setCodeId(interId).setSupportDeepLink(true)
                        .setExpressViewAcceptedSize(350, 350)
                        .setImageAcceptedSize(600, 600).build();
            }

            String loadingNativeId = adInfo.getLoadingNativeId();
            if (!TextUtils.isEmpty(loadingNativeId)) {
                loadingNativeAdSlot = new AdSlot.Builder()
                        .setCodeId(loadingNativeId).setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920).build();
            }
        }

        // 广告商 3 的配置
        AdInfo otherInfo = AdConfig.getAdInfo(appContext, String.valueOf(3));
        if (otherInfo != null && TextUtils.isEmpty(otherInfo.getAppId())) {
        }
    }

    // ==================== WebView 初始化 ====================
    private void initViews() {
        errorPageImage = (ImageView) findViewById(R.id.error_page);
        webView = (WebView) findViewById(R.id.game_webView);
        bannerLayout = (FrameLayout) findViewById(R.id.bannerLayout);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_viewg);
        loadingImage = (CircleImageView) findViewById(R.id.game_loading);
        progressBar = (ProgressBar) findViewById(R.id.progressbar_1);
        progressText = (TextView) findViewById(R.id.game_proce_text);

        refreshButton = (ImageView) findViewById(R.id.game_refresh);
        backButton = (ImageView) findViewById(R.id.game_back);
        horizontalRefreshButton = (ImageView) findViewById(R.id.button_refresh_hori);
        horizontalCloseButton = (ImageView) findViewById(R.id.button_close_hori);
        buttonLayout = (LinearLayout) findViewById(R.id.linear_btn);
        horizontalButtonLayout = (LinearLayout) findViewById(R.id.linear_btn_hori);

        // JavaScript must stay enabled for the page to reach the AndroidWebView bridge.
        // LOAD_NO_CACHE makes every load, including reloads from the refresh buttons, fetch the
        // game from the network.
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setAllowFileAccess(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
        ws.setUseWideViewPort(true);
        ws.setSupportMultipleWindows(true);
        ws.setAppCacheEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setGeolocationEnabled(true);
        ws.setAppCacheMaxSize(9223372036854775807L);
        ws.setPluginState(WebSettings.PluginState.ON_DEMAND);
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(webViewClient);

        // getX5WebViewExtension can return null, so it is checked before scrollbar fading is
        // turned off.
        IX5WebViewExtension ext = webView.getX5WebViewExtension();
        if (ext != null) ext.setScrollBarFadingEnabled(false);

        // Test button that issues the same request a page would send for a reward video.
        findViewById(R.id.testjz).setOnClickListener(new TestButtonClickListener(this));

        // 每 40ms 执行一次的定时任务
        if (reloadTimer == null && reloadTask == null) {
            // The task only posts message 30. The handler advances the bar on the main thread and
            // cancels this timer at 100%; finish cancels it as well.
            reloadTimer = new Timer();
            reloadTask = new GameCenterTimerTask(this);
            reloadTimer.schedule(reloadTask, 0, 40);
        }

        appContext = getApplicationContext();
        // Without a network the error image shows at once. GameWebViewClient hides it later only
        // if a page finishes while errorRetryCount is 0.
        if (!SdkUtils.isNetworkAvailable(appContext)) {
            errorPageImage.setVisibility(View.VISIBLE);
        }

        // Portrait and landscape bars get equivalent listeners; message 41 decides which bar is
        // visible.
        refreshButton.setOnTouchListener(new RefreshTouchListener(this));
        backButton.setOnTouchListener(new BackTouchListener(this));
        horizontalRefreshButton.setOnTouchListener(new HorizontalRefreshTouchListener(this));
        horizontalCloseButton.setOnTouchListener(new HorizontalCloseTouchListener(this));
    }

    /**
     * Runs on every back request and does nothing until the SDK reports ready. Back mode 0 reports
     * and closes. Mode 1 opens the decoded adUrl from the back ad info in HuDongActivity, or
     * closes if the key is missing or parsing fails. Mode 2 shows one back ad through message 42
     * on the first press and closes on the next. Any other mode returns without closing.
     */
    private void handleCloseGame() {
        // Set before the ready check so that any status report from the back ad is tagged
        // closegame.
        adFrom = "closegame";
        if (!SdkUtils.isReady()) return;

        if (AdConfig.getBackMode(appContext) != 0) {
            if (AdConfig.getBackMode(appContext) == 1) {
                try {
                    String adJsonData = AdConfig.getBackAdInfo(appContext);
                    JSONObject obj = new JSONObject(adJsonData);
                    // A back ad config without adUrl closes the game directly.
                    if (!obj.has("adUrl")) {
                        reportCloseGame();
                        finish();
                        return;
                    }
                    String adUrl = obj.getString("adUrl");
                    try {
                        // The close is reported before the interactive page starts. On success
                        // this activity is not finished and stays beneath HuDongActivity.
                        reportCloseGame();
                        String hudongUrl = URLDecoder.decode(adUrl, "utf-8");
                        Logger.log("adUrl " + hudongUrl);
                        Intent intent = new Intent(GameCenterActivity.this, HuDongActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("hudongUrl", hudongUrl);
                        intent.putExtra("activity", "GameCenterActivity");
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        finish();
                    }
                } catch (Exception e) {
                    reportCloseGame();
                    finish();
                }
                return;
            }

            // A mode that is not 0, 1 or 2 ends here and leaves the game open.
            if (AdConfig.getBackMode(appContext) != 2) return;

            // Example: the first press, with adRequestCount at 0, shows the ad and sets it to 1;
            // the second press skips this block and falls through to report and finish. A JSON
            // error is swallowed but still counts as the attempt.
            if (adRequestCount < 1) {
                adRequestCount++;
                try {
                    String adJsonData = AdConfig.getBackAdInfo(appContext);
                    JSONObject obj = new JSONObject(adJsonData);
                    int advertiserId = SdkUtils.getInt(obj, "advertiserId");
                    int adType = SdkUtils.getInt(obj, "adType");
                    AdRecord record = new AdRecord();
                    record.adType = adType;
                    record.advertiserId = advertiserId;
                    // Message 42 is handled like 25 and calls showAd on the main thread. If that
                    // ad is unavailable, the follow-up sendNextOpenAd does nothing unless an
                    // openAd request is pending.
                    uiHandler.sendMessage(MessageBuilder.obtain(42, record));
                } catch (Exception ignored) {}
                return;
            }
        }

        // Back mode 0 and the second press in mode 2 end here.
        reportCloseGame();
        finish();
    }

    // ==================== JS Bridge ====================
    public class GameJsBridge {
        private Context context;
        public GameJsBridge(Context ctx) { context = ctx; }

        /**
         * Returns fixed version v2 plus the account id from SdkUtils, e.g.
         * {"version":"v2","accountId":…}. A put failure is only printed and the partial object is
         * returned.
         */
        @JavascriptInterface
        public String initAccount() {
            String gameAccountId = SdkUtils.getGameAccountId(appContext);
            JSONObject json = new JSONObject();
            try {
                json.put("version", "v2");
                json.put("accountId", gameAccountId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json.toString();
        }

        /**
         * Only logs the value the page passes; nothing else reacts to an exit call.
         */
        @JavascriptInterface
        public void jzExitGameCallback(String s) {
            Logger.log("jzExitGameCallback = " + s + "------->");
        }

        /**
         * Opens the given URL in HuDongActivity with type 1. Unlike the back-ad path, no activity
         * extra is set. Start failures are swallowed.
         */
        @JavascriptInterface
        public void jzOpenHdAdView(String hudongUrl) {
            Logger.log("jzOpenHdAdView = " + hudongUrl);
            try {
                Intent intent = new Intent(GameCenterActivity.this, HuDongActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("hudongUrl", hudongUrl);
                intent.putExtra("type", "1");
                startActivity(intent);
            } catch (Exception ignored) {}
        }

        /**
         * Entry point for page ad requests, e.g. {"adType":"3"}. The raw JSON is kept even when
         * the request is then dropped because the SDK is not ready or the activity is paused.
         * Otherwise the cursor resets, adType is parsed from a string field, the pending flag is
         * raised, and message 10 moves the advertiser lookup onto the main thread. A missing or
         * non-numeric adType throws and is only logged.
         */
        @JavascriptInterface
        public void openAd(String data) {
            adJsonData = data;
            hasOpenAdRequest = true;
            adFrom = "game";
            try {
                if (!SdkUtils.isReady()) return;
                if (isPaused) return;
                JSONObject json = new JSONObject(data);
                Logger.log("openAd = " + data + "----->");
                adSendIndex = 0;
                adType = Integer.valueOf(json.getString("adType"));
                isOpenAdPending = true;
                Message msg = new Message();
                msg.what = 10;
                uiHandler.sendMessage(msg);
            } catch (Exception e) {
                Logger.log("openAd = " + e.getMessage() + "---->Exception");
            }
        }

        /**
         * Called by the page once the game opens. The record is stored first so that later load
         * errors report directly, and message 41 then flushes deferred statuses and picks the
         * button bar. If the JSON fails to parse, nothing is stored. A missing isPortrait key
         * throws after the message is sent and leaves isPortrait at its previous value.
         */
        @JavascriptInterface
        public void openGameCallback(String data) {
            Logger.log("openGameCallback = " + data);
            try {
                JSONObject json = new JSONObject(data);
                AdRecord record = AdRecord.fromJson(json);
                gameAdRecord = record;
                Logger.log("openGameCallback  = " + gameAdRecord.toString());
                uiHandler.sendEmptyMessage(41);
                isPortrait = json.getBoolean("isPortrait");
                Log.i("openGameCallback", json.getBoolean("isPortrait") + "-------->");
            } catch (Exception e) {
                Log.i("openGameCallback", e.getMessage() + "-------->");
            }
        }
    }

    // ==================== 广告状态回调接口实现 ====================
    // RV（激励视频）Android 平台 Listener
    class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {
        /**
         * Handles preload results for one orientation; the constructor receives 1 for vertical and
         * 2 for horizontal.
         */
        int adIndex = 1;
        public RewardVideoLoadListener(int adIndex) { this.adIndex = adIndex; }

        @Override
        public void onError(int code, String message) {
            Logger.log("TTRewardVideoAdListener " + code + " --> " + message);
            String status = SdkUtils.buildAdStatus(1, 3, 3);
            if (gameAdRecord != null) {
                reportAdPlayStatus(status, 1, 3);
            } else {
                pendingAdStatusLog.add(status);
            }
            adStatusLog.add(status);
            sendNextOpenAd();
            if (rewardVideoCallback != null) rewardVideoCallback.onRewardVideoError(code, message);
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            Logger.log("onRewardVideoAdLoad---->");
            rewardVideoAdLoaded = ad;
            if (rewardVideoCallback != null) rewardVideoCallback.onRewardVideoAdLoad();
            ad.setRewardAdInteractionListener(new RewardVideoInteractionListener(this));
        }

        @Override
        public void onRewardVideoCached() {
            String status = SdkUtils.buildAdStatus(1, 3, 2);
            adStatusLog.add(status);
            Log.i("ysler", "onRewardVideoCached------->1");
            if (rewardVideoCallback != null) {
                Log.i("ysler", "onRewardVideoCached------->2");
                rewardVideoCallback.onRewardVideoCached();
            }
        }
    }

    // FullVideo（全屏视频）Android 平台 Listener
    class FullVideoAdListener implements TTAdNative.FullScreenVideoAdListener {
        /**
         * Uses the same numbering as the reward listener: 1 for vertical and 2 for horizontal.
         */
        int adIndex = 1;
        boolean isLoaded = true;
        public FullVideoAdListener(int index) { adIndex = index; }

        @Override
        public void onError(int code, String message) {
            Logger.log("TTFullVideoAdListener " + code + " --> " + message);
            String status = SdkUtils.buildAdStatus(1, 4, 3);
            if (gameAdRecord != null) {
                reportAdPlayStatus(status, 1, 5);
            } else {
                pendingAdStatusLog.add(status);
            }
            adStatusLog.add(status);
            sendNextOpenAd();
            if (fullVideoCallback != null) fullVideoCallback.onError(code, message);
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            fullVideoAdLoaded = ad;
            if (fullVideoCallback != null) fullVideoCallback.onFullScreenVideoAdLoad();
            ad.setFullScreenVideoAdInteractionListener(new FullVideoInteractionListener(this));
        }

        @Override
        public void onFullScreenVideoCached() {
            String status = SdkUtils.buildAdStatus(1, 4, 2);
            adStatusLog.add(status);
            if (fullVideoCallback != null) fullVideoCallback.onFullScreenVideoCached();
        }
    }

    // Banner（原生模板广告）Android 平台 Listener
    class NativeExpressBannerListener implements TTAdNative.NativeExpressAdListener {
        @Override
        public void onError(int code, String message) {
            Logger.log("TTBannerAdListener = " + message + "------->");
            String status = SdkUtils.buildAdStatus(1, 1, 1);
            reportAdPlayStatus(status, 1, 1);
            Logger.log("TTBanner onError " + code + " " + message + " status " + status);
            sendNextOpenAd();
            if (bannerCallback != null) bannerCallback.onTTBannerError(code, message);
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
            if (list == null || list.size() == 0) return;
            final TTNativeExpressAd ad = list.get(0);
            nativeExpressAds.add(ad);
            int interval = 1000 * 30;
            ad.setSlideIntervalTime(interval);
            bindBannerListener(ad);
            ad.render();
            if (bannerCallback != null) bannerCallback.onTTBannerNativeExpressAdLoad();
        }
    }

    // SDK 系统开屏广告 Android 平台 Listener
    class SplashLoadListener implements TTAdNative.SplashAdListener {
        @Override
        public void onError(int code, String message) {
            Logger.log("TTRewardVideoAdListener " + code + " --> " + message);
            String status = SdkUtils.buildAdStatus(1, 2, 1);
            reportAdPlayStatus(status, 1, 2);
            sendNextOpenAd();
            if (splashCallback != null) splashCallback.onTTSplashError(code, message);
        }

        @Override
        public void onSplashAdLoad(TTSplashAd ttSplashAd) {
            Logger.log(" onSplashAdLoad ");
            SplashAdHolder adListener = new SplashAdHolder(this, ttSplashAd);
            FullScreenAdActivity.launch(appContext, adListener);
            String status = SdkUtils.buildAdStatus(1, 2, 0);
            reportAdPlayStatus(status, 1, 2);
            if (splashCallback != null) splashCallback.onTTSplashSplashAdLoad();
        }

        @Override
        public void onTimeout() {
            sendNextOpenAd();
            if (splashCallback != null) splashCallback.onTTSplashTimeout();
        }
    }

    // 原生模板广告（adType 7）Android 平台 Listener
    class NativeExpressFeedListener implements TTAdNative.NativeExpressAdListener {
        @Override
        public void onError(int code, String message) {
            Logger.log("TTNativeExpressAdListener = " + message + "------->");
            String status = SdkUtils.buildAdStatus(1, 7, 0);
            reportAdPlayStatus(status, 1, 7);
            sendNextOpenAd();
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
            if (list == null || list.size() == 0) return;
            TTNativeExpressAd ad = list.get(0);
            nativeExpressAds.add(ad);
            ad.setSlideIntervalTime(30000);
            bindFeedListener(ad);
            ad.render();
        }
    }

    private void bindFeedListener(TTNativeExpressAd ad) {
        // The listener keeps the ad itself so it can call showInteractionExpressAd after
        // rendering.
        ad.setExpressInteractionListener(new FeedInteractionListener(this, ad));
    }

    private void bindBannerListener(TTNativeExpressAd ad) {
        // Besides the interaction listener, a dislike callback built from bannerLayout is
        // attached, with this activity passed as the context.
        ad.setExpressInteractionListener(new BannerInteractionListener(this));
        ad.setDislikeCallback(GameCenterActivity.this, new BannerDislikeCallback(this));
    }

    /**
     * Counts load errors since the last manual refresh. While it is non-zero, onPageFinished
     * leaves the error image shown.
     */
    int errorRetryCount = 0;

    // ==================== WebView Client ====================
    private WebViewClient webViewClient = new GameWebViewClient(this);

    // ==================== 网络请求回调 ====================
    ResponseListener<GameResult> requestCallback = new CloseGameResponseListener(this);

    // ==================== 生命周期 ====================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 28 and above, the window goes fullscreen and draws into the display cutout on
        // short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            View decorView = getWindow().getDecorView();
            int flags = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(flags);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        // initViews runs before the extras are read because it sets appContext, starts the
        // progress timer and installs the WebView client.
        setContentView(R.layout.activity_game_center);
        ApiConfig.activityList.add(this);
        initViews();

        gameUrl = getIntent().getStringExtra("game_url");
        gameIcon = getIntent().getStringExtra("gameIcon");
        gameId = getIntent().getStringExtra("gameId");
        skipType = getIntent().getStringExtra("skipType");

        // A missing URL shows the error image and returns, skipping the bridge, ad loading, chrome
        // client, callback sync and icon download.
        if (TextUtils.isEmpty(gameUrl)) {
            errorPageImage.setVisibility(View.VISIBLE);
            return;
        }

        // If decoding throws, gameUrl keeps its raw value and the finally block still loads it.
        try {
            gameUrl = java.net.URLDecoder.decode(gameUrl, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (TextUtils.isEmpty(gameUrl)) {
                errorPageImage.setVisibility(View.VISIBLE);
            } else {
                webView.loadUrl(gameUrl);
            }
        }

        // Ad loading depends on appContext from initViews. The chrome client set up here feeds
        // page progress into the loading bar's secondary progress.
        registerJsBridge();
        loadAds();
        setupWebChromeClient();
        syncCallbacks();

        try {
            if (gameIcon != null) {
                // loadBitmap blocks on the network, so it runs off the main thread and posts the
                // bitmap back as message 1000.
                new Thread(new GameIconLoader(this)).start();
            }
        } catch (Exception ignored) {}
    }

    @Override
    protected void onDestroy() {
        // Stops and destroys the WebView and drops the field; errors are only logged so that
        // super.onDestroy still runs.
        try {
            if (webView != null) {
                webView.stopLoading();
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            Log.e("GameActivity", e.getMessage());
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and routed to handleCloseGame, so the system never closes the
        // activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackRequested();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Pauses the page and makes openAd drop requests until onResume.
        super.onPause();
        webView.onPause();
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        isPaused = false;
    }

    @Override
    public void finish() {
        // Cancelling here also stops the tick when the bar never reached 100%.
        super.finish();
        if (reloadTimer != null) {
            reloadTimer.cancel();
        }
    }

    // ==================== 工具方法 ====================
    public void setupWebChromeClient() {
        // Installed after the page load has started; until then, progress is not forwarded to the
        // bar.
        webView.setWebChromeClient(new GameWebChromeClient(this));
    }

    void onBackRequested() {
        // Shared by the back key and by the portrait back and landscape close buttons.
        handleCloseGame();
    }

    private void registerJsBridge() {
        // Exposes GameJsBridge to page script under the name AndroidWebView.
        webView.addJavascriptInterface(new GameJsBridge(this), "AndroidWebView");
    }

    /**
     * Downloads and decodes the image with a 6 s connect timeout and posts the result as message
     * 1000 for loadingImage. A decode failure posts null; any exception skips the post and returns
     * null.
     */
    public Bitmap loadBitmap(String stringUrl) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(stringUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(6000);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.connect();
            InputStream is = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
            Message msg = new Message();
            msg.what = 1000;
            msg.obj = bitmap;
            uiHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    // ==================== 广告展示控制 ====================
    public void loadAdvertiserIds(int adType) {
        // Collects, in config order, the advertisers whose AdInfo has the id for the type: 1
        // banner, 2 loading native, 3 and 4 vertical and horizontal reward, 5 and 6 vertical and
        // horizontal full video, 7 interstitial; other types match none. Example: advertiser 1
        // with a vertical reward id and advertiser 3 without one give [1] for type 3. With no
        // config list, it returns before starting the walk.
        advertiserIds.clear();
        if (ApiConfig.gameAdInfo == null) return;
        if (ApiConfig.gameAdInfo.getAdInfoList() == null) return;
        List<AdInfo> adInfoList = ApiConfig.gameAdInfo.getAdInfoList();
        if (adInfoList == null) return;
        for (int i = 0; i < adInfoList.size(); i++) {
            boolean hasAd = false;
            if (adType == 1) {
                hasAd = !TextUtils.isEmpty(adInfoList.get(i).getNativebannerId());
            } else if (adType == 2) {
                hasAd = !TextUtils.isEmpty(adInfoList.get(i).getLoadingNativeId());
            } else if (adType == 3) {
                hasAd = !TextUtils.isEmpty(adInfoList.get(i).getRewardVideoVerticalId());
            } else if (adType == 4) {
                hasAd = !TextUtils.isEmpty(adInfoList.get(i).getRewardVideoHorizontalId());
            } else if (adType == 5) {
                hasAd = !TextUtils.isEmpty(adInfoList.get(i).getFullVideoVerticalId());
            } else if (adType == 6) {
                hasAd = !TextUtils.isEmpty(adInfoList.get(i).getFullVideoHorizontalId());
            } else if (adType == 7) {
                hasAd = !TextUtils.isEmpty(adInfoList.get(i).getInterId());
            }
            if (hasAd) {
                advertiserIds.add(adInfoList.get(i).getAdvertiserId());
            }
        }
        sendNextOpenAd();
    }

    // ==================== 广告数据上报 ====================
    public void reportAdPlayStatus(String adStatus, int advertiserIsTJQ, int adType) {
        // Posts one status to /adplaystatus with the time, client id, game and account ids and the
        // current adFrom. advertiserIsTJQ goes out as advertiserId, and every caller in this class
        // passes 1.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "adplaystatus");
        params.put("time", SdkUtils.getTime());
        params.put("appId", AdConfig.getClientId(appContext));
        params.put("adType", String.valueOf(adType));
        params.put("gameId", gameId);
        params.put("gameAccountId", SdkUtils.getGameAccountId(appContext));
        params.put("advertiserId", String.valueOf(advertiserIsTJQ));
        params.put("openAdStatus", adStatus);
        params.put("adfrom", adFrom);
        SdkUtils.postRequest(appContext, "/adplaystatus", params);
    }

    public void reportAdClick(String advertiserId, String adType) {
        // Sends the same identity fields as status reports but without adfrom. Callers pass
        // advertiser "1" and either the current adType or the fixed type of the clicked ad.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "clickad");
        params.put("time", SdkUtils.getTime());
        params.put("appId", AdConfig.getClientId(appContext));
        params.put("gameId", gameId);
        params.put("gameAccountId", SdkUtils.getGameAccountId(appContext));
        params.put("advertiserId", advertiserId);
        params.put("adType", adType);
        SdkUtils.postRequest(appContext, "/clickad", params);
    }

    public void reportCloseGame() {
        // Sends appId and token, form-encoded, to /closegameadinfo through HttpClient, with the
        // reply going to requestCallback. Message 26 clears the banner at once, without waiting
        // for the reply.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("appId", AdConfig.getClientId(appContext));
        paramsMap.put("token", AdConfig.getToken(appContext));
        String body = SdkUtils.encodeParams(paramsMap, "utf-8").toString();
        HttpRequest request = new HttpRequest(requestCallback);
        request.setBaseUrl(ApiConfig.baseUrl)
                .setPath("/closegameadinfo")
                .setBody(body);
        HttpClient.getInstance().execute(request);
        uiHandler.sendEmptyMessage(26);
    }

    // ==================== 页面工具 ====================
    public boolean isErrorPage(String title) {
        // Matches titles that contain common Chinese error texts (access denied, forbidden, page
        // not found, page cannot be opened) or Service Unavailable; the caller has already checked
        // for null.
        return title.contains("访问被拒绝") ||
                title.contains("禁止访问") ||
                title.contains("找不到网页") ||
                title.contains("网页无法打开") ||
                title.contains("Service Unavailable");
    }

    public void reloadPage() {
        // Clearing the count lets the next onPageFinished hide the error image if the reload
        // works.
        errorRetryCount = 0;
        webView.reload();
    }

    /**
     * Walks the openAd config (the stored JSON, else ApiConfig.defaultOpenAdJson) from adSendIndex
     * and picks the first entry whose advertiserId is in advertiserIds and whose adType equals
     * adType. It advances the cursor past that entry and posts message 25 for showAd; if no entry
     * remains, message 2000 ends the request. Example: config [{adv 1, type 1}, {adv 1, type 3}],
     * adType 3, ids [1]: entry 0 is skipped and entry 1 is sent with the cursor at 2. A later
     * failure returns here, finds 2 equal to the length, and posts 2000.
     */
    public void sendNextOpenAd() {
        if (!isOpenAdPending) return;
        String adJsonData = AdConfig.getOpenAdJson(appContext);
        Log.i("openAd", adJsonData + "---->temp");
        if (TextUtils.isEmpty(adJsonData)) {
            adJsonData = ApiConfig.defaultOpenAdJson;
        }
        try {
            JSONArray jsonArray = new JSONArray(adJsonData);
            int length = jsonArray.length();
            while (adSendIndex < length) {
                JSONObject obj = (JSONObject) jsonArray.get(adSendIndex);
                for (int i = 0; i < advertiserIds.size(); i++) {
                    if (obj.getString("advertiserId").equals(advertiserIds.get(i) + "")) {
                        int entryAdType = Integer.valueOf(obj.getString("adType"));
                        if (entryAdType == adType) {
                            adSendIndex++;
                            // The record is rebuilt from just adType and advertiserId, so other
                            // fields of the config entry are not passed on.
                            String json = "{\n" +
                                    "\t\"adType\": \"" + adType + "\",\n" +
                                    "\t\"advertiserId\": " + obj.getString("advertiserId") + "\n}";
                            JSONObject resultObj = new JSONObject(json);
                            Log.i("openAd", json + "---->json");
                            AdRecord record = AdRecord.fromJson(resultObj);
                            Logger.log("openAd = " + record.toString());
                            uiHandler.sendMessage(MessageBuilder.obtain(25, record));
                            return;
                        }
                    }
                }
                adSendIndex++;
            }
            Message msg = new Message();
            msg.what = 2000;
            uiHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("openAd", e.getMessage() + "---->sendAdStatus");
        }
    }

    // ==================== 广告展示 ====================
    /**
     * 按广告类型展示：1 banner 2 开屏 3/4 激励视频 5/6 全屏视频 7 插屏；没有可用广告时换下一个
     */
    void showAd(AdRecord record) {
        // Without adNative no type can be served, so the walk moves on at once.
        if (adNative == null) {
            sendNextOpenAd();
            return;
        }
        // Cases 1, 2 and 7 start a load whose listener shows the ad or moves on. Cases 3 to 6 show
        // a preloaded video and clear the field so it cannot be shown twice. A missing slot or
        // video breaks out to try the next entry.
        switch (record.adType) {
            case 1:
                if (bannerAdSlot == null) break;
                adNative.loadBannerExpressAd(bannerAdSlot, new NativeExpressBannerListener());
                return;
            case 2:
                if (loadingNativeAdSlot == null) break;
                // Requests the splash with a 3000 ms timeout; on timeout SplashLoadListener moves
                // to the next entry.
                adNative.loadSplashAd(loadingNativeAdSlot, new SplashLoadListener(), 3000);
                return;
            case 3:
            case 4:
                if (rewardVideoAdLoaded == null) break;
                // The orientation implied by the type is not checked; whichever reward video
                // loaded last serves both 3 and 4.
                rewardVideoAdLoaded.showRewardVideoAd(this);
                rewardVideoAdLoaded = null;
                return;
            case 5:
            case 6:
                if (fullVideoAdLoaded == null) break;
                fullVideoAdLoaded.showFullScreenVideoAd(this);
                fullVideoAdLoaded = null;
                return;
            case 7:
                if (interstitialAdSlot == null) break;
                adNative.loadInteractionExpressAd(interstitialAdSlot, new NativeExpressFeedListener());
                return;
            default:
                break;
        }
        sendNextOpenAd();
    }

    /**
     * Static, with an explicit activity reference, and every message acts on that activity on the
     * main thread. Codes: 10 advertiser lookup, 25 and 42 show a record, 26 clear the banner, 30
     * progress tick, 41 game opened, 1000 icon bitmap, 2000 no ad left.
     */
    static class GameCenterHandler extends Handler {
        private final GameCenterActivity activity;

        GameCenterHandler(GameCenterActivity activity, Looper looper) {
            super(looper);
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    // 页面请求广告：找出有此类广告位的广告商，依次尝试
                    activity.loadAdvertiserIds(activity.adType);
                    break;
                case 25:
                case 42:
                    activity.showAd((AdRecord) msg.obj);
                    break;
                case 26:
                    activity.bannerLayout.removeAllViews();
                    break;
                case 30:
                    // 加载进度平滑地追上页面的实际进度
                    int progress = activity.progressBar.getProgress();
                    // Example: with the page at 60 and the bar at 0, each 40 ms tick adds 1, so
                    // the bar reaches 60 after about 2.4 s and then waits for more page progress.
                    if (progress < activity.progressBar.getSecondaryProgress()) {
                        progress++;
                        activity.progressBar.setProgress(progress);
                        activity.progressText.setText(progress + "%");
                    }
                    // Reaching 100 hides the loading view and stops the timer, so the ticks end
                    // there.
                    if (progress >= 100) {
                        activity.loadingLayout.setVisibility(View.GONE);
                        activity.reloadTimer.cancel();
                    }
                    break;
                case 41:
                    // 游戏已打开：补报之前暂存的广告状态，横屏游戏显示横屏按钮
                    for (String status : activity.pendingAdStatusLog) {
                        // The adType is read back from each stored status JSON and falls back to 0
                        // when parsing fails or the field is absent.
                        int type = 0;
                        try {
                            type = new JSONObject(status).optInt("adType");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        activity.reportAdPlayStatus(status, 1, type);
                    }
                    activity.pendingAdStatusLog.clear();
                    // Portrait games get buttonLayout and landscape games get
                    // horizontalButtonLayout; exactly one of them is visible.
                    activity.buttonLayout.setVisibility(activity.isPortrait ? View.VISIBLE : View.GONE);
                    activity.horizontalButtonLayout.setVisibility(activity.isPortrait ? View.GONE : View.VISIBLE);
                    break;
                case 1000:
                    activity.loadingImage.setImageBitmap((Bitmap) msg.obj);
                    break;
                case 2000:
                    // 所有广告商都没有可展示的广告
                    activity.isOpenAdPending = false;
                    Logger.log("openAd: no ad");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs on the Timer's own thread, so it only posts message 30 to the main-thread handler.
     */
    static class GameCenterTimerTask extends TimerTask {
        private final GameCenterActivity activity;

        GameCenterTimerTask(GameCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            activity.uiHandler.sendEmptyMessage(30);
        }
    }

    /**
     * 测试按钮：按页面请求激励视频的方式请求一次广告
     */
    static class TestButtonClickListener implements View.OnClickListener {
        private final GameCenterActivity activity;

        TestButtonClickListener(GameCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Creates a new bridge and calls openAd directly, so the request still goes through
            // the ready and paused checks.
            activity.new GameJsBridge(activity).openAd("{\"adType\":\"3\"}");
        }
    }

    /**
     * Returning true consumes every touch on the button; only ACTION_UP triggers the reload.
     */
    static class RefreshTouchListener implements View.OnTouchListener {
        private final GameCenterActivity activity;

        RefreshTouchListener(GameCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                activity.reloadPage();
            }
            return true;
        }
    }

    /**
     * Uses the same touch handling, but ACTION_UP goes through handleCloseGame as the back key
     * does.
     */
    static class BackTouchListener implements View.OnTouchListener {
        private final GameCenterActivity activity;

        BackTouchListener(GameCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                activity.onBackRequested();
            }
            return true;
        }
    }

    /**
     * The landscape refresh button reuses the portrait behavior unchanged.
     */
    static class HorizontalRefreshTouchListener extends RefreshTouchListener {
        HorizontalRefreshTouchListener(GameCenterActivity activity) {
            super(activity);
        }
    }

    /**
     * The landscape close button behaves exactly like the portrait back button.
     */
    static class HorizontalCloseTouchListener extends BackTouchListener {
        HorizontalCloseTouchListener(GameCenterActivity activity) {
            super(activity);
        }
    }

    // 激励视频播放回调
    class RewardVideoInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
        private final RewardVideoLoadListener loadListener;

        RewardVideoInteractionListener(RewardVideoLoadListener loadListener) {
            this.loadListener = loadListener;
        }

        @Override
        public void onAdShow() {
            reportAdPlayStatus(SdkUtils.buildAdStatus(1, 3, 0), 1, 3);
            if (rewardVideoCallback != null) rewardVideoCallback.onAdShow();
        }

        @Override
        public void onAdVideoBarClick() {
            // Reports the adType the page last requested, not a fixed video type.
            reportAdClick("1", String.valueOf(adType));
            if (rewardVideoCallback != null) rewardVideoCallback.onAdVideoBarClick();
        }

        @Override
        public void onAdClose() {
            // Clearing the flag ends the request, so any later sendNextOpenAd call does nothing.
            isOpenAdPending = false;
            if (rewardVideoCallback != null) rewardVideoCallback.onAdClose();
        }

        @Override
        public void onVideoComplete() {
            if (rewardVideoCallback != null) rewardVideoCallback.onVideoComplete();
        }

        @Override
        public void onVideoError() {
            reportAdPlayStatus(SdkUtils.buildAdStatus(1, 3, 1), 1, 3);
            sendNextOpenAd();
            if (rewardVideoCallback != null) rewardVideoCallback.onVideoError();
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
            if (rewardVerify && rewardVideoCallback != null) rewardVideoCallback.onRewardVerify(rewardName);
        }

        @Override
        public void onSkippedVideo() {
            if (rewardVideoCallback != null) rewardVideoCallback.onSkippedVideo();
        }
    }

    // 全屏视频播放回调
    class FullVideoInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        private final FullVideoAdListener loadListener;

        FullVideoInteractionListener(FullVideoAdListener loadListener) {
            this.loadListener = loadListener;
        }

        @Override
        public void onAdShow() {
            // Full-video shows are reported under adType 5, the same type the full-video load
            // error path uses.
            reportAdPlayStatus(SdkUtils.buildAdStatus(1, 4, 0), 1, 5);
            if (fullVideoCallback != null) fullVideoCallback.onAdShow();
        }

        @Override
        public void onAdVideoBarClick() {
            reportAdClick("1", String.valueOf(adType));
            if (fullVideoCallback != null) fullVideoCallback.onAdVideoBarClick();
        }

        @Override
        public void onAdClose() {
            // Ends the request, as the reward close does.
            isOpenAdPending = false;
            if (fullVideoCallback != null) fullVideoCallback.onAdClose();
        }

        @Override
        public void onVideoComplete() {
            if (fullVideoCallback != null) fullVideoCallback.onVideoComplete();
        }

        @Override
        public void onSkippedVideo() {
            if (fullVideoCallback != null) fullVideoCallback.onSkippedVideo();
        }
    }

    // 开屏广告交给 FullScreenAdActivity 展示
    class SplashAdHolder extends SplashAdContent {
        /**
         * Passes only the ad to SplashAdContent; onSplashAdLoad hands this object to
         * FullScreenAdActivity.
         */
        SplashAdHolder(SplashLoadListener loadListener, TTSplashAd ad) {
            super(ad);
        }
    }

    // 插屏模板广告：渲染成功即展示
    static class FeedInteractionListener implements TTNativeExpressAd.AdInteractionListener {
        private final GameCenterActivity activity;
        /**
         * Kept so the ad can be shown once rendering succeeds.
         */
        private final TTNativeExpressAd ad;

        FeedInteractionListener(GameCenterActivity activity, TTNativeExpressAd ad) {
            this.activity = activity;
            this.ad = ad;
        }

        @Override
        public void onAdDismiss() {
            // A dismissed interstitial ends the request, like a closed video.
            activity.isOpenAdPending = false;
        }

        @Override
        public void onAdClicked(View view, int type) {
            activity.reportAdClick("1", "7");
        }

        @Override
        public void onAdShow(View view, int type) {
            activity.reportAdPlayStatus(SdkUtils.buildAdStatus(1, 7, 0), 1, 7);
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            activity.reportAdPlayStatus(SdkUtils.buildAdStatus(1, 7, 1), 1, 7);
            activity.sendNextOpenAd();
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            // Rendering success is the only point where the interstitial is shown.
            ad.showInteractionExpressAd(activity);
        }
    }

    // banner 模板广告：渲染后放入 bannerLayout
    static class BannerInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
        private final GameCenterActivity activity;

        BannerInteractionListener(GameCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAdClicked(View view, int type) {
            activity.reportAdClick("1", "1");
        }

        @Override
        public void onAdShow(View view, int type) {
            activity.reportAdPlayStatus(SdkUtils.buildAdStatus(1, 1, 0), 1, 1);
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            // A banner render failure is reported and the walk moves on, as for a load error.
            activity.reportAdPlayStatus(SdkUtils.buildAdStatus(1, 1, 1), 1, 1);
            activity.sendNextOpenAd();
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            // Removes the previous banner first, so the layout holds at most one ad view.
            activity.bannerLayout.removeAllViews();
            activity.bannerLayout.addView(view);
        }
    }

    static class BannerDislikeCallback extends BannerRemoveCallback {
        BannerDislikeCallback(GameCenterActivity activity) {
            // Receives bannerLayout as it is at construction time, after initViews has set it.
            super(activity.bannerLayout);
        }
    }

    // 页面加载：支付链接交给外部应用，加载失败显示错误页
    static class GameWebViewClient extends PayLinkWebViewClient {
        private final GameCenterActivity activity;

        GameWebViewClient(GameCenterActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Example: a failed load sets errorRetryCount to 1 and shows the image. Because the
            // page still finishes, the image stays until reloadPage resets the count and a reload
            // finishes.
            if (activity.errorRetryCount == 0) {
                activity.errorPageImage.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Each error adds to the count, so a failed page keeps the error image through its own
            // onPageFinished.
            activity.errorRetryCount++;
            activity.errorPageImage.setVisibility(View.VISIBLE);
        }
    }

    // 关闭游戏时上报的回调：保存下次关闭时的广告配置
    static class CloseGameResponseListener implements ResponseListener<GameResult> {
        private final GameCenterActivity activity;

        CloseGameResponseListener(GameCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(GameResult result) {
            if (result.getCode() == 0 && activity.appContext != null) {
                AdConfig.saveGameConfig(activity.appContext, result);
            }
        }

        @Override
        public void onFailure(int code, String message) {
            // Failures are only logged, so the previously saved game config stays in place.
            Logger.log("closegameadinfo fail " + code + " " + message);
        }
    }

    // 页面进度与标题
    static class GameWebChromeClient extends WebChromeClient {
        private final GameCenterActivity activity;

        GameWebChromeClient(GameCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The secondary progress is only the target; the tick in message 30 moves the visible
            // progress toward it one step at a time.
            activity.progressBar.setSecondaryProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Some failures arrive as an error page with a normal load, so the title is checked as
            // well as onReceivedError.
            if (title != null && activity.isErrorPage(title)) {
                activity.errorPageImage.setVisibility(View.VISIBLE);
            }
        }
    }

    // 后台线程加载游戏图标
    static class GameIconLoader implements Runnable {
        private final GameCenterActivity activity;

        GameIconLoader(GameCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // The download happens on this thread, and the result reaches the UI only through
            // message 1000.
            activity.loadBitmap(activity.gameIcon);
        }
    }
}
