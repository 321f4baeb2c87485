/*
 * Collects package, version, channel and debug facts into static fields once at startup and serves
 * them through getters, most of which check that init has run. init reads the package manager and
 * the AppInfo shared preferences in a fixed order: the version name first, then the version tag
 * and apk name built from it, then the first-install version check and a run counter keyed by the
 * apk name. After startup the class keeps the foreground state, which observer callbacks and
 * activity focus changes recompute and broadcast to app observers. It also holds device-model
 * rules for the beauty and high-end checks, the app uid read from config, and the city.
 */
package cn.zenrevik.show.base.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwDirs;
import cn.zenrevik.jx.base.utils.KwFileUtils;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.KuwoLiveSdk;
import cn.zenrevik.show.base.config.ChannelUtil;
import cn.zenrevik.show.base.config.ConfigFacade;
import cn.zenrevik.show.base.config.FeatureFlags;
import cn.zenrevik.show.base.utils.crypto.Base64Codec;
import cn.zenrevik.show.callback.AppObserver;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.mod.device.ModelChecker;
import cn.zenrevik.show.mod.task.RegionCodec;

import java.io.IOException;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/*
 * Application information, including package name, version and channel.
 */
public final class AppInfo {

    /**
     * Plain holders not read anywhere else in this class; whatever a setter stores, the matching
     * getter returns unchanged.
     */
    private static String tokenA;
    private static String tokenB;

    public static String getTokenA() {
        return tokenA;
    }

    public static void setTokenA(String token) {
        tokenA = token;
    }

    public static String getTokenB() {
        return tokenB;
    }

    public static void setTokenB(String token) {
        tokenB = token;
    }

    private static final String TAG = "AppInfo";
    public static final String APP_NAME = "ExampleShow";


    public static final String APP_ID = "YOUR_APP_ID";

    /**
     * Keeps this placeholder when init has not run or the package info lookup failed; versionTag,
     * apkName and the first-install version check are all built from it.
     */
    public static String versionName = "0.0.0.0";

    /**
     * Copied from ApplicationInfo.targetSdkVersion during init and left at zero if the application
     * info lookup failed.
     */
    public static int targetSdk = 0;
    // package name of the app
    private static String pkgName;

    private static Context appContext;

    /**
     * Public copy of the same value as pkgName, both assigned in one statement in init;
     * isPackageMatch compares it with the launch channel.
     */
    public static String packageName;
    // version tag string.
    public static String versionTag;
    // apk file name: <versionTag>_<channel>.apk
    public static String apkName;

    public static String channelName;
    // first 8 digits of the current time in milliseconds
    public static String sessionSeed = "";

    public static boolean enabled = true;

    /**
     * Last foreground state seen by checkForeground. Observers are notified only when a new check
     * differs from it, so it starts false and the first foreground result fires onForeground.
     */
    public static boolean isActive = false;

    /**
     * Channel string passed to init by the caller, kept apart from channel, which comes from
     * preferences or ChannelInfoUtil.
     */
    private static String launchChannel;

    /**
     * Channel resolved in init by getChannelName; it is part of apkName and, for app type 1, the
     * source of deviceId.
     */
    private static String channel;
    // debug mode flag
    private static boolean debugMode;
    // system file flag
    private static boolean debuggable;
    // version changed flag
    private static boolean versionChanged;
    // run count
    private static long runCount;

    /**
     * Filled lazily by getDeviceId and reused afterwards; a non-empty value assigned from outside
     * is returned as is.
     */
    public static String deviceId;

    /**
     * Meta-data key read as the last fallback when the channel cannot be taken from the APK
     * entries.
     */
    private static final String UMENG_CHANNEL_KEY = "UMENG_CHANNEL";
    private static final String PACK_TIME_KEY = "packtime";

    private static final String ARCHIVE_PREFIX = "kwlive_ar_";

    /**
     * Set true only as the last step of init, so getters that check it see false while init is
     * still running.
     */
    private static volatile boolean initialized = false;

    /**
     * Written once by setServerTime; serverTimeSet guards against both a second write and a read
     * before the first write.
     */
    private static long serverTime;
    private static volatile boolean serverTimeSet = false;

    /**
     * Has no ordering check: markReady sets it, and nothing in this class clears it.
     */
    private static boolean ready = false;

    /**
     * Preference keys for values recorded on first run; the code here writes them only while they
     * are empty and otherwise only reads them.
     */
    private static final String FIRST_INSTALL_VER_KEY = "first_install_ver_code";
    private static final String FIRST_INSTALL_CHANNEL_KEY = "first_install_channel";

    /**
     * Taken from the packtime meta-data entry. It stays empty when there is no meta-data bundle
     * and becomes null when the bundle lacks the key.
     */
    private static String packTime = "";

    /**
     * Fills every static field from the package manager and preferences. The steps must keep this
     * order: versionTag needs versionName, apkName needs the channel, isVersionChangedSinceInstall
     * compares against versionName, and incrementRunCount keys on apkName.
     */
    public static void init(Context ctx, String channel) {
        Preconditions.checkState(!initialized);

        // Returns early on a repeat call if the check above lets execution continue, so setup and
        // the run-count increment happen once per process.
        if (initialized) {
            return;
        }

        appContext = ctx;
        packageName = pkgName = ctx.getPackageName();
        launchChannel = channel;

        // This first pass can only use the marker-file test because application info is not loaded
        // yet; the debuggable-flag test follows once it is.
        debugMode = isDebugBuild(null);
        initSessionSeed();

        ApplicationInfo appInfo = null;
        PackageInfo pkgInfo = null;

        try {

            appInfo =
                    ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
                            PackageManager.GET_META_DATA);

            if (appInfo.metaData != null) {
                packTime = appInfo.metaData.getString(PACK_TIME_KEY);
            }
            // Without a marker file, a debuggable build turns debug mode on only if
            // FeatureFlags.tipEnabled is also set, whereas a marker file turns it on
            // unconditionally.
            if (!debugMode) {
                debugMode = isDebugBuild(appInfo);
                if (debugMode) {
                    debugMode = FeatureFlags.tipEnabled;
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            Preconditions.checkState(false);
        }
        // When the lookup above failed, appInfo is still null here, so targetSdk stays zero and
        // packTime stays empty.
        if (appInfo != null) {
            targetSdk = appInfo.targetSdkVersion;
        }


        try {

            // Only the version name and applicationInfo of this result are used. If the lookup
            // fails, pkgInfo stays null, versionName keeps its placeholder and debuggable ends up
            // false.
            pkgInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            versionName = getVersionNameOf(pkgInfo);

        } catch (PackageManager.NameNotFoundException e) {
            Preconditions.checkState(false, e);
        }

        versionTag = ARCHIVE_PREFIX + versionName;
        AppInfo.channel = getChannelName(ctx);
        AppInfo.apkName = versionTag + "_" + AppInfo.channel + ".apk";

        // Holds true when the package is a system app or an update of one; the debuggable flag is
        // not consulted here.
        debuggable = isSystemApp(pkgInfo);

        versionChanged = isVersionChangedSinceInstall(ctx);

        runCount = incrementRunCount(ctx);

        initialized = true;
    }

    public static String getLaunchChannel() {
        Preconditions.checkState(initialized);
        return launchChannel;
    }

    public static String getPackageName() {
        Preconditions.checkState(initialized);
        return pkgName;
    }

    /**
     * True only when the caller's launch channel is exactly the package name string; a null launch
     * channel gives false.
     */
    public static boolean isPackageMatch() {
        Preconditions.checkState(initialized);
        return packageName.equals(launchChannel);
    }

    public static String getVersionName() {
        Preconditions.checkState(initialized);
        return versionName;
    }

    public static String getVersionTag() {
        Preconditions.checkState(initialized);
        return versionTag;
    }

    public static String getChannel() {
        Preconditions.checkState(initialized);
        return channel;
    }

    public static String getApkName() {
        Preconditions.checkState(initialized);
        return apkName;
    }

    /**
     * Unlike the other getters, this does not require init. Before init it calls
     * Preconditions.checkState(false) with initialized briefly set true and then restored to
     * false; if that call returns, it reports debugMode, which is still false because only init
     * sets it.
     */
    public static boolean isDebugMode() {
        if (!initialized) {
            initialized = true;
            Preconditions.checkState(false);
            initialized = false;
        }
        return debugMode;
    }

    public static boolean isDebuggable() {
        Preconditions.checkState(initialized);
        return debuggable;
    }

    public static String getPackTime() {
        Preconditions.checkState(initialized);
        return packTime;
    }

    public static boolean isVersionChanged() {
        Preconditions.checkState(initialized);
        return versionChanged;
    }

    public static long getRunCount() {
        Preconditions.checkState(initialized);
        return runCount;
    }

    /**
     * One-shot: the check on serverTimeSet rejects a second call, and getServerTime rejects reads
     * made before the first one.
     */
    public static void setServerTime(long ts) {
        Preconditions.checkState(!serverTimeSet);
        serverTime = ts;
        serverTimeSet = true;
    }

    public static long getServerTime() {
        Preconditions.checkState(serverTimeSet);
        return serverTime;
    }

    public static void markReady() {
        ready = true;
    }

    public static boolean isReady() {
        return ready;
    }

    private static final String SUPPORT_BEAUTY_KEY = "support_beauty";
    private static final String BEAUTY_UPDATE_TIME_KEY = "beauty_update_time";

    /**
     * Stores the answer together with the ServerClock time of the write, which needBeautyUpdate
     * later compares with the current time.
     */
    public static void setSupportBeauty(boolean isSupport) {
        SharedPreferences prefs = getPrefs(KuwoLiveSdk.getContext());
        prefs.edit().putBoolean(SUPPORT_BEAUTY_KEY, isSupport).putLong(BEAUTY_UPDATE_TIME_KEY, ServerClock.now()).apply();
    }

    /**
     * Ignores the stored preference. Below API 18 the result is false; from API 18 it is false
     * only when the upper-cased model is a substring of the comma-joined list, so matching is by
     * substring of that text rather than by exact entry.
     */
    public static boolean isBeautySupported() {
        boolean isSupport = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if ("vivo X5L,HUAWEI MT7-TL10,Coolpad 8675-HD".toUpperCase().contains(Build.MODEL.toUpperCase())) {
                return false;
            }
        } else {
            isSupport = false;
        }
        return isSupport;

    }

    /**
     * Runs ModelChecker.checkModel when no answer is stored yet or when the server clock has moved
     * past the time the answer was stored.
     */
    public static void checkBeautyUpdate() {
        if (needBeautyUpdate()) {
            ModelChecker.checkModel();
        }
    }

    private static boolean needBeautyUpdate() {
        SharedPreferences prefs = getPrefs(KuwoLiveSdk.getContext());
        if (!prefs.contains(SUPPORT_BEAUTY_KEY)) {
            return true;
        }

        long time = prefs.getLong(BEAUTY_UPDATE_TIME_KEY, 0);

        long now = ServerClock.now();
        // Equal times mean no recheck, while any later time, even one millisecond later, asks for
        // one.
        return now > time;
    }

    /**
     * 是否是高配机
     */
    public static boolean isHighEndDevice() {
        // Uses the same substring matching as isBeautySupported. Below API 18 it returns false;
        // from API 18 it returns false for the first model list and, on API 19 or lower, also for
        // the second list; otherwise it returns true.
        boolean isHigh = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if ("REDMI 3S".toUpperCase().contains(Build.MODEL.toUpperCase())) {
                return false;
            }
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT &&
                    "virtual machine,SM-G925F,CHM-TL00H,MuMu".toUpperCase().contains(Build.MODEL.toUpperCase())) {
                return false;
            }
        } else {
            isHigh = false;
        }
        return isHigh;
    }

    /**
     * Always returns false, regardless of the enabled field.
     */
    public static boolean isEnabledFlag() {
        return false;
    }

    /**
     * A null package info, which occurs when the lookup in init failed, yields the same
     * placeholder as the field's initial value.
     */
    private static String getVersionNameOf(PackageInfo pkgInf) {
        if (pkgInf != null) {
            return pkgInf.versionName;
        }
        return "0.0.0.0";
    }

    /**
     * The first channel ever resolved is saved and wins from then on, even if ChannelInfoUtil
     * would now return a different one. An empty result is stored as well, so the next call
     * repeats the lookup.
     */
    public static String getChannelName(Context context) {
        String channel = getStoredChannel(context);

        // no saved channel, resolve it and save to prefs.
        if (TextUtils.isEmpty(channel)) {
            channel = ChannelInfoUtil.getChannel(context);
            storeChannel(context, channel);
        }

        LogMgr.i(TAG, "channel:" + channel);

        return channel;
    }

    private static String getStoredChannel(Context context) {
        return getPrefs(context).getString(FIRST_INSTALL_CHANNEL_KEY, null);
    }

    private static void storeChannel(Context context, String statChannel) {
        getPrefs(context).edit().putString(FIRST_INSTALL_CHANNEL_KEY, statChannel).apply();
    }

    /**
     * Opens the installed APK as a zip and takes the file name, without its directory part, of the
     * first entry whose name contains .kuwo. That name is decoded in groups of three characters up
     * to a dot; each group yields one character, the parity of its first character plus twice its
     * two-digit number, so b38 gives 0 + 76, the letter L. The result is Base64-decoded into the
     * channel; if any step yields nothing, the UMENG_CHANNEL meta-data value or the literal
     * readsrcerr is returned instead.
     */
    private static String readChannelFromApk(ApplicationInfo applicationInfo) {
        if (applicationInfo == null) {
            return "noappinfo";
        }
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(applicationInfo.sourceDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String entryName = "";
        String entStr = "";
        if (zipFile != null) {
            try {
                Enumeration<?> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    entryName = ((ZipEntry) entries.nextElement()).getName();

                    if (!entryName.contains(".kuwo")) {
                        continue;
                    }
                    int pathLen = entryName.lastIndexOf('/');
                    if (pathLen != -1) {
                        entryName = entryName.substring(pathLen + 1);
                    }
                    entStr = entryName;
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // Closed in finally so the zip file is released whether the scan finds an
                    // entry or throws.
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (!TextUtils.isEmpty(entStr)) {
            StringBuilder ret = new StringBuilder(8);
            char c;
            for (int i = 0; i < entStr.length(); i += 3) {
                c = entStr.charAt(i);
                if (c == '.') {
                    break;
                }
                // Expects two digit characters after each group's first character; the two-digit
                // value spans 0 to 99, so the produced character code spans 0 to 199.
                int v = (entStr.charAt(i + 1) - '0') * 10 + entStr.charAt(i + 2) - '0';
                c = (char) (c % 2 + v * 2);
                ret.append(c);
            }
            String res = ret.toString();
            byte[] b = null;
            if (!TextUtils.isEmpty(res)) {
                try {
                    b = Base64Codec.decode(res);
                } catch (Exception e) {
                }
                if (b != null) {
                    String chId = StringUtils.byteToStr(b);
                    if (!TextUtils.isEmpty(chId)) {
                        return chId;
                    }
                }
            }
        }
        Object umengVal = applicationInfo.metaData.get(UMENG_CHANNEL_KEY);
        if (umengVal != null) {
            return umengVal.toString();
        } else {
            return "readsrcerr";
        }
    }

    /**
     * A file named kwdebug.zhp under the SD root counts as a debug build by itself. Otherwise the
     * FLAG_DEBUGGABLE bit decides, and with null application info only the file counts.
     */
    private static boolean isDebugBuild(ApplicationInfo appInfo) {
        String path = KwDirs.getDir(KwDirs.SD_ROOT) + "kwdebug.zhp";
        boolean isDevelop = KwFileUtils.isExist(path);
        if (!isDevelop && appInfo != null) {
            isDevelop = (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
        return isDevelop;
    }

    private static boolean isSystemApp(PackageInfo pkgInfo) {
        if (pkgInfo != null) {
            return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
        }
        return false;
    }

    /**
     * On first run it stores the current versionName and reports false. After that it reports true
     * for every run whose versionName differs from the stored first-install value, so it stays
     * true after any upgrade, not just on the first run after it.
     */
    private static boolean isVersionChangedSinceInstall(Context ctx) {
        SharedPreferences prefs = getPrefs(ctx);
        final String ver = prefs.getString(FIRST_INSTALL_VER_KEY, null);
        if (TextUtils.isEmpty(ver)) {
            prefs.edit().putString(FIRST_INSTALL_VER_KEY, versionName).apply();
            return false;
        }
        return !versionName.equals(ver);
    }

    /**
     * The key includes apkName, so each version and channel pair keeps its own count: the first
     * run reads 0 and stores 1. apply updates memory at once and writes to disk in the background.
     */
    private static long incrementRunCount(Context ctx) {
        SharedPreferences prefs = getPrefs(ctx);
        final String key = "run_count_" + apkName;
        long count = prefs.getLong(key, 0);
        ++count;
        prefs.edit().putLong(key, count).apply();
        return count;
    }

    /**
     * All of this class's preferences share the file named AppInfo, which is private to the app.
     */
    private static SharedPreferences getPrefs(Context ctx) {
        return ctx.getSharedPreferences("AppInfo", Context.MODE_PRIVATE);
    }

    /**
     * Written by onActivityState; the foreground check itself reads the system process list, not
     * this field.
     */
    private static boolean foreground = false;

    /**
     * Each time ObserverManager fires this Callback2, the foreground state is recomputed through
     * checkForeground.
     */
    public static void registerAppObserver() {
        ObserverManager.addCallback(new ObserverManager.Callback2() {
            @Override
            public void onCallback() {
                checkForeground();
            }
        });
    }

    /**
     * Finds this app's process by name in the running-process list, asks isTopActivity whether it
     * is in front, and notifies OBSERVER_APP observers with onForeground or onBackground only when
     * isActive changes. It stops at the first matching process, and it does nothing when the SDK
     * has no context.
     */
    private static void checkForeground() {
        if (KuwoLiveSdk.getContext() == null) {
            return;
        }
        Context context = KuwoLiveSdk.getContext().getApplicationContext();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list means the state cannot be determined, so isActive is left as it was.
        if (appProcesses == null) {
            Preconditions.checkState(false);
            return;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {

            if (!appProcess.processName.equals(packageName)) {
                continue;
            }

            boolean currentIsActive = isTopActivity(context, activityManager, appProcess);

            if (isActive != currentIsActive) {
                isActive = currentIsActive;
                if (isActive) {
                    ObserverManager.notifyObservers(ObserverType.OBSERVER_APP, new ObserverManager.ObserverCallback<AppObserver>() {
                        @Override
                        public void onNotify() {
                            observer.onForeground();
                        }
                    });
                } else {
                    ObserverManager.notifyObservers(ObserverType.OBSERVER_APP, new ObserverManager.ObserverCallback<AppObserver>() {
                        @Override
                        public void onNotify() {
                            observer.onBackground();
                        }
                    });
                }
            }
            break;
        }
    }

    /**
     * Above API 19, the top task must belong to this package and the process must also have
     * foreground importance; at API 19 and below only the importance is checked. A null manager,
     * an empty task list, a null top activity or a null context gives false.
     */
    @SuppressWarnings("deprecation")
    private static boolean isTopActivity(Context context, ActivityManager activityManager,
                                         ActivityManager.RunningAppProcessInfo appProcess) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {

            if (activityManager == null) {
                return false;
            }

            // Only the single most recent task is requested; getRunningTasks is deprecated and on
            // newer releases returns only the caller's own tasks.
            List<ActivityManager.RunningTaskInfo> tasks =
                    activityManager.getRunningTasks(1);
            if (!tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;
                if (topActivity != null && context != null) {
                    if (topActivity.getPackageName().equals(context.getPackageName())) {
                        return appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                    }
                }
            }
            return false;
        } else {
            if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns the configured uid as it is now. When that value is empty or 0 a fetch is started,
     * but the fetch is asynchronous and its result reaches config later, so this call still
     * returns the empty or 0 value.
     */
    public static String getAppUid() {
        String appUid = ConfigFacade.getString("appconfig", "appuid", "");

        if (TextUtils.isEmpty(appUid) || appUid.equals("0")) {
            fetchAppUid();
        }
        return appUid;
    }

    /**
     * Hands the current config uid to AppUidFetcher, which skips the request when that uid is
     * valid and was fetched within the last day.
     */
    public static void fetchAppUid() {
        String appUid = ConfigFacade.getString("appconfig", "appuid", "");
        LogMgr.d("UidFetcher", "appUid = " + appUid);
        AppUidFetcher.fetchUid(appUid);
    }

    /**
     * Records the focus flag and then rechecks the process state; the activity argument is not
     * used.
     */
    public static void onActivityState(Activity activity, boolean focus) {

        foreground = focus;
        checkForeground();
    }

    /**
     * Appending eight digits guarantees at least eight characters before the cut, so a time of
     * 1234567890123 gives 12345678. The method is synchronized and sets the seed only while it is
     * empty, so the seed stays fixed after the first call.
     */
    private static synchronized void initSessionSeed() {
        if (TextUtils.isEmpty(sessionSeed)) {
            sessionSeed = (System.currentTimeMillis() + "12345678").substring(0, 8);
        }
    }

    private static String city;
    private static String rawCity;

    public static String getCity() {
        return city;
    }

    public static String getRawCity() {
        return rawCity;
    }

    /**
     * Every occurrence of the two characters is removed, not only a trailing one, and RegionCodec
     * then encodes the stripped name into city. An empty or null input is kept as rawCity and sets
     * city to null.
     */
    public static void setCity(String city) {
        if (TextUtils.isEmpty(city)) {
            rawCity = city;
            AppInfo.city = null;
        } else {
            rawCity = city.replace("省", "").replace("市", "");
            AppInfo.city = RegionCodec.encode(rawCity);
        }
    }

    /**
     * Reads ANDROID_ID through the context saved by init, so it needs init to have run first.
     */
    public static String getAndroidId() {
        return Settings.Secure.getString(appContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Computed once and then cached in deviceId. For app type 1 it is derived from the channel
     * resolved in init, so init must run first; any other app type takes ChannelUtil.getChannelId.
     */
    public static String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            if (FeatureFlags.getAppType() == 1) {
                deviceId = ChannelUtil.resolveChannel(channel);
            } else {
                deviceId = ChannelUtil.getChannelId();
            }
        }
        return deviceId;
    }

    // Names the main activity and the web pages use.
    public static void setActivityState(Activity activity, boolean focus) {
        onActivityState(activity, focus);
    }

    /**
     * Returns the app uid and has the same fetch side effect as getAppUid.
     */
    public static String getMacId() {
        return getAppUid();
    }

    /**
     * Returns the same value as getLaunchChannel, including its init check.
     */
    public static String getInstallSource() {
        return getLaunchChannel();
    }

    /**
     * Started once by the main activity: the periodic foreground check and the upload of the
     * device parameters that fetches the app uid.
     */
    public static void startTimedUpload() {
        registerAppObserver();
        fetchAppUid();
    }
}
