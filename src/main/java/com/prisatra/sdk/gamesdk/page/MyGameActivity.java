/*
 * Hosts a web page in an X5 web view, taken either from a URL-encoded "url" extra in the launching
 * intent or from the host returned by the /init endpoint, and lets that page drive native behavior
 * through a JavaScript bridge named AndroidWebView. Bridge methods pass view work to uiHandler, a
 * handler on the main looper, as posted runnables or numbered messages; these hide the loading
 * overlay, load a banner or interstitial express ad, or open the game center. Ad lifecycle events
 * are reported through reportAdPlayStatus, which sends nothing until the page has supplied
 * gameOpenData through openGameCallback. The error and loading overlays are switched by network
 * checks, web client errors, page titles and /init results.
 */
package com.prisatra.sdk.gamesdk.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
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

import com.prisatra.sdk.gamesdk.AdInfo;
import com.prisatra.sdk.gamesdk.ApiConfig;
import com.prisatra.sdk.gamesdk.BannerRemoveCallback;
import com.prisatra.sdk.gamesdk.GamePageLauncher;
import com.prisatra.sdk.gamesdk.PayLinkWebViewClient;
import com.prisatra.sdk.gamesdk.AdConfig;
import com.prisatra.sdk.gamesdk.HuDongActivity;
import com.prisatra.sdk.gamesdk.Logger;
import com.prisatra.sdk.gamesdk.MessageBuilder;
import com.prisatra.sdk.gamesdk.R;
import com.prisatra.sdk.gamesdk.SdkUtils;
import com.prisatra.sdk.gamesdk.model.AdRecord;
import com.prisatra.sdk.gamesdk.model.GameInfo2;
import com.prisatra.sdk.gamesdk.net.GameResult;
import com.prisatra.sdk.gamesdk.net.HttpClient;
import com.prisatra.sdk.gamesdk.net.HttpRequest;
import com.prisatra.sdk.gamesdk.net.ResponseListener;
import com.prisatra.sdk.gamesdk.webview.X5WebView;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyGameActivity extends Activity {
    X5WebView webView;
    ImageView errorPage;
    Context context;
    RelativeLayout loadingView;
    ImageView gifImage;
    AnimationDrawable loadingAnimation;

    //视频插屏广告
    TTFullScreenVideoAd fullScreenAd;
    TTFullScreenVideoAd fullScreenAdCache;
    AdSlot adSlot;
    TTAdNative adNative;
    /**
     * Written by the bridge method jzShowGameView and read on the main thread when message 48
     * reaches GameHandler, which passes them to the game center launcher.
     */
    String gameUrl, gameIcon, gameId;
    //激励视频
    TTRewardVideoAd rewardAd = null;
    TTRewardVideoAd rewardAdCache = null;
    //横幅广告


    FrameLayout bannerLayout;
    AdSlot bannerAdSlot;

    /**
     * Every express ad that loads, banner or interstitial, is appended here, so this activity
     * keeps a reference to each one.
     */
    private List<TTNativeExpressAd> expressAds = new ArrayList<>();
    /**
     * Holds the decoded intent URL or the /init host; loadGame reloads the page when this is set
     * and requests /init when it is empty.
     */
    String url = null;
    /**
     * Set by openGameCallback from page JSON; while it is null, reportAdPlayStatus sends nothing.
     */
    AdRecord gameOpenData;
    /**
     * Read only by VerifyResponseListener, which loads its url after a successful /verifygame
     * response.
     */
    GameInfo2 gameInfo;
    ArrayList<String> historyUrls = new ArrayList<>();
    ArrayList<String> loadedUrls = new ArrayList<>();
    private int loadState = 0;
    /**
     * One listener instance is shared by every /init request that loadGame issues.
     */
    ResponseListener<GameResult> requestCallback = new InitResponseListener(this);
    boolean loaded = false;
    boolean webEnabled = true;
    HashMap<Integer, Integer> adStatusMap = new HashMap<>();
    List<Integer> pendingAdTypes = new ArrayList<>();
    List<Integer> shownAdTypes = new ArrayList<>();
    /**
     * Bound to the main looper, so messages sent from bridge methods are handled where views may
     * be touched.
     */
    Handler uiHandler = new GameHandler(this, Looper.getMainLooper());
    private TextView gameTitle;
    private String webHeadTitle;

    /**
     * Binds views and click listeners, shows the error overlay when offline, and configures the
     * web view; onCreate calls it before anything reads the view fields.
     */
    private void initViews() {
        errorPage = findViewById(R.id.my_error_page);
        webView = findViewById(R.id.my_webView);
        bannerLayout = findViewById(R.id.my_bannerLayout);
        loadingView = findViewById(R.id.my_loading_viewg);
        gifImage = findViewById(R.id.my_gif_image);
        gameTitle = findViewById(R.id.my_gametitle);
        //游戏中心关闭
        findViewById(R.id.my_game_center_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.my_image_close_linear).setOnClickListener(new CloseClickListener(this));
        // The application context is used for network checks, config lookups, toasts and the
        // startActivity in openMygameView, which is why that intent needs FLAG_ACTIVITY_NEW_TASK.
        context = getApplicationContext();
        // Only the overlay is shown here; there is no return, so onCreate still goes on to load or
        // request a page.
        if (!SdkUtils.isNetworkAvailable(context)) {
            errorPage.setVisibility(View.VISIBLE);
        }
        WebSettings webStings = webView.getSettings();
        webStings.setJavaScriptEnabled(true);
        webStings.setJavaScriptCanOpenWindowsAutomatically(true);
        webStings.setAllowFileAccess(true);
        webStings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webStings.setSupportZoom(true);
        webStings.setBuiltInZoomControls(true);
        webStings.setUseWideViewPort(true);
        webStings.setSupportMultipleWindows(true);
        webStings.setAppCacheEnabled(true);
        webStings.setDomStorageEnabled(true);
        webStings.setGeolocationEnabled(true);
        webStings.setAppCacheMaxSize(Long.MAX_VALUE);
        webStings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Every load goes to the network rather than the cache, even though app cache storage is
        // enabled just above.
        webStings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The webViewClient field is initialised when the object is constructed, so it is already
        // set when onCreate reaches this line.
        webView.setWebViewClient(webViewClient);
        IX5WebViewExtension ix5 = webView.getX5WebViewExtension();
        if (ix5 != null) {
            ix5.setScrollBarFadingEnabled(false);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mygames);

        initViews();
        url = getIntent().getStringExtra("url");
        webHeadTitle = getIntent().getStringExtra("webHeadTitle");

        gameTitle.setText(webHeadTitle);
        if (TextUtils.isEmpty(url)) {
            loadGame();
        } else {
            loadingView.setVisibility(View.VISIBLE);
            try {
                // Undoes URL encoding; for example "%3A%2F%2F" becomes "://". If decoding throws,
                // url keeps its encoded value and the finally block still loads it.
                url = java.net.URLDecoder.decode(url, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (!TextUtils.isEmpty(url)) {
                    webView.loadUrl(url);
                } else {
                    errorPage.setVisibility(View.VISIBLE);
                }
            }
            addJsBridge();
            setupWebChromeClient();
            // Both start paths register the activity in this shared list; InitResponseListener
            // does it for the /init path.
            ApiConfig.activityList.add(MyGameActivity.this);
            // The loading animation is started only on this path; when the page comes through
            // /init, loadingAnimation stays null, so GameHandler checks for null before stopping
            // it.
            loadingAnimation = (AnimationDrawable) gifImage.getBackground();
            loadingAnimation.start();
        }

    }

    /**
     * Posts the game token, client id, game id, game type and account id to /verifygame; on code 0
     * the listener loads activity.gameInfo.url, which is the field and not the argument passed
     * here.
     */
    private void verifyGame(GameInfo2 e) {
        Map<String, String> params = new HashMap<>();
        params.put("token", e.token);
        params.put("clientId", AdConfig.getClientId(context));
        params.put("gameId", String.valueOf(e.gameId));
        params.put("gameType", String.valueOf(e.gameType));
        params.put("GameAccountId", SdkUtils.getGameAccountId(context));
        String param = SdkUtils.encodeParams(params, "utf-8").toString();
        HttpRequest request = new HttpRequest(new VerifyResponseListener(this));
        request.setBaseUrl(ApiConfig.baseUrl).setPath("/verifygame").setBody(param);
        HttpClient.getInstance().execute(request);
    }


    private void bindExpressAd(TTNativeExpressAd ad) {
        // Banner ads get a listener that puts the rendered view into bannerLayout, and a dislike
        // callback built around that same layout.
        ad.setExpressInteractionListener(new BannerInteractionListener(this));
        ad.setDislikeCallback(this, new BannerDislikeCallback(this));
    }

    private void bindExpressInteraction(final TTNativeExpressAd ad) {
        // Interstitial ads get a listener that holds the ad, so the ad can be shown as soon as it
        // finishes rendering.
        ad.setExpressInteractionListener(new FeedInteractionListener(this, ad));
    }

    private void finishSelf() {
        finish();
    }


    private void addJsBridge() {
        // Exposes the JsBridge methods marked @JavascriptInterface to page scripts under the
        // global name AndroidWebView.
        webView.addJavascriptInterface(new JsBridge(this), "AndroidWebView");
    }


    @Override
    public void finish() {
        super.finish();
    }


    /**
     * Reached from the back button and the back key; both paths end in finish().
     */
    public void closeActivity() {
        finishSelf();
    }



    /**
     * 上报广告播放状态
     */
    public void reportAdPlayStatus(String status, int advertiserId, int eventDataType) {
        // Sends nothing until openGameCallback has stored gameOpenData, whose gameId is sent. For
        // example, when an interstitial shows, FeedInteractionListener passes buildAdStatus(1, 7,
        // 0) with advertiserId 1 and eventDataType 7, so adType is "7".
        if (gameOpenData != null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "adplaystatus");
            map.put("time", SdkUtils.getTime());
            map.put("clientId", AdConfig.getClientId(context));
            map.put("adType", String.valueOf(eventDataType));
            map.put("gameId", String.valueOf(gameOpenData.gameId));
            map.put("gameAccountId", SdkUtils.getGameAccountId(context));
            map.put("advertiserId", String.valueOf(advertiserId));
            map.put("openAdStatus", status);
            SdkUtils.postRequest(context, "/adplaystatus", map);
        }
    }

    /**
     * Receives interstitial express ads requested by showAd for adType 7; a load error is reported
     * with buildAdStatus(1, 7, 0).
     */
    class ExpressFeedListener implements TTAdNative.NativeExpressAdListener {

        @Override
        public void onError(int code, String error) {
            Logger.log("TTNativeExpressAdListener = " + error + "------->");
            String status = SdkUtils.buildAdStatus(1, 7, 0);
            reportAdPlayStatus(status, 1, 7);

        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
            // An empty or null result returns without reporting anything, unlike onError.
            if (list == null || list.size() == 0) {
                return;
            }
            //取第一个元素
            TTNativeExpressAd ad = list.get(0);
            expressAds.add(ad);
            //设置刷新间隔为30秒
            ad.setSlideIntervalTime(30 * 1000);
            // The listener is attached before render() so that the render result is delivered to
            // it.
            bindExpressInteraction(ad);
            ad.render();
        }
    }

    /**
     * Receives banner express ads requested by showAd for adType 1; a load error is reported with
     * buildAdStatus(1, 1, 1).
     */
    class BannerAdListener implements TTAdNative.NativeExpressAdListener {

        @Override
        public void onError(int code, String error) {
            Logger.log("TTBannerAdListener = " + error + "------->");
            String status = SdkUtils.buildAdStatus(1, 1, 1);
            reportAdPlayStatus(status, 1, 1);
            Logger.log("TTBanner onError " + code + " " + error + " status " + status);
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
            if (list == null || list.size() == 0) {
                return;
            }
            //取第一个元素
            TTNativeExpressAd ad = list.get(0);
            expressAds.add(ad);
            //设置刷新间隔为30秒
            ad.setSlideIntervalTime(30 * 1000);
            // Attaching the listener before render() lets onRenderSuccess place the view into
            // bannerLayout.
            bindExpressAd(ad);
            ad.render();
        }
    }

    /**
     * Loads shown in an error overlay on network errors; initViews installs this client.
     */
    private WebViewClient webViewClient = new GameWebViewClient(this);

    /**
     * Matches page titles by substring against known error titles (access denied, forbidden, page
     * not found, page cannot be opened, Service Unavailable). A null title gives false; "503
     * Service Unavailable" gives true.
     */
    public boolean isErrorPage(String title) {
        return title != null && (title.contains("访问被拒绝") || title.contains("禁止访问") || title.contains("找不到网页")
                || title.contains("网页无法打开") || title.contains("Service Unavailable"));
    }

    /**
     * With no network it shows the error overlay and stops. With no url it posts client
     * credentials, host and package name to /init, and requestCallback loads the returned host.
     * Otherwise it reloads the current page.
     */
    public void loadGame() {
        if (!SdkUtils.isNetworkAvailable(context)) {
            errorPage.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        Logger.log(" onClick " + url);
        //为空去获取
        if (TextUtils.isEmpty(url)) {
            if (SdkUtils.isNetworkAvailable(context)) {
                HashMap<String, String> combustionparams = new HashMap<>();
                combustionparams.put("clientId", AdConfig.getClientId(context));
                combustionparams.put("clientSecret", AdConfig.getClientSecret(context));
                combustionparams.put("host", AdConfig.getHost(context));
                combustionparams.put("packageName", context.getPackageName());
                String param = SdkUtils.encodeParams(combustionparams, "utf-8").toString();
                HttpRequest request = new HttpRequest(requestCallback);
                request.setBaseUrl(ApiConfig.baseUrl).setPath("/init").setBody(param);
                Logger.log(ApiConfig.baseUrl + "/init");
                HttpClient.getInstance().execute(request);
            } else {
                loadingView.setVisibility(View.GONE);
                errorPage.setVisibility(View.VISIBLE);
            }
        } else {
            //刷新页面
            webView.reload();
            errorPage.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        }
    }

    public void setupWebChromeClient() {
        // Installed only after a page URL is known, on both start paths.
        webView.setWebChromeClient(new GameWebChromeClient(this));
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
            if (isErrorPage(webView.getTitle())) {
                finish();
            }
            if (loadingView.isShown()) {
                finish();
            }
            if (errorPage.isShown()) {
                finish();
            }
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public class JsBridge {
        private Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void jzExitGameCallback(String adCallback) {
            Logger.log("jzExitGameCallback = " + adCallback + "------->");
            if (!SdkUtils.isReady()) {
                return;
            }
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    bannerLayout.removeAllViews();
                }
            });
            try {
                AdRecord adRe = AdRecord.fromJson(new JSONObject(adCallback));
                Logger.log("jzExitGameCallback = " + adRe.toString());
                uiHandler.sendMessage(MessageBuilder.obtain(26, adRe));
            } catch (Exception e) {
                Logger.log("jzExitGameCallback = error---->" + e.getMessage());
            }
        }

        @JavascriptInterface
        public void jzOpenHdAdView(String url) {
            Logger.log("openGameCallback = " + url);
            try {
                Intent intent = new Intent(MyGameActivity.this, HuDongActivity.class);
                intent.putExtra("hudongUrl", url);
                intent.putExtra("type", "1");
                MyGameActivity.this.startActivity(intent);
            } catch (Exception e) {
            }

        }

        @JavascriptInterface
        public void openMygameView(String param) {
            try {
                JSONObject obj = new JSONObject(param);
                String title = obj.getString("title");
                String url = obj.getString("url");

                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("url", url);
                intent.putExtra("webHeadTitle", title);
                intent.setClass(MyGameActivity.this.context, MyGameActivity.class);
                MyGameActivity.this.context.startActivity(intent);
            } catch (Exception e) {
            }
        }

        @JavascriptInterface
        public String jzGetUuid() {
            try {
                Map<String, String> map = new HashMap<>();
                String result = "";
                result = result + "\"appid\":\"" + AdConfig.getClientId(MyGameActivity.this.context) + "\",";
                result = result + "\"token\":\"" + AdConfig.getToken(MyGameActivity.this.context) + "\",";
                result = result + "\"accountId\":\"" + SdkUtils.getGameAccountId(MyGameActivity.this.context) + "\",";
                result = result + "\"version\":\"" + "v2.3.0" + "\"";
                result = "{" + result + "}";
                JSONObject json = new JSONObject(result);
                return json.toString();
            } catch (Exception e) {
                return null;
            }
        }

        @JavascriptInterface
        public String initAccount() {
            String gameAccountId = SdkUtils.getGameAccountId(MyGameActivity.this.context);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("version", "v2");
                jsonObject.put("accountId", gameAccountId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("gamedev", jsonObject.toString() + "----->jsonObject");
            return jsonObject.toString();
        }


        @JavascriptInterface
        public void openGameCallback(String json) {
            Logger.log("openGameCallback = " + json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                gameOpenData = AdRecord.fromJson(jsonObject);
                Logger.log("openGameCallback  = " + gameOpenData.toString());
                uiHandler.sendEmptyMessage(41);
            } catch (Exception e) {
            }
        }

        @JavascriptInterface
        public void closeLoadingView() {
            try {
                uiHandler.sendEmptyMessage(68);
            } catch (Exception e) {
            }
        }

        @JavascriptInterface
        public String JzOpenISplashAdListener() {
            return SdkUtils.getGameAccountId(MyGameActivity.this.context);
        }

        @JavascriptInterface
        public void jzShowGameView(String param) {
            try {
                JSONObject jsonObject = new JSONObject(param.toString());
                gameUrl = jsonObject.getString("gameUrl");
                gameIcon = jsonObject.getString("gameIcon");
                gameId = jsonObject.getString("gameId");
                uiHandler.sendEmptyMessage(48);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 退出游戏时页面要求的广告：1 banner，7 插屏
     */
    void showAd(AdRecord record) {
        // Ad ids come from the AdConfig entry keyed "1"; without that entry no ad loads for any
        // type.
        AdInfo info = AdConfig.getAdInfo(context, String.valueOf(1));
        if (info == null) {
            return;
        }
        // The ad loader is created on first use and reused for later requests.
        if (adNative == null) {
            adNative = TTAdSdk.getAdManager().createAdNative(this);
        }
        // Only adType 1 with a banner id (640x50 banner) or adType 7 with an interstitial id
        // (350x350 express view, 600x600 image) loads an ad; any other type or an empty id loads
        // nothing.
        if (record.adType == 1 && !TextUtils.isEmpty(info.getNativebannerId())) {
            bannerAdSlot = new AdSlot.Builder().setCodeId(info.getNativebannerId()).setSupportDeepLink(true).setAdCount(1)
                    .setExpressViewAcceptedSize(640, 50).setImageAcceptedSize(640, 50).build();
            adNative.loadBannerExpressAd(bannerAdSlot, new BannerAdListener());
        } else if (record.adType == 7 && !TextUtils.isEmpty(info.getInterId())) {
            adSlot = new AdSlot.Builder().setCodeId(info.getInterId()).setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(350, 350).setImageAcceptedSize(600, 600).build();
            adNative.loadInteractionExpressAd(adSlot, new ExpressFeedListener());
        }
    }

    /**
     * 页面地址（/init）回调：成功后加载页面
     */
    static class InitResponseListener implements ResponseListener<GameResult> {
        private final MyGameActivity activity;

        InitResponseListener(MyGameActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(GameResult result) {
            String host = result.getData().getHost();
            // A destroyed activity has a null webView (see onDestroy), so a response that arrives
            // after destruction is dropped.
            if (activity.webView == null) {
                return;
            }
            // A nonzero code or an empty host goes through onFailure, which shows the error
            // overlay.
            if (result.getCode() != 0 || TextUtils.isEmpty(host)) {
                onFailure(result.getCode(), result.getMessage());
                return;
            }
            AdConfig.saveGameConfig(activity.context, result);
            // Storing the host in url makes later loadGame calls reload the page instead of
            // calling /init again.
            activity.url = host;
            activity.webView.loadUrl(host);
            // The bridge and chrome client are installed here because the /init path skips that
            // setup in onCreate.
            activity.addJsBridge();
            activity.setupWebChromeClient();
            ApiConfig.activityList.add(activity);
        }

        @Override
        public void onFailure(int code, String message) {
            Logger.log("init fail " + code + " " + message);
            // Same guard as onSuccess, so a late failure does not touch a destroyed activity's
            // views.
            if (activity.webView == null) {
                return;
            }
            activity.loadingView.setVisibility(View.GONE);
            activity.errorPage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 游戏验证回调：通过后打开游戏
     */
    static class VerifyResponseListener implements ResponseListener<GameResult> {
        private final MyGameActivity activity;

        VerifyResponseListener(MyGameActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(GameResult result) {
            // All three conditions must hold: a zero code, a gameInfo and a non-empty game URL;
            // otherwise a toast shows the server message, or "游戏验证失败" (game verification failed)
            // when the message is empty.
            if (result.getCode() == 0 && activity.gameInfo != null && !TextUtils.isEmpty(activity.gameInfo.url)) {
                activity.webView.loadUrl(activity.gameInfo.url);
            } else {
                Toast.makeText(activity.context, TextUtils.isEmpty(result.getMessage()) ? "游戏验证失败" : result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(int code, String message) {
            Toast.makeText(activity.context, "游戏验证失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on the main looper. Message 26 carries an AdRecord for showAd, 41 and 68 hide the
     * loading overlay, 48 opens the game center with fields set by jzShowGameView, and any other
     * code is ignored.
     */
    static class GameHandler extends Handler {
        private final MyGameActivity activity;

        GameHandler(MyGameActivity activity, Looper looper) {
            super(looper);
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 26:
                    activity.showAd((AdRecord) msg.obj);
                    break;
                case 41:
                case 68:
                    activity.loadingView.setVisibility(View.GONE);
                    // Null when the page came through /init, because only the intent-URL path in
                    // onCreate starts the animation.
                    if (activity.loadingAnimation != null) {
                        activity.loadingAnimation.stop();
                    }
                    break;
                case 48:
                    GamePageLauncher.openGameCenter(activity, 0, activity.gameUrl, activity.gameIcon, activity.gameId);
                    break;
                default:
                    break;
            }
        }
    }

    static class BackClickListener implements View.OnClickListener {
        private final MyGameActivity activity;

        BackClickListener(MyGameActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Goes through closeActivity, while the close button below calls finish() directly;
            // both end the same way.
            activity.closeActivity();
        }
    }

    static class CloseClickListener implements View.OnClickListener {
        private final MyGameActivity activity;

        CloseClickListener(MyGameActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    // banner 模板广告：渲染后放入 bannerLayout
    static class BannerInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
        private final MyGameActivity activity;

        BannerInteractionListener(MyGameActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAdClicked(View view, int type) {
            Logger.log("banner clicked");
        }

        @Override
        public void onAdShow(View view, int type) {
            // A successful show is reported with 0 as the last buildAdStatus argument, and a
            // render failure with 1.
            activity.reportAdPlayStatus(SdkUtils.buildAdStatus(1, 1, 0), 1, 1);
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            activity.reportAdPlayStatus(SdkUtils.buildAdStatus(1, 1, 1), 1, 1);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            // Removing existing views first keeps at most one banner in the layout; each newly
            // rendered view replaces the previous one.
            activity.bannerLayout.removeAllViews();
            activity.bannerLayout.addView(view);
        }
    }

    static class BannerDislikeCallback extends BannerRemoveCallback {
        /**
         * Takes bannerLayout when it is constructed; initViews has set it by then, because ads
         * load only after the page is running.
         */
        BannerDislikeCallback(MyGameActivity activity) {
            super(activity.bannerLayout);
        }
    }

    // 插屏模板广告：渲染成功即展示
    static class FeedInteractionListener implements TTNativeExpressAd.AdInteractionListener {
        private final MyGameActivity activity;
        private final TTNativeExpressAd ad;

        /**
         * The ad is kept because onRenderSuccess must call showInteractionExpressAd on this same
         * ad object.
         */
        FeedInteractionListener(MyGameActivity activity, TTNativeExpressAd ad) {
            this.activity = activity;
            this.ad = ad;
        }

        @Override
        public void onAdDismiss() {
            Logger.log("interaction ad dismiss");
        }

        @Override
        public void onAdClicked(View view, int type) {
            Logger.log("interaction ad clicked");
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
            // Shows the interstitial over this activity as soon as rendering succeeds.
            ad.showInteractionExpressAd(activity);
        }
    }

    static class GameWebViewClient extends PayLinkWebViewClient {
        private final MyGameActivity activity;

        GameWebViewClient(MyGameActivity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The superclass handling runs first; then the loading overlay is replaced by the
            // error overlay for any load error.
            super.onReceivedError(view, errorCode, description, failingUrl);
            activity.loadingView.setVisibility(View.GONE);
            activity.errorPage.setVisibility(View.VISIBLE);
        }
    }

    static class GameWebChromeClient extends WebChromeClient {
        private final MyGameActivity activity;

        GameWebChromeClient(MyGameActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // This only ever shows the error overlay; hiding it again is left to loadGame's reload
            // path.
            if (title != null && activity.isErrorPage(title)) {
                activity.errorPage.setVisibility(View.VISIBLE);
            }
        }
    }
}
