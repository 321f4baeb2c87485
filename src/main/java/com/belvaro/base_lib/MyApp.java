/*
 * Application class that starts the app's third-party services once per process in onCreate. It
 * first stores itself in a static field. It then sets up the two-network ad chooser, the video
 * player, Bugly upgrades, Umeng analytics and sharing, several content SDKs, JPush and JMessage,
 * Mi push, ARouter and MobLink. Mi push registers only in the main process. The handler made
 * during push setup and the leak watcher are read later through static getters.
 */
package com.belvaro.base_lib;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.zenrevik.normal.NMKuwoLive;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvaro.base_lib.util.ARouterRegister;
import com.belvaro.adtogeter.config.BelvaRo;
import com.belvaro.adtogeter.config.MarketChannelEnum;
import com.belvaro.base_lib.lib.bxklib.util.Bxk;
import com.belvaro.base_lib.listener.SceneListener;
import com.belvaro.base_lib.loader.ImageLoader;
import com.belvaro.base_lib.util.ProgressManagerImpl;
import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;
import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.lechuan.midunovel.view.FoxSDK;
import com.mob.moblink.MobLink;
import com.previewlibrary.ZoomMediaLoader;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.utils.SLog;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.dalraria.gamelibrary.GameBoxImpl;
import com.mivoto.sdk.core.MivoToSdk;
import com.bratalin.moneybao.task.app.BuglyTask;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.util.List;

public class MyApp extends Application {
    public static final String TAG = "com.bratalin.moneybao";
    public static MyApp app;
    private boolean isDebug = false;
    private RefWatcher refWatcher;

    /**
     * Returns null until onCreate has assigned app.
     */
    public static MyApp getInstance() {
        return app;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that later steps, such as Bugly.init(MyApp.getInstance()), receive
        // this instance.
        app = this;



        //聚合广告
        BelvaRo character = new BelvaRo();
        // Order matters here: the no-argument BelvaRo has no context until initOceanAdMobSetting
        // sets it, and both initTencentSetting and setWeight need it. With weights (5, 95),
        // pickRandomChannel returns GDT for draws below 5, about 5% of the time.
        character.initOceanAdMobSetting(this, "YOUR_CSJ_APP_ID", "Vin影")
                .initTencentSetting("YOUR_GDT_APP_ID", MarketChannelEnum.MI, true)
                .setWeight(5, 95);

        // Global player settings: ExoPlayer backend, playback allowed on mobile data, and
        // ProgressManagerImpl for saving positions.
        VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                .setLogEnabled(false)
                .setPlayerFactory(ExoMediaPlayerFactory.create())
                .setPlayOnMobileNetwork(true)
                .setProgressManager(new ProgressManagerImpl())
                .build());

        // Upgrade options are set on Beta's static fields before Bugly.init runs at the end of
        // this block.
        Beta.autoInit = true;

        /* 设置是否自动检查升级 */
        Beta.autoCheckUpgrade = true;

        /* 设置Wifi下自动下载 */
        Beta.autoDownloadOnWifi = true;
        // Automatic downloads happen on Wi-Fi only, not on mobile data.
        Beta.autoDownloadOn4g = false;
        /* 设置通知栏大图标，largeIconId为项目中的图片资源； */
        Beta.largeIconId = R.mipmap.app_logo;

        /* 设置状态栏小图标，smallIconId为项目中的图片资源Id; */
        Beta.enableNotification = true;
        Beta.smallIconId = R.mipmap.app_logo;

        /* 设置检查更新时的Toast文字 */
        Beta.strToastCheckingUpgrade = "";
        // Empty strings give the checking and up-to-date toasts no text.
        Beta.strToastYourAreTheLatestVersion = "";
        /* 设置弹窗标题图片，bannerId本地图片资源，net_bannerUrl为网络图片资源； */
        Beta.defaultBannerId = R.mipmap.app_logo;

        // Upgrade packages go to the shared public Downloads directory.
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        Beta.showInterruptedStrategy = true;

        Beta.dialogFullScreen = false;

        Beta.upgradeDialogLayoutId = R.layout.upgrade_dialog;
        Bugly.init(MyApp.getInstance(), "YOUR_BUGLY_APP_ID", false);
        RxFFmpegInvoke.getInstance().setDebug(false);
        // The channel from Umeng's config is logged and then passed to UMConfigure.init as the
        // analytics channel.
        String channel = AnalyticsConfig.getChannel(this);

        Log.i(TAG, "onCreate:channel=== "+channel );
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        UMConfigure.setLogEnabled(false);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        UMConfigure.setProcessEvent(true);

        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        FoxSDK.init(this);

        // The game box reuses the same CSJ and GDT app ids as the ad setup above.
        GameBoxImpl.init(this, 104, "YOUR_GAMEBOX_APP_KEY", 0);
        GameBoxImpl.initAD("YOUR_CSJ_APP_ID", "Vin影");
        GameBoxImpl.initTencentAD("YOUR_GDT_APP_ID");
        //H5游戏中心
        new BuglyTask().run();
//------极光---------------------------
        initPush();
        // 设置开启日志,发布时请关闭日志
        JPushInterface.setDebugMode(true);
        // 初始化 JPush
        JPushInterface.init(this);
        JMessageClient.setDebugMode(true);

        // 初始化sdk
        JMessageClient.init(this);
//-----------------------
        ZoomMediaLoader.getInstance().init(new ImageLoader());

        MivoToSdk.init(this);/**初始化SDK*/


        // Debug logging for ARouter follows SLog.isDebug from the Umeng sharing library, not this
        // class's isDebug field.
        if (SLog.isDebug()) {           // 这两行必须写在init之前，否则这些配置在init过程中将无效
            ARouter.openLog();     // 打印日志
            ARouter.openDebug();
        }
        ARouter.init(this);
        // Route registration runs after ARouter.init.
        ARouterRegister.register();
        NMKuwoLive.getInstance().init(this);

        MobLink.setRestoreSceneListener(new SceneListener());
        // isDebug is private and never set to true in this class, so refWatcher stays null and
        // getRefWatcher returns null.
        if (isDebug) {
            refWatcher = setupLeakCanary();
        }
        Bxk.init("YOUR_BXK_APP_ID", "YOUR_BXK_APP_KEY");
    }


    /**
     * Returns RefWatcher.DISABLED inside LeakCanary's analyzer process, so the watcher is
     * installed only in app processes.
     */
    private RefWatcher setupLeakCanary() {
        if (LeakCanary.isInAnalyzerProcess(this)) {
            return RefWatcher.DISABLED;
        }
        return LeakCanary.install(this);
    }

    /**
     * Casts the application context to MyApp, which throws ClassCastException if the app runs
     * under another Application class.
     */
    public static RefWatcher getRefWatcher(Context context) {
        MyApp app = (MyApp) context.getApplicationContext();
        return app.refWatcher;
    }


    /**
     * Mi push credentials shared by initPush and reInitPush.
     */
    private static final String APP_ID = "YOUR_MI_PUSH_APP_ID";
    private static final String APP_KEY = "YOUR_MI_PUSH_APP_KEY";


    /**
     * Registers Mi push only when shouldInit confirms the main process. It then creates the static
     * DemoHandler once. The handler's no-argument Handler constructor binds it to the calling
     * thread's looper, the main thread during onCreate.
     */
    private void initPush() {//xiaomi
        if (shouldInit()) {
            MiPushClient.registerPush(this, APP_ID, APP_KEY);
        }

        LoggerInterface newLogger = new LoggerInterface() {

            @Override
            public void setTag(String tag) {
                // ignore
            }

            @Override
            public void log(String content, Throwable t) {
                Log.d(TAG, content, t);
            }

            @Override
            public void log(String content) {
                Log.d(TAG, content);
            }
        };
        if (sHandler == null) {
            sHandler = new DemoHandler(getApplicationContext());
        }
    }

    private static DemoHandler sHandler = null;

    /**
     * Expects msg.obj to be a String; a message carrying any other object type throws
     * ClassCastException in the cast.
     */
    public static class DemoHandler extends Handler {

        private Context context;

        public DemoHandler(Context context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            String s = (String) msg.obj;
            if (!TextUtils.isEmpty(s)) {

            }
        }
    }

    /**
     * Matches this pid against the running process list and returns true only when that entry's
     * name equals the package name. For example, a process named "<package>:remote" gets false.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Registers without the main-process check that initPush applies.
     */
    public  static void reInitPush(Context context) {
        MiPushClient.registerPush(context.getApplicationContext(), APP_ID, APP_KEY);
    }

    /**
     * Null until initPush has run during onCreate.
     */
    public static DemoHandler getHandler() {
        return sHandler;
    }


}
