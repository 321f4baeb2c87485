/*
 * Hosts the game-center page in an X5 WebView, together with a loading animation and an error
 * image. jzShowGameView either loads a given URL at once or first calls /init, whose listener
 * saves the returned config and posts the host URL. All view changes go through GameHandler on the
 * main looper, keyed by message codes: 230 loads a page, 48 opens a game, 108 opens my games and
 * 501 hides the loading view. After each load, the JsBridge registered as AndroidWebView lets page
 * scripts read account data and start other screens. LoadingChromeClient hides the loading view at
 * full progress and shows the error image for error titles.
 */
package com.prisatra.sdk.gamesdk.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.prisatra.sdk.gamesdk.GameAdInfo;
import com.prisatra.sdk.gamesdk.GamePageLauncher;
import com.prisatra.sdk.gamesdk.HuDongActivity;
import com.prisatra.sdk.gamesdk.Logger;
import com.prisatra.sdk.gamesdk.MessageBuilder;
import com.prisatra.sdk.gamesdk.AdConfig;
import com.prisatra.sdk.gamesdk.SdkUtils;
import com.prisatra.sdk.gamesdk.ApiConfig;
import com.prisatra.sdk.gamesdk.R;
import com.prisatra.sdk.gamesdk.model.GameInfo2;
import com.prisatra.sdk.gamesdk.net.GameResult;
import com.prisatra.sdk.gamesdk.net.HttpClient;
import com.prisatra.sdk.gamesdk.net.ResponseListener;
import com.prisatra.sdk.gamesdk.net.HttpRequest;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JzGameWebViewBar extends LinearLayout {
    Context context;
    Activity activity;

    String gameUrl;
    String gameIcon;
    String gameId;
    /**
     * Frame animation taken from the gif image's background. It is started in findView and stopped
     * when message 501 is handled.
     */
    AnimationDrawable gifDrawable;

    /**
     * VerifyResponseListener loads this object's url after a successful verify. While it is null
     * or has an empty url, a failure toast is shown instead.
     */
    GameInfo2 gameVerifyInfo;
    private GameAdInfo adInfo;
    private View rootView;//主界面View
    X5WebView webView;
    private RelativeLayout realLoading;
    ImageView errorPage;
    RelativeLayout loadingView;
    ImageView gifImage;//加载动画gif

    /**
     * Set false by message 501, so LoadingChromeClient posts that message only once even when
     * progress reports 100 again.
     */
    boolean loadingShown = true;

    public JzGameWebViewBar(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public JzGameWebViewBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public JzGameWebViewBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * These listeners and the handler are field initializers. Java runs them after the
     * LinearLayout constructor returns but before the constructor bodies, so they already exist
     * when initView runs.
     */
    ResponseListener<GameResult> initCallback = new InitResponseListener(this);
    ResponseListener<GameResult> verifyCallback = new VerifyResponseListener(this);

    /**
     * Asks the server for the game-center host using the credentials in adInfo plus this app's
     * package name. adInfo must already be set, which jzShowGameView and the error-page click
     * ensure. The reply arrives in InitResponseListener.
     */
    final void requestInit() {
        HashMap<String, String> params = new HashMap<>();
        params.put("clientId", adInfo.getClientId());
        params.put("clientSecret", adInfo.getClientSecret());
        params.put("host", adInfo.getHost());
        params.put("packageName", context.getPackageName());
        String encodedParams = SdkUtils.encodeParams(params, "utf-8").toString();
        HttpRequest request = new HttpRequest(initCallback);
        request.setBaseUrl(ApiConfig.baseUrl).setPath("/init").setParams(params);
        Logger.log(ApiConfig.baseUrl + "/init");
        HttpClient.getInstance().execute(request);
    }

    /**
     * Sends the game's token, id and type, together with the client id and account id, to
     * /verifygame. The reply goes to VerifyResponseListener.
     */
    final void verifyGame(GameInfo2 gameInfo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", gameInfo.token);
        params.put("clientId", adInfo.getClientId());
        params.put("gameId", String.valueOf(gameInfo.gameId));
        params.put("gameType", String.valueOf(gameInfo.gameType));
        params.put("GameAccountId", SdkUtils.getGameAccountId(context));
        String encodedParams = SdkUtils.encodeParams(params, "utf-8").toString();
        HttpRequest request = new HttpRequest(verifyCallback);
        request.setBaseUrl(ApiConfig.baseUrl).setPath("/verifygame").setParams(params);
        HttpClient.getInstance().execute(request);
    }

    /**
     * Exposes JsBridge to page scripts under the name AndroidWebView. It is called after every
     * load made through message 230.
     */
    final void addJsInterface() {
        webView.addJavascriptInterface(new JsBridge(activity), "AndroidWebView");
    }

    /**
     * Wires the views from the inflated layout and starts the loading animation at once, so it
     * plays until message 501. With no network the error image is shown immediately, and tapping
     * it retries only once adInfo exists and the network is back.
     */
    public void findView(View view) {
        webView = view.findViewById(R.id.jz_game_webView);
        errorPage = view.findViewById(R.id.jz_game_error_page);
        errorPage.setOnClickListener(new ErrorPageClickListener(this));

        realLoading = view.findViewById(R.id.real_loading);
        loadingView = view.findViewById(R.id.jz_game_loading_viewg);
        errorPage = view.findViewById(R.id.jz_game_error_page);
        gifImage = view.findViewById(R.id.jz_game_gif_image);
        IX5WebViewExtension x5WebViewExtension = webView.getX5WebViewExtension();
        // The cast requires the gif image's background in the layout to be an AnimationDrawable.
        gifDrawable = (AnimationDrawable) gifImage.getBackground();
        gifDrawable.start();
        if (x5WebViewExtension != null) {
            //关闭x5滚动条渐隐效果
            x5WebViewExtension.setScrollBarFadingEnabled(false);
        }
        if (!SdkUtils.isNetworkAvailable(context)) {
            errorPage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates the layout without a parent, then adds it as this bar's child. Any exception during
     * inflation or view lookup is caught, leaving the views set before it in place.
     */
    public void initView() {
        try {
            rootView = LayoutInflater.from(context).inflate(R.layout.jz_game_center, null);
            addView(rootView);
            findView(rootView);
        } catch (Exception e) {
        }
    }

    /**
     * Reports a loading event first. An empty gameInfo2 triggers /init and a later load of the
     * returned host. Otherwise the string itself is loaded as a URL through message 230.
     */
    public void jzShowGameView(GameAdInfo adInfo, String gameInfo2) {
        this.adInfo = adInfo;
        sendGameCenter("/gamecenterloading");
        if (TextUtils.isEmpty(gameInfo2)) {
            requestInit();
        } else {
            Message msg = MessageBuilder.obtain(230, gameInfo2);
            handler.sendMessage(msg);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Reports the event with the app id, the account id and a fixed game id through
     * SdkUtils.reportEvent.
     */
    public void sendGameCenter(String event) {
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", AdConfig.getClientId(context));
        params.put("gameAccountId", SdkUtils.getGameAccountId(context));
        params.put("gameId", "1004");
        SdkUtils.reportEvent(context, event, params);
    }

    /**
     * Bound to the main looper, so messages posted from network callbacks and JavaScript calls
     * change views on the UI thread.
     */
    Handler handler = new GameHandler(this, Looper.getMainLooper());

    public class JsBridge {
        private Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public String JzOpenISplashAdListener() {
            return SdkUtils.getGameAccountId(JzGameWebViewBar.this.context);
        }

        @JavascriptInterface
        public void closeLoadingView() {
            try {
                // Posts to the main-looper handler instead of touching views here. Message 501
                // hides the loading view and stops the animation.
                handler.sendEmptyMessage(501);
            } catch (Exception e) {
            }
        }

        /**
         * Returns a JSON object holding version v2 and the account id. A JSONException leaves out
         * only the fields not yet put.
         */
        @JavascriptInterface
        public String initAccount() {
            String accountId = SdkUtils.getGameAccountId(JzGameWebViewBar.this.context);
            JSONObject jsonObject = new JSONObject();

            try {

                jsonObject.put("version", "v2");

                jsonObject.put("accountId", accountId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("JzGameWebView", jsonObject + "----->jsonObject");
            return jsonObject.toString();
        }

        @JavascriptInterface
        public String jzGetUuid() {
            // Builds JSON text by concatenation, such as
            // {"appid":"…","token":"…","accountId":"…","version":"v2.3.0"}, and parses it only as
            // a check. If the parse throws, for example because a value holds a quote, resultStr
            // stays null and the page receives null.
            String resultStr = null;
            HashMap<String, String> maps = new HashMap<>();

            try {
                String result = "{";

                String appid = "\"appid\":\"";
                result += appid + ApiConfig.clientId + "\",";

                String token = "\"token\":\"";
                result += token + AdConfig.getToken(JzGameWebViewBar.this.context) + "\",";

                String accountId = "\"accountId\":\"";
                result += accountId + SdkUtils.getGameAccountId(JzGameWebViewBar.this.context) + "\",";

                String version = "\"version\":\"";

                result += version + "v2.3.0" + "\"";

                result += "}";

                JSONObject resultObject = new JSONObject(result);

                resultStr = result;

            } catch (Exception e) {
            }
            return resultStr;
        }

        @JavascriptInterface
        public void jzOpenHdAdView(String openGameCallback) {
            Logger.log("openGameCallback = " + openGameCallback);

            try {
                // The intent is built from activity, so without setActivity it throws. The
                // exception is caught and nothing opens.
                Intent intent = new Intent(activity, HuDongActivity.class);
                intent.putExtra("hudongUrl", openGameCallback);
                intent.putExtra("type", "1");
                JzGameWebViewBar.this.context.startActivity(intent);
            } catch (Exception e) {
            }

        }

        @JavascriptInterface
        public void jzShowGameView(String data) {
            try {
                // getString throws when gameUrl, gameIcon or gameId is missing. The fields may
                // then be partly updated, and message 48 is not sent.
                JSONObject resultInfo = new JSONObject(data);
                gameUrl = resultInfo.getString("gameUrl");
                gameIcon = resultInfo.getString("gameIcon");
                gameId = resultInfo.getString("gameId");

                handler.sendEmptyMessage(48);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void openMygameView(String data) {
            try {
                // The raw data string is handed on as message 108's object to
                // GamePageLauncher.openMyGame.
                Message msg = MessageBuilder.obtain(108, data);
                handler.sendMessage(msg);
            } catch (Exception e) {
            }
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void stopLoading() {
        // Installs a new LoadingChromeClient each time a page is loaded through message 230,
        // replacing any earlier one.
        webView.setWebChromeClient(new LoadingChromeClient(this));
    }

    /**
     * True when the page title contains a browser error title: access denied, access forbidden,
     * page not found, page cannot be opened, or Service Unavailable.
     */
    public boolean webviewError(String title) {
        if (title.contains("访问被拒绝")
                || title.contains("禁止访问")
                || title.contains("找不到网页")
                || title.contains("网页无法打开")
                || title.contains("Service Unavailable")) {
            return true;
        }
        return false;
    }

    /**
     * 游戏中心地址（/init）回调：成功后加载页面
     */
    static class InitResponseListener implements ResponseListener<GameResult> {
        private final JzGameWebViewBar bar;

        InitResponseListener(JzGameWebViewBar bar) {
            this.bar = bar;
        }

        @Override
        public void onSuccess(GameResult result) {
            String host = result.getData().getHost();
            // Both a non-zero code and an empty host count as failure and are routed to onFailure,
            // which swaps the loading view for the error image.
            if (result.getCode() != 0 || TextUtils.isEmpty(host)) {
                onFailure(result.getCode(), result.getMessage());
                return;
            }
            AdConfig.saveGameConfig(bar.context, result);
            // After the config is saved, the host is loaded as the page URL through message 230.
            bar.handler.sendMessage(MessageBuilder.obtain(230, host));
        }

        @Override
        public void onFailure(int code, String message) {
            Logger.log("init fail " + code + " " + message);
            bar.loadingView.setVisibility(View.GONE);
            bar.errorPage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 游戏验证回调：通过后打开游戏
     */
    static class VerifyResponseListener implements ResponseListener<GameResult> {
        private final JzGameWebViewBar bar;

        VerifyResponseListener(JzGameWebViewBar bar) {
            this.bar = bar;
        }

        @Override
        public void onSuccess(GameResult result) {
            // The page loads only when the code is 0 and gameVerifyInfo has a non-empty url.
            // Otherwise the server message is shown, or a generic failure text when that message
            // is empty.
            if (result.getCode() == 0 && bar.gameVerifyInfo != null && !TextUtils.isEmpty(bar.gameVerifyInfo.url)) {
                bar.handler.sendMessage(MessageBuilder.obtain(230, bar.gameVerifyInfo.url));
            } else {
                Toast.makeText(bar.context, TextUtils.isEmpty(result.getMessage()) ? "游戏验证失败" : result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(int code, String message) {
            Toast.makeText(bar.context, "游戏验证失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 点错误页：有网络时重新请求
     */
    static class ErrorPageClickListener implements View.OnClickListener {
        private final JzGameWebViewBar bar;

        ErrorPageClickListener(JzGameWebViewBar bar) {
            this.bar = bar;
        }

        @Override
        public void onClick(View v) {
            // A retry needs adInfo, set by jzShowGameView, and a working network. Otherwise the
            // tap does nothing and the error image stays.
            if (bar.adInfo != null && SdkUtils.isNetworkAvailable(bar.context)) {
                bar.errorPage.setVisibility(View.GONE);
                bar.loadingView.setVisibility(View.VISIBLE);
                bar.requestInit();
            }
        }
    }

    static class GameHandler extends Handler {
        private final JzGameWebViewBar bar;

        GameHandler(JzGameWebViewBar bar, Looper looper) {
            super(looper);
            this.bar = bar;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 230:
                    // 加载游戏中心页面
                    bar.webView.loadUrl((String) msg.obj);
                    bar.addJsInterface();
                    bar.stopLoading();
                    break;
                case 48:
                    GamePageLauncher.openGameCenter(bar.context, Intent.FLAG_ACTIVITY_NEW_TASK, bar.gameUrl, bar.gameIcon, bar.gameId);
                    break;
                case 108:
                    GamePageLauncher.openMyGame(bar.context, Intent.FLAG_ACTIVITY_NEW_TASK, msg.obj);
                    break;
                case 501:
                    bar.loadingShown = false;
                    bar.loadingView.setVisibility(View.GONE);
                    if (bar.gifDrawable != null) {
                        bar.gifDrawable.stop();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 页面加载完时收起加载动画，被拒绝/打不开的页面显示错误页
     */
    static class LoadingChromeClient extends WebChromeClient {
        private final JzGameWebViewBar bar;

        LoadingChromeClient(JzGameWebViewBar bar) {
            this.bar = bar;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress can reach 100 more than once, and loadingShown limits this to a single hide
            // message.
            if (newProgress >= 100 && bar.loadingShown) {
                bar.handler.sendEmptyMessage(501);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // When the title matches, the error image covers the page. Only a successful retry tap
            // hides it again.
            if (title != null && bar.webviewError(title)) {
                bar.errorPage.setVisibility(View.VISIBLE);
            }
        }
    }
}
