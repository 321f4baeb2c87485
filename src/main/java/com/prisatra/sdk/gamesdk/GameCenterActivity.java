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
    String gameId;
    String gameIcon;
    private String skipType;
    int adType;                       // 当前广告类型

    // ==================== 视图组件 ====================
    WebView webView;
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
    String rewardVideoVerticalId;
    String fullVideoHorizontalId;
    String fullVideoVerticalId;
    TTAdNative adNative;              // 广告加载器
    AdSlot bannerAdSlot;
    AdSlot interstitialAdSlot;
    AdSlot loadingNativeAdSlot;

    // ==================== 定时器 ====================
    Timer reloadTimer;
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
    private List<TTNativeExpressAd> nativeExpressAds = new ArrayList<>();
    boolean isPortrait = true;         // 是否为竖屏游戏
    ArrayList<String> adStatusLog = new ArrayList<>();         // 本地广告状态日志
    ArrayList<String> pendingAdStatusLog = new ArrayList<>(); // 收到 openGameCallback 之前暂存的状态
    GameInfo2 adStatusTracker;
    String adJsonData;                 // 原始 openAd JSON 参数
    private int adRequestCount = 0;   // 关闭游戏时的广告请求次数
    boolean isFirstLaunch = true;
    private boolean hasOpenAdRequest = false;
    private boolean isPaused = false;
    private String adFrom = "";
    AdRecord gameAdRecord;             // openGameCallback 传入的游戏数据
    Context appContext;

    // ==================== 广告回调临时持有 ====================
    TTRewardVideoAd rewardVideoAdLoaded = null;
    TTFullScreenVideoAd fullVideoAdLoaded = null;

    // ==================== 多广告顺序展示 ====================
    int adIndex = 0;
    List<Integer> advertiserIds = new ArrayList<>();  // 待展示的广告商 ID 列表
    private int adSendIndex = 0;                      // openAd 配置数组的读取游标
    private boolean isOpenAdPending = false;

    // ==================== Handler ====================
    private Handler uiHandler = new GameCenterHandler(this, Looper.getMainLooper());
    private ImageView horizontalRefreshButton;
    private ImageView horizontalCloseButton;
    private ImageView refreshButton;
    private ImageView backButton;

    // ==================== 回调桥接（来自 PrisatraGameSdk 静态字段）======
    private void syncCallbacks() {
        if (PrisatraGameSdk.gdtBannerCallback != null) gdtBannerCallback = PrisatraGameSdk.gdtBannerCallback;
        if (PrisatraGameSdk.gdtInterstitialCallback != null) gdtInterstitialCallback = PrisatraGameSdk.gdtInterstitialCallback;
        if (PrisatraGameSdk.rewardVideoCallback != null) rewardVideoCallback = PrisatraGameSdk.rewardVideoCallback;
        if (PrisatraGameSdk.fullVideoCallback != null) fullVideoCallback = PrisatraGameSdk.fullVideoCallback;
        if (PrisatraGameSdk.bannerCallback != null) bannerCallback = PrisatraGameSdk.bannerCallback;
        if (PrisatraGameSdk.splashCallback != null) splashCallback = PrisatraGameSdk.splashCallback;
    }

    // ==================== 广告加载 ====================
    private void loadAds() {
        // 广告商 1 的配置
        AdInfo adInfo = AdConfig.getAdInfo(appContext, String.valueOf(1));
        if (adInfo != null) {
            adNative = TTAdSdk.getAdManager().createAdNative(this);

            rewardVideoHorizontalId = adInfo.getRewardVideoHorizontalId();
            rewardVideoVerticalId = adInfo.getRewardVideoVerticalId();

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

        IX5WebViewExtension ext = webView.getX5WebViewExtension();
        if (ext != null) ext.setScrollBarFadingEnabled(false);

        findViewById(R.id.testjz).setOnClickListener(new TestButtonClickListener(this));

        // 每 40ms 执行一次的定时任务
        if (reloadTimer == null && reloadTask == null) {
            reloadTimer = new Timer();
            reloadTask = new GameCenterTimerTask(this);
            reloadTimer.schedule(reloadTask, 0, 40);
        }

        appContext = getApplicationContext();
        if (!SdkUtils.isNetworkAvailable(appContext)) {
            errorPageImage.setVisibility(View.VISIBLE);
        }

        refreshButton.setOnTouchListener(new RefreshTouchListener(this));
        backButton.setOnTouchListener(new BackTouchListener(this));
        horizontalRefreshButton.setOnTouchListener(new HorizontalRefreshTouchListener(this));
        horizontalCloseButton.setOnTouchListener(new HorizontalCloseTouchListener(this));
    }

    private void handleCloseGame() {
        adFrom = "closegame";
        if (!SdkUtils.isReady()) return;

        if (AdConfig.getAdStatus(appContext) != 0) {
            if (AdConfig.getAdStatus(appContext) == 1) {
                try {
                    String adJsonData = AdConfig.getAdJson(appContext);
                    JSONObject obj = new JSONObject(adJsonData);
                    if (!obj.has("adUrl")) return;
                    String adUrl = obj.getString("adUrl");
                    try {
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
                    }
                } catch (Exception e) {
                    reportCloseGame();
                    finish();
                }
                return;
            }

            if (AdConfig.getAdStatus(appContext) != 2) return;

            if (adRequestCount < 1) {
                adRequestCount++;
                try {
                    String adJsonData = AdConfig.getAdJson(appContext);
                    JSONObject obj = new JSONObject(adJsonData);
                    int advertiserId = SdkUtils.getInt(obj, "advertiserId");
                    int adType = SdkUtils.getInt(obj, "adType");
                    AdRecord record = new AdRecord();
                    record.adType = adType;
                    record.advertiserId = advertiserId;
                    uiHandler.sendMessage(MessageBuilder.build(42, record));
                } catch (Exception ignored) {}
                return;
            }
        }

        reportCloseGame();
        finish();
    }

    // ==================== JS Bridge ====================
    public class GameJsBridge {
        private Context context;
        public GameJsBridge(Context ctx) { context = ctx; }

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

        @JavascriptInterface
        public void jzExitGameCallback(String s) {
            Logger.log("jzExitGameCallback = " + s + "------->");
        }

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
        int adIndex = 1;
        public RewardVideoLoadListener(int adIndex) { this.adIndex = adIndex; }

        @Override
        public void onError(int i, String s) {
            Logger.log("TTRewardVideoAdListener " + i + " --> " + s);
            String status = SdkUtils.buildStatus(1, 3, 3);
            if (gameAdRecord != null) {
                reportAdPlayStatus(status, 1, 3);
            } else {
                pendingAdStatusLog.add(status);
            }
            adStatusLog.add(status);
            sendNextOpenAd();
            if (rewardVideoCallback != null) rewardVideoCallback.onRewardVideoError(i, s);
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
            String status = SdkUtils.buildStatus(1, 3, 2);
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
        int adIndex = 1;
        boolean isLoaded = true;
        public FullVideoAdListener(int index) { adIndex = index; }

        @Override
        public void onError(int i, String s) {
            Logger.log("TTFullVideoAdListener " + i + " --> " + s);
            String status = SdkUtils.buildStatus(1, 4, 3);
            if (gameAdRecord != null) {
                reportAdPlayStatus(status, 1, 5);
            } else {
                pendingAdStatusLog.add(status);
            }
            adStatusLog.add(status);
            sendNextOpenAd();
            if (fullVideoCallback != null) fullVideoCallback.onError(i, s);
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            fullVideoAdLoaded = ad;
            if (fullVideoCallback != null) fullVideoCallback.onFullScreenVideoAdLoad();
            ad.setFullScreenVideoAdInteractionListener(new FullVideoInteractionListener(this));
        }

        @Override
        public void onFullScreenVideoCached() {
            String status = SdkUtils.buildStatus(1, 4, 2);
            adStatusLog.add(status);
            if (fullVideoCallback != null) fullVideoCallback.onFullScreenVideoCached();
        }
    }

    // Banner（原生模板广告）Android 平台 Listener
    class NativeExpressBannerListener implements TTAdNative.NativeExpressAdListener {
        @Override
        public void onError(int i, String s) {
            Logger.log("TTBannerAdListener = " + s + "------->");
            String status = SdkUtils.buildStatus(1, 1, 1);
            reportAdPlayStatus(status, 1, 1);
            Logger.log("TTBanner onError " + i + " " + s + " status " + status);
            sendNextOpenAd();
            if (bannerCallback != null) bannerCallback.onTTBannerError(i, s);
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
        public void onError(int i, String s) {
            Logger.log("TTRewardVideoAdListener " + i + " --> " + s);
            String status = SdkUtils.buildStatus(1, 2, 1);
            reportAdPlayStatus(status, 1, 2);
            sendNextOpenAd();
            if (splashCallback != null) splashCallback.onTTSplashError(i, s);
        }

        @Override
        public void onSplashAdLoad(TTSplashAd ttSplashAd) {
            Logger.log(" onSplashAdLoad ");
            SplashAdHolder adListener = new SplashAdHolder(this, ttSplashAd);
            FullScreenAdActivity.launch(appContext, adListener);
            String status = SdkUtils.buildStatus(1, 2, 0);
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
        public void onError(int i, String s) {
            Logger.log("TTNativeExpressAdListener = " + s + "------->");
            String status = SdkUtils.buildStatus(1, 7, 0);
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
        ad.setExpressInteractionListener(new FeedInteractionListener(this, ad));
    }

    private void bindBannerListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new BannerInteractionListener(this));
        ad.setDislikeCallback(GameCenterActivity.this, new BannerDislikeCallback(this));
    }

    int errorRetryCount = 0;

    // ==================== WebView Client ====================
    private WebViewClient webViewClient = new GameWebViewClient(this);

    // ==================== 网络请求回调 ====================
    ResponseListener<GameResult> requestCallback = new CloseGameResponseListener(this);

    // ==================== 生命周期 ====================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            View decorView = getWindow().getDecorView();
            int flags = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(flags);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        setContentView(R.layout.activity_game_center);
        GameSdkGlobals.activities.add(this);
        initViews();

        gameUrl = getIntent().getStringExtra("game_url");
        gameIcon = getIntent().getStringExtra("gameIcon");
        gameId = getIntent().getStringExtra("gameId");
        skipType = getIntent().getStringExtra("skipType");

        if (TextUtils.isEmpty(gameUrl)) {
            errorPageImage.setVisibility(View.VISIBLE);
            return;
        }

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

        registerJsBridge();
        loadAds();
        setupWebChromeClient();
        syncCallbacks();

        try {
            if (gameIcon != null) {
                new Thread(new GameIconLoader(this)).start();
            }
        } catch (Exception ignored) {}
    }

    @Override
    protected void onDestroy() {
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
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackRequested();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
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
        super.finish();
        if (reloadTimer != null) {
            reloadTimer.cancel();
        }
    }

    // ==================== 工具方法 ====================
    public void setupWebChromeClient() {
        webView.setWebChromeClient(new GameWebChromeClient(this));
    }

    void onBackRequested() {
        handleCloseGame();
    }

    private void registerJsBridge() {
        webView.addJavascriptInterface(new GameJsBridge(this), "AndroidWebView");
    }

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
        advertiserIds.clear();
        if (GameSdkGlobals.gameAdInfo == null) return;
        if (GameSdkGlobals.gameAdInfo.getAdInfoList() == null) return;
        List<AdInfo> adInfoList = GameSdkGlobals.gameAdInfo.getAdInfoList();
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
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "adplaystatus");
        params.put("time", SdkUtils.getTimestamp());
        params.put("appId", AdConfig.getAppId(appContext));
        params.put("adType", String.valueOf(adType));
        params.put("gameId", gameId);
        params.put("gameAccountId", SdkUtils.getGameAccountId(appContext));
        params.put("advertiserId", String.valueOf(advertiserIsTJQ));
        params.put("openAdStatus", adStatus);
        params.put("adfrom", adFrom);
        SdkUtils.postRequest(appContext, "/adplaystatus", params);
    }

    public void reportAdClick(String advertiserId, String adType) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "clickad");
        params.put("time", SdkUtils.getTimestamp());
        params.put("appId", AdConfig.getAppId(appContext));
        params.put("gameId", gameId);
        params.put("gameAccountId", SdkUtils.getGameAccountId(appContext));
        params.put("advertiserId", advertiserId);
        params.put("adType", adType);
        SdkUtils.postRequest(appContext, "/clickad", params);
    }

    public void reportCloseGame() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("appId", AdConfig.getAppId(appContext));
        paramsMap.put("token", AdConfig.getToken(appContext));
        String body = SdkUtils.encodeParams(paramsMap, "utf-8").toString();
        HttpRequest request = new HttpRequest(requestCallback);
        request.setBaseUrl(GameSdkGlobals.baseUrl)
                .setPath("/closegameadinfo")
                .setBody(body);
        HttpClient.getInstance().execute(request);
        uiHandler.sendEmptyMessage(26);
    }

    // ==================== 页面工具 ====================
    public boolean isErrorPage(String title) {
        return title.contains("访问被拒绝") ||
                title.contains("禁止访问") ||
                title.contains("找不到网页") ||
                title.contains("网页无法打开") ||
                title.contains("Service Unavailable");
    }

    public void reloadPage() {
        errorRetryCount = 0;
        webView.reload();
    }

    public void sendNextOpenAd() {
        if (!isOpenAdPending) return;
        String adJsonData = AdConfig.getOpenAdJson(appContext);
        Log.i("openAd", adJsonData + "---->temp");
        if (TextUtils.isEmpty(adJsonData)) {
            adJsonData = GameSdkGlobals.defaultOpenAdJson;
        }
        try {
            JSONArray jsonArray = new JSONArray(adJsonData);
            int length = jsonArray.length();
            while (adSendIndex < length) {
                JSONObject obj = (JSONObject) jsonArray.get(adSendIndex);
                for (int i = 0; i < advertiserIds.size(); i++) {
                    if (obj.getString("advertiserId").equals(advertiserIds.get(i) + "")) {
                        int target = Integer.valueOf(obj.getString("adType"));
                        if (target == adType) {
                            adSendIndex++;
                            String json = "{\n" +
                                    "\t\"adType\": \"" + adType + "\",\n" +
                                    "\t\"advertiserId\": " + obj.getString("advertiserId") + "\n}";
                            JSONObject resultObj = new JSONObject(json);
                            Log.i("openAd", json + "---->json");
                            AdRecord record = AdRecord.fromJson(resultObj);
                            Logger.log("openAd = " + record.toString());
                            uiHandler.sendMessage(MessageBuilder.build(25, record));
                            reportAdClick(obj.getString("advertiserId"), obj.getString("adType"));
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
}
