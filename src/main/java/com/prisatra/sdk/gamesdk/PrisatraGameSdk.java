/*
 * Singleton entry point that a host game uses to set up the ad and web-game layer and to open the
 * game. jzInitGame stores the context and GameAdInfo, sends an /init request, persists the client
 * settings and starts the X5 web core. The init response's ad list then drives per-platform setup
 * in initAdPlatforms, which also reports any stored ad play status. Ad event listeners live in
 * static fields so that FullScreenAdActivity and similar classes can read them without an
 * instance. jzInitGame must run before the other instance methods, because they read context and
 * gameAdInfo.
 */
package com.prisatra.sdk.gamesdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.prisatra.sdk.gamesdk.model.GameInfo2;
import com.prisatra.sdk.gamesdk.net.GameResult;
import com.prisatra.sdk.gamesdk.net.HttpClient;
import com.prisatra.sdk.gamesdk.net.HttpRequest;
import com.prisatra.sdk.gamesdk.callback.JzGDTUnifiedBannerADListenerCallBack;
import com.prisatra.sdk.gamesdk.callback.JzGDTUnifiedInterstitialADListenerCallBack;
import com.prisatra.sdk.gamesdk.callback.JzTTBannerAdListenerCallBack;
import com.prisatra.sdk.gamesdk.callback.JzTTFullVideoAdListenerCallBack;
import com.prisatra.sdk.gamesdk.callback.JzTTInterAdListenerCallBack;
import com.prisatra.sdk.gamesdk.callback.JzTTRewardVideoAdListenerCallBack;
import com.prisatra.sdk.gamesdk.callback.JzTTSplashListenerCallBack;
import com.prisatra.sdk.gamesdk.webview.JzGameWebViewBar;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;
import java.util.Map;

/*
 *
 * 对接网游
 *
 * */
public class PrisatraGameSdk {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static PrisatraGameSdk instance;
    /**
     * Set by jzInitGame and null until then. It is later used for requests, toasts and starting
     * activities with FLAG_ACTIVITY_NEW_TASK.
     */
    Context context;
    IJzInitGameSdkCallback initCallback;

    /*
     * 游戏信息
     * */
    GameInfo2 gameInfo;

    /**
     * The config the host passed to jzInitGame. jzShowGameView and showWebGame run platform setup
     * on this copy, while the init response uses the server's copy.
     */
    private GameAdInfo gameAdInfo;

    /**
     * Static and package-visible so that other classes in the package read the listeners the host
     * registers through the setters below.
     */
    static JzTTRewardVideoAdListenerCallBack rewardVideoListener;

    static JzTTFullVideoAdListenerCallBack fullVideoListener;

    static JzTTInterAdListenerCallBack interListener;

    static JzTTBannerAdListenerCallBack bannerListener;

    static JzTTSplashListenerCallBack splashListener;

    static JzGDTUnifiedBannerADListenerCallBack gdtBannerListener;

    static JzGDTUnifiedInterstitialADListenerCallBack gdtInterstitialListener;

    /**
     * 获取单例对象
     *
     * @return
     */
    public static PrisatraGameSdk getInstance() {
        // The outer test skips locking once the instance exists. The inner test stops two threads
        // that both passed the outer test from each creating an instance.
        if (instance == null) {
            synchronized (PrisatraGameSdk.class) {
                if (instance == null) {
                    instance = new PrisatraGameSdk();
                }
            }
        }
        return instance;
    }

    private PrisatraGameSdk() {

    }

    /**
     * 游戏初始化,配置广告相关信息
     *
     * @param iJzInitGameSdkCallback 初始化回调
     * @param debug                  调试模式
     */
    public void jzInitGame(Context context, GameAdInfo gameAdInfo, IJzInitGameSdkCallback iJzInitGameSdkCallback, boolean debug) {
        this.context = context;
        this.initCallback = iJzInitGameSdkCallback;
        this.gameAdInfo = gameAdInfo;
        // Mirrors the config into ApiConfig for code that reads it statically.
        ApiConfig.gameAdInfo  = gameAdInfo;
        // Sets Logger's debug mode from the caller's flag.
        Logger.setDebug(debug);

        /*
         * 请求服务器初始化参数
         * */
        requestInit();

        /*
         * 存储参数
         * */
        saveSp();

        /*
         * X5内核初始化
         * */
        QbSdk.setDownloadWithoutWifi(true);
        // Only logs. Its methods run when the X5 view and core finish initialising.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5Core) {
                Logger.log("JzGame, onViewInitFinished");
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        // Runs after requestInit and saveSp have been called, using the stored context.
        QbSdk.initX5Environment(this.context, cb);
    }

    /**
     * Sends clientId, clientSecret, host and the app's package name as params to baseUrl plus
     * /init, and passes the response to initListener.
     */
    private void requestInit() {
        Map<String, String> loginParam = new HashMap<>();
        // gameAdInfo must already be set; a null one throws here.
        loginParam.put("clientId", gameAdInfo.getClientId());
        loginParam.put("clientSecret", gameAdInfo.getClientSecret());
        loginParam.put("host", gameAdInfo.getHost());
        loginParam.put("packageName", context.getPackageName());
        String content = SdkUtils.encodeParams(loginParam, "utf-8").toString();

        HttpRequest request = new HttpRequest(initListener);
        request.setBaseUrl(ApiConfig.baseUrl).setPath("/init").setParams(loginParam);

        Logger.log(ApiConfig.baseUrl + "/init");

        HttpClient.getInstance().execute(request);
    }

    /**
     * 根据广告配置初始化各广告平台
     *
     * @param data
     */
    private void initAdPlatforms(GameAdInfo data) {

        // PLATFORM_AD_TOUTIAO entries initialise TTAdSdk and then save the AdInfo.
        // PLATFORM_AD_BAIDU and PLATFORM_AD_GDT entries are only saved, and other codes are
        // ignored.
        for (AdInfo info : data.getAdInfoList()) {
            if (info.getAdvertiserId() == AdPlatform.PLATFORM_AD_TOUTIAO) {
                try {
                    String appName = info.getAppName();
                    // With no configured name, the app label from the manifest is used instead. If
                    // labelRes is 0, getString throws and the outer catch skips SDK setup, but the
                    // entry is still saved.
                    if (TextUtils.isEmpty(appName)) {
                        PackageManager ma = this.context.getPackageManager();
                        ApplicationInfo ai;
                        try {
                            ai = ma.getPackageInfo(this.context.getPackageName(), 0).applicationInfo;
                            int labelRid = ai.labelRes;
                            appName = this.context.getResources().getString(labelRid);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    // step1:初始化sdk
                    TTAdConfig config = new TTAdConfig.Builder()
                            .appId(info.getAppId())
                            .appName(appName)
                            .useTextureView(false) // 使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                            .titleBarTheme(TTAdConstant.TITLE_BAR_THEME_DARK)//落地页主题
                            .allowShowNotify(true) //是否允许sdk展示通知栏提示
                            .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                            .debug(true) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                            .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_3G) //允许直接下载的网络状态集合
                            .supportMultiProcess(false)//是否支持多进程，true支持
                            .build();
                    // Any failure while building the config or initialising is swallowed, so one
                    // bad entry does not stop the loop.
                    TTAdSdk.init(this.context, config);

                    //step2:请求权限，非必需，建议在合适的时机调用
                    TTAdSdk.getAdManager().requestPermissionIfNecessary(this.context);
                } catch (Throwable t) {
                }

                // Saved even when SDK setup above threw.
                AdConfig.saveAdInfo(this.context, info);
            } else if (info.getAdvertiserId() == AdPlatform.PLATFORM_AD_BAIDU || info.getAdvertiserId() == AdPlatform.PLATFORM_AD_GDT) {
                try {
                    AdConfig.saveAdInfo(this.context, info);
                } catch (Throwable t) {
                }
            }
        }

        /*
         * 上报广告播放状态
         * */
        if (SdkUtils.canReportAdStatus(this.context)) {

            // "default" means nothing is stored, and the method returns without a request. Any
            // other value is wrapped in square brackets before sending, so a stored x goes out as
            // [x].
            String adStatus = AdConfig.getAdStatus(this.context);

            if ("default".equals(adStatus)) {
                return;
            }
            adStatus = "[" + adStatus + "]";
            // On result code 0 this listener clears the stored status, so entries are dropped only
            // after the server accepts them.
            HttpRequest request = new HttpRequest(new AdPlayStatusListener(PrisatraGameSdk.this));

            Map<String, String> adStatusParam = new HashMap<>();
            adStatusParam.put("adStatusData", adStatus);

            request.setBaseUrl(ApiConfig.baseUrl)
                    .setPath("/adplaystatus")
                    .setParams(adStatusParam);

            HttpClient.getInstance().execute(request);
        }

    }


    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    break;
            }
        }
    };


    /**
     * 服务器游戏验证
     *
     * @param gameInfo
     */
    private void verifyGame(GameInfo2 gameInfo) {

        // Sends the token, clientId, gameId, gameType and account id as params to /verifygame, and
        // verifyListener shows the outcome.
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", gameInfo.token);
        params.put("clientId", gameAdInfo.getClientId());
        params.put("gameId", String.valueOf(gameInfo.gameId));
        params.put("gameType", String.valueOf(gameInfo.gameType));
        params.put("GameAccountId", SdkUtils.getGameAccountId(this.context));

        String content = SdkUtils.encodeParams(params, "utf-8").toString();
        HttpRequest request = new HttpRequest(verifyListener);
        request.setBaseUrl(ApiConfig.baseUrl).setPath("/verifygame").setParams(params);
        HttpClient.getInstance().execute(request);

    }

    /**
     * 服务器游戏验证，参数以编码后的请求体发送
     *
     * @param gameInfo
     */
    final void verifyGameWithContent(GameInfo2 gameInfo) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("token", gameInfo.token);
        params.put("clientId", gameAdInfo.getClientId());
        params.put("gameId", String.valueOf(gameInfo.gameId));
        params.put("gameType", String.valueOf(gameInfo.gameType));
        params.put("GameAccountId", SdkUtils.getGameAccountId(this.context));

        // Same fields as verifyGame, but sent as a URL-encoded body string. VerifyGameListener
        // hands the result to verifyListener.
        String content = SdkUtils.encodeParams(params, "utf-8").toString();
        HttpRequest request = new HttpRequest(new VerifyGameListener(this));
        request.setBaseUrl(ApiConfig.baseUrl).setPath("/verifygame").setBody(content);
        HttpClient.getInstance().execute(request);

    }

    /**
     * 服务器请求参数回调
     */
    com.prisatra.sdk.gamesdk.net.ResponseListener<GameResult> initListener = new com.prisatra.sdk.gamesdk.net.ResponseListener<GameResult>() {
        @Override
        public void onSuccess(GameResult result) {
            // Any nonzero code goes to onFailure, so the init callback receives status 10001 with
            // the server's message appended.
            if (result.getCode() != 0) {
                onFailure(result.getCode(), result.getMessage());
                return;
            }
            //设置广告初始化参数
            GameAdInfo data = result.getData();
            // Uses the server's ad list, not the one passed to jzInitGame. Setup finishes before
            // the success callback fires.
            initAdPlatforms(data);

            if(null!=initCallback){
                JzMessage jzMessage = new JzMessage(0, "ad config success！");
                initCallback.jzInitGameSdkCallback(jzMessage);
            }
        }

        @Override
        public void onFailure(int code, String message) {
            if(null!=initCallback){
                JzMessage jzMessage = new JzMessage(10001, "ad config fail! " + message);
                initCallback.jzInitGameSdkCallback(jzMessage);
            }
        }
    };

    /**
     * 服务器游戏验证回调
     */
    com.prisatra.sdk.gamesdk.net.ResponseListener<GameResult> verifyListener = new com.prisatra.sdk.gamesdk.net.ResponseListener<GameResult>() {
        @Override
        public void onSuccess(GameResult result) {

            // Code 0 with an empty message counts as success and reports a /gamecenteropen event.
            // Code 0 with a message only shows that message.
            if (result.getCode() == 0) {
                if (TextUtils.isEmpty(result.getMessage())) {
                    Toast.makeText(PrisatraGameSdk.this.context, "游戏验证成功", Toast.LENGTH_SHORT).show();
                    sendGameCenter("/gamecenteropen");
                } else {
                    Toast.makeText(PrisatraGameSdk.this.context, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(PrisatraGameSdk.this.context, "游戏验证失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(int code, String message) {
            Toast.makeText(PrisatraGameSdk.this.context, "游戏验证失败", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * web游戏验证回调
     */
    com.prisatra.sdk.gamesdk.net.ResponseListener<GameResult> gameCenterListener = new com.prisatra.sdk.gamesdk.net.ResponseListener<GameResult>() {
        @Override
        public void onSuccess(GameResult result) {
            // On code 0 a non-empty server message is shown and an empty one shows nothing. Any
            // other code shows the failure text.
            if (result.getCode() == 0) {
                if (!TextUtils.isEmpty(result.getMessage())) {
                    Toast.makeText(PrisatraGameSdk.this.context, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(PrisatraGameSdk.this.context, "游戏验证失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(int code, String message) {
            Toast.makeText(PrisatraGameSdk.this.context, "游戏验证失败", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 设置插屏广告监听回调
     */
    public void setJzGDTUnifiedInterstitialADListenerCallBack(JzGDTUnifiedInterstitialADListenerCallBack jzGDTUnifiedInterstitialADListenerCallBack) {
        // Like the setters below, this assigns a static field through this, so the latest call
        // replaces the earlier listener for every reader.
        this.gdtInterstitialListener = jzGDTUnifiedInterstitialADListenerCallBack;
    }

    /**
     * 设置banner广告监听回调
     */
    public void setJzGDTUnifiedBannerADListenerCallBack(JzGDTUnifiedBannerADListenerCallBack jzGDTUnifiedBannerADListenerCallBack) {
        this.gdtBannerListener = jzGDTUnifiedBannerADListenerCallBack;
    }

    /**
     * 设置信息流广告原生广告监听回调
     */
    public void setJzTTBannerAdListenerCallBack(JzTTBannerAdListenerCallBack jzTTBannerAdListenerCallBack) {
        this.bannerListener = jzTTBannerAdListenerCallBack;
    }

    /**
     * 设置开屏广告监听回调
     */
    public void setJzTTSplashListenerCallBack(JzTTSplashListenerCallBack jzTTSplashListenerCallBack) {
        this.splashListener = jzTTSplashListenerCallBack;
    }

    /**
     * 设置激励视频广告监听回调
     */
    public void setJzTTRewardVideoAdListenerCallBack(JzTTRewardVideoAdListenerCallBack jzTTRewardVideoAdListenerCallBack) {
        this.rewardVideoListener = jzTTRewardVideoAdListenerCallBack;
    }

    /**
     * 设置视频全屏广告监听回调
     */
    public void setJzTTFullVideoAdListenerCallBack(JzTTFullVideoAdListenerCallBack jzTTFullVideoAdListenerCallBack) {
        this.fullVideoListener = jzTTFullVideoAdListenerCallBack;
    }

    /**
     * 设置插屏广告监听回调
     */
    public void setJzTTInterAdListenerCallBack(JzTTInterAdListenerCallBack jzTTInterAdListenerCallBack) {
        // FullScreenAdActivity copies this field when it opens, so a listener set later does not
        // reach an ad that is already showing.
        this.interListener = jzTTInterAdListenerCallBack;
    }

    /**
     * 保存广告相关配置到存储
     */
    public void saveSp() {

        //存储客户端id
        ApiConfig.clientId = gameAdInfo.getClientId();

        //存储客户端密钥
        AdConfig.saveClientSecret(this.context, gameAdInfo.getClientSecret());

        //存储游戏中心域名
        AdConfig.saveHost(this.context, gameAdInfo.getHost());

        //存储客户端id
        AdConfig.saveClientId(this.context, gameAdInfo.getClientId());
    }

    /**
     * 启动游戏
     */
    public void jzShowGameView() {
        // The loading event is reported only when gameInfo is set.
        if (null != gameInfo) {
            sendGameCenter("/gamecenterloading");
        }
        try {
            // Runs platform setup again with the host's config. Any exception, including a failed
            // activity start, is swallowed.
            initAdPlatforms(gameAdInfo);
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // When gameInfo is null, the intent carries null for both url and title.
            intent.putExtra("url", gameInfo == null ? null : gameInfo.url);
            intent.putExtra("webHeadTitle", gameInfo == null ? null : gameInfo.webHeadTitle);
            intent.setClass(this.context, GameActivity.class);
            this.context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * 统计打开游戏中心统计数据
     */
    public void sendGameCenter(String eventId) {
        // Uses the stored client id as appId and a fixed gameId, and leaves delivery to
        // SdkUtils.reportEvent.
        Map<String, String> params = new HashMap<String, String>();
        params.put("appId", AdConfig.getClientId(this.context));
        params.put("gameAccountId", SdkUtils.getGameAccountId(this.context));
        params.put("gameId", "1004");
        SdkUtils.reportEvent(this.context, eventId, params);
    }

    /*
     * 测试环境
     * */
    public void testImp(boolean isTest) {
        // Replaces ApiConfig.baseUrl for every later request. To affect the init request it must
        // be called before jzInitGame.
        ApiConfig.baseUrl = isTest ? "https://game.api.example/v2/Api" : "http://203.0.113.10/Api";
    }

    public void showWebGame(JzGameWebViewBar jzGameWebViewBar) {
        // Sets up platforms before passing the config, and the game URL when gameInfo exists, to
        // the web view bar.
        initAdPlatforms(gameAdInfo);
        if (this.gameInfo == null) {
            jzGameWebViewBar.jzShowGameView(gameAdInfo, null);
        } else {
            jzGameWebViewBar.jzShowGameView(gameAdInfo, this.gameInfo.url);
        }
    }

    /**
     * 广告状态上报回调：上报成功后清除已存的状态
     */
    static class AdPlayStatusListener implements com.prisatra.sdk.gamesdk.net.ResponseListener<GameResult> {
        private final PrisatraGameSdk sdk;

        AdPlayStatusListener(PrisatraGameSdk sdk) {
            this.sdk = sdk;
        }

        @Override
        public void onSuccess(GameResult result) {
            if (result.getCode() == 0) {
                // Clears only on code 0, so after a failed report the status stays stored for the
                // next initAdPlatforms call.
                AdConfig.clearAdStatus(sdk.context);
            }
        }

        @Override
        public void onFailure(int code, String message) {
            Logger.log("adplaystatus fail " + code + " " + message);
        }
    }

    /**
     * 以请求体发送的游戏验证的回调，结果同 verifyListener
     */
    static class VerifyGameListener implements com.prisatra.sdk.gamesdk.net.ResponseListener<GameResult> {
        private final PrisatraGameSdk sdk;

        VerifyGameListener(PrisatraGameSdk sdk) {
            this.sdk = sdk;
        }

        @Override
        public void onSuccess(GameResult result) {
            // Hands the result to the instance's verifyListener, so both verification paths show
            // the same toasts.
            sdk.verifyListener.onSuccess(result);
        }

        @Override
        public void onFailure(int code, String message) {
            sdk.verifyListener.onFailure(code, message);
        }
    }
}
