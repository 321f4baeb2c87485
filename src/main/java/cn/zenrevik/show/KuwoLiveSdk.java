/*
 * Entry point and shared state for the live SDK. init stores the application context in a static
 * field, applies feature flags and channels, and runs base and live-manager setup. It then runs
 * initModules only in the app's main process, or when the process name cannot be found. Fresco is
 * set up last in every process. isInitialized only checks whether the context has been set, and
 * other classes read the shared handler and main-thread id statically.
 */
package cn.zenrevik.show;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.zenrevik.show.live.LiveManager;
import cn.zenrevik.jx.base.BaseInit;
import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.show.base.config.AppConfig2;
import cn.zenrevik.show.base.config.ChannelUtil;
import cn.zenrevik.show.base.config.ConfigFacade;
import cn.zenrevik.show.base.config.FeatureFlags;
import cn.zenrevik.show.base.db.DbCenter;
import cn.zenrevik.show.base.utils.AppInfo;
import cn.zenrevik.show.base.utils.CacheUtil;
import cn.zenrevik.show.base.utils.CrashHandler;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.base.utils.NetworkStateUtil;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * KuwoLive SDK entrance
 * <p>
 * Description: This class uses a singleton mode
 */
public class KuwoLiveSdk {
    /**
     * Static and shared by every caller; null until init sets it, which is what isInitialized
     * tests.
     */
    protected static Context appContext;
    /** the user has not recharged yet; cleared when the coin balance grows */
    public static boolean isFirstRecharge = true;
    public static final String LIVE_ROOM_PAGE = "LiveRoom"; //直播间
    public static final String USER_CENTRE_PAGE = "UserCentre";  //个人中心
    public static final String WEB_PAGE = "WebPage";   //webPage
    public static final String TS_AUDIO_RANKING_PAGE = "TsAudioRanking";
    public static final String TS_AUDIO_SEARCH_PAGE = "TsAudioSearch";
    public static final String AUDIO_SINGER_LIST_PAGE = "AudioSingerList";
    public static final String AUDIO_SINGER_LIST_RETURN = "AudioSingerListReturn";
    public static final String PAGE_TYPE_KEY = "PageType";
    public static final String CHANNEL_KEY = "channel";
    public static final String ADDITIONAL_PARAMETERS_KEY = "AdditionalParameters";
    public static final String ROOM_ID_KEY = "RoomID";
    public static final String POSITION_IN_LIST_KEY = "positionInList";
    public static final String HOME_TAB_CATEGORY_TYPE_KEY = "homeTabCategoryType";
    public static final String TRANSFER_SONG_KEY = "transferSong";
    public static final String URL_KEY = "url";
    public static final String TITLE_KEY = "title";//H5标题自定义
    public static final String IS_SHOW_TITLE_KEY = "isShowTitle";
    public static final String IS_BG_TRANSPARENT_KEY = "isBgTransparent";//背景是否透明
    public static final String TS_AUDIO_RANKING_TYPE_KEY = "TsAudioRankingType";



    private static final String KUWO_LIVE_TAG = "KuwoLive";

    public static boolean debugEnabled = false;

    /**
     * Both are captured when the class is loaded: Handler() binds to that thread's looper and the
     * id is that thread's id. They refer to the main thread only if the class is first loaded
     * there.
     */
    private static Handler handler = new Handler();
    private static long mainThreadId = Thread.currentThread().getId();

    /**
     * 获取上下文
     */
    public static Context getContext() {
        return appContext;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static long getMainThreadId() {
        return mainThreadId;
    }

    private static KuwoLiveSdk instance = null;

    /**
     * Lazily created under the class lock.
     */
    public static synchronized KuwoLiveSdk getInstance() {
        if (instance == null) {
            instance = new KuwoLiveSdk();
        }
        return instance;
    }

    /**
     * SDK init 初始化
     */
    public synchronized void init(Context context) {
        // Set first, because isInitialized depends only on this field and later steps use it.
        // Flags are applied before getAppType and getAppDisplayName are read on the next lines.
        appContext = context;
        FeatureFlags.applyAppFlags();
        ChannelUtil.selectChannels(FeatureFlags.getAppType());
        BaseInit.Init(appContext, FeatureFlags.getAppDisplayName());
        // Seeds the server time with the device clock.
        AppInfo.setServerTime(System.currentTimeMillis());

        LiveManager.getInstance().init();

        // Empty when the process list cannot be read or has no entry for this pid.
        String runningProcessName = getRunningProcessName();

        // 只在主进程(或无法确定进程名时)初始化模块
        if (TextUtils.isEmpty(runningProcessName) || appContext.getPackageName().equals(runningProcessName)) {
            initModules(runningProcessName);
        }

        // Downsampling is enabled before Fresco.initialize; the log line reports the bitmap memory
        // cache limit the builder chose.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(appContext).setDownsampleEnabled(true).build();
        LogMgr.i(KUWO_LIVE_TAG, "Fresco maxMemoryCacheSize:" + config.getBitmapMemoryCacheParamsSupplier().get().maxCacheSize);
        Fresco.initialize(appContext, config);
    }

    /*
    初始化 KuwoLive 模块
     */
    private void initModules(String processName) {
        // Start time for the duration logged at the end of this method.
        long start = System.currentTimeMillis();
        NetworkStateUtil.register(appContext);

        AppInfo.init(appContext, processName);

        // Runs after AppInfo.init, because the debug mode it reads is set up there.
        LogMgr.init(AppInfo.isDebugMode());

        CacheUtil.initCrashCapture(appContext, processName);
        DeviceInfo.initDeviceInfo(appContext);
        DeviceInfo.initScreenInfo(appContext);
        ConfigFacade.init();
        LiveUrls.setServerProfile(FeatureFlags.getAppType());
        AppConfig2.init();

        // Opens the database on a pool thread so init does not wait for it. Only Errors are caught
        // and printed, so exceptions are not handled here.
        KwThreadPool.runThread(new Runnable() {

            @Override
            public void run() {
                try {
                    DbCenter.getInstance();
                } catch (Error e) {
                    e.printStackTrace();
                }

            }
        });

        // Debug logging is forced on in debug mode or whenever AppInfo.isActive is false.
        if (AppInfo.isDebugMode() || !AppInfo.isActive) {
            LogMgr.setDebug(true);
        }

        CrashHandler.init();
        LogMgr.i(KUWO_LIVE_TAG, String.format("initModule consume %d ms", System.currentTimeMillis() - start));
    }


    /**
     * Matches this process's pid against the running app processes. Any Throwable, including a
     * null process list, is swallowed and the method returns "".
     */
    private String getRunningProcessName() {
        int pid = android.os.Process.myPid();

        try {

            ActivityManager manager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);

            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {

                if (process.pid == pid) {

                    return process.processName;

                }

            }

        } catch (Throwable e) {

        }

        return "";

    }


    /**
     * 判断sdk是否初始化
     * 通过"appContext"属性来判断
     */
    public boolean isInitialized() {
        // Only tests the context, so it returns true once init has set it, even if a later step in
        // init threw.
        if (appContext == null) {
            LogMgr.i(KUWO_LIVE_TAG, "Please initialize the SDK");
            return false;
        }
        return true;
    }


}
