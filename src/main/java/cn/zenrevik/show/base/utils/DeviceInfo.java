/*
 * Collects and caches facts about the device and display in static fields: a lasting device
 * identifier and an Android ID, total memory, CPU count and maximum frequency, screen metrics,
 * Wi-Fi address, headset state and a classification of the vendor ROM. initDeviceInfo and
 * initScreenInfo refuse a second run, and each must run before its matching getters, which assert
 * the deviceInfoLoaded or screenInfoLoaded flag through ErrorReporter; the public fields can also
 * be read directly without that check. Identifiers fall back from the telephony ID or system
 * setting to a value stored in preferences, a file or ConfigFacade, and finally to a time-seeded
 * random number that is then stored. Most other lookups cache lazily in private statics, using -1
 * or an empty value as the not-yet-computed marker.
 */
package cn.zenrevik.show.base.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwDirs;
import cn.zenrevik.jx.base.utils.KwFileUtils;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.KuwoLiveSdk;
import cn.zenrevik.show.base.config.ConfigFacade;
import cn.zenrevik.show.live.activities.MainActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.util.Locale;
import java.util.Properties;
import java.util.Random;
import java.util.regex.Pattern;

public final class DeviceInfo {
    /**
     * Cached navigation bar height in pixels; stays 0 until getNavigationBarHeight finds a
     * positive value.
     */
    private static int navBarHeight;
    /**
     * Tri-state caches for the feature checks: -1 means not asked yet, 1 true, 0 false; once set
     * they stay fixed for the process.
     */
    private static int featureA = -1;
    private static int featureB = -1;
    private static int featureC = -1;
    /**
     * Shared by both isMiuiVersionAtLeast methods; -1 means not detected, and a failed detection
     * caches 0 instead of retrying.
     */
    private static int miuiVersion = -1;
    private static String model;
    private static String hardware;
    /**
     * Result of detectRomType, one of the ROM_ constants once computed; -1 until the first call.
     */
    private static int romType = -1;
    private static final String NAVIGATION_BAR_BACKGROUND_ID = "navigationBarBackground";

    /**
     * In-memory copy of the Android ID, filled by getAndroidId and reused by getEncodedAndroidId.
     */
    private static String androidId;
    /**
     * Set by computeDeviceId; encodedDeviceId is the same value written in base 36, or the raw
     * value when it is not a decimal number.
     */
    public static String deviceId;
    public static String encodedDeviceId;
    private static String encodedAndroidId;
    /**
     * Only read and written through getStoredFlag and setStoredFlag; nothing here interprets it.
     */
    private static boolean storedFlag;
    // 总内存
    public static long totalMemory;
    /**
     * Total memory in whole megabytes, derived from totalMemory in initDeviceInfo.
     */
    public static long totalMemoryMb;
    // cpu主频 mhz
    public static long cpuMaxFreq;
    // 手机屏幕宽度
    public static int screenShortSide;
    /**
     * Orientation-independent sides in pixels from the display metrics; on API 17 and above these
     * are real metrics, so system bars are included.
     */
    public static int screenLongSide;
    // The same short side under the name the popups size themselves by, and the width at start.
    public static int screenShortSize;
    /**
     * Width in the orientation current at initScreenInfo time, unlike getScreenWidth, which
     * returns the short side.
     */
    public static int screenWidth;
    // Top of the visible window frame (the status bar height), recorded by the main activity.
    public static int windowTop;
    // 手机屏幕
    public static int displayFlag;

    public static float density;
    public static int densityDpi;
    public static float scaledDensity;

    public static boolean getStoredFlag() {
        return storedFlag;
    }

    public static void setStoredFlag(boolean flag) {
        storedFlag = flag;
    }

    // 关键是否已经初始化了
    public static boolean deviceInfoLoaded;
    /**
     * Each init method sets its flag at the end and rejects a second run; the getters below assert
     * these flags.
     */
    public static boolean screenInfoLoaded;

    /**
     * 初始化设备信息
     */
    public static void initDeviceInfo(final Context context) {
        ErrorReporter.checkState();
        if (deviceInfoLoaded) {
            ErrorReporter.assertWithMessage(false, "DeviceInfo 重复初始化");
            return;
        }

        //设备id
        computeDeviceId(context);
        //内存
        totalMemory = readMemTotal();
        // Bytes to megabytes. Example: a MemTotal of 3892216 kB gives 3985629184 bytes, and
        // 3985629184 / 1024 / 1024 = 3801.0, stored as 3801; the int cast truncates any fraction.
        totalMemoryMb = (int) (totalMemory * 1.0 / 1024 / 1024);
        //cpu
        cpuMaxFreq = getCpuMaxFreqMhz();

        deviceInfoLoaded = true;
    }

    public static void initScreenInfo(final Context context) {
        if (screenInfoLoaded) {
            ErrorReporter.assertWithMessage(false, "重复初始化ScreenInfo");
            return;
        }

        try {
            DisplayMetrics metrics = new DisplayMetrics();
            // getRealMetrics needs API 17; older releases use getMetrics, which leaves out the
            // area taken by system bars.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
            } else {
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
            }
            // Taking min and max makes the stored sides the same whether the device starts in
            // portrait or landscape: 1080x2340 and 2340x1080 both give 1080 and 2340.
            screenShortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
            screenLongSide = Math.max(metrics.widthPixels, metrics.heightPixels);
            screenShortSize = screenShortSide;
            screenWidth = metrics.widthPixels;

            density = metrics.density;
            densityDpi = metrics.densityDpi;
            scaledDensity = metrics.scaledDensity;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Set even after an exception, so a failure leaves the screen fields at 0 and later calls
        // do not retry.
        screenInfoLoaded = true;
    }

    public static String getDeviceId2() {
        // The assertion is the only check here; the field is returned whether or not
        // initialisation ran.
        ErrorReporter.assertTrue(deviceInfoLoaded);
        return deviceId;
    }

    public static String getEncodedDeviceId() {
        ErrorReporter.assertTrue(deviceInfoLoaded);
        return encodedDeviceId;
    }

    public static long getTotalMemory() {
        ErrorReporter.assertTrue(deviceInfoLoaded);
        return totalMemory;
    }

    public static long getTotalMemoryMb() {
        ErrorReporter.assertTrue(deviceInfoLoaded);
        return totalMemoryMb;
    }

    public static int getScreenShortSide() {
        ErrorReporter.assertTrue(screenInfoLoaded);
        return screenShortSide;
    }

    public static int getScreenLongSide() {
        ErrorReporter.assertTrue(screenInfoLoaded);
        return screenLongSide;
    }

    public static float getDensity() {
        ErrorReporter.assertTrue(screenInfoLoaded);
        return density;
    }

    public static int getDensityDpi() {
        ErrorReporter.assertTrue(screenInfoLoaded);
        return densityDpi;
    }

    public static float getScaledDensity() {
        ErrorReporter.assertTrue(screenInfoLoaded);
        return scaledDensity;
    }


    public static long getCpuMaxFreq() {
        ErrorReporter.assertTrue(deviceInfoLoaded);
        return cpuMaxFreq;
    }

    public static int getCpuCount() {
        try {
            final String CPU_PATH = "/sys/devices/system/cpu/";
            class CpuDirFilter implements FileFilter {
                public boolean accept(File pathname) {
                    // The pattern allows a single digit, so cpu0 through cpu9 count while entries
                    // such as cpu10 or cpufreq do not.
                    if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                        return true;
                    }
                    return false;
                }
            }
            File cpuDir = new File(CPU_PATH);
            // listFiles returns null when the directory can't be listed; the exception on length
            // is then caught and the count falls back to 1.
            File[] files = cpuDir.listFiles(new CpuDirFilter());
            return files.length;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    // 返回手机几核
    public static String getCpuDesc() {
        int cpuNum = getCpuCount();
        String cpuDesc = "你手机为劣质手机,无法检测!";
        // Only counts 1, 2 and 4 have labels; any other count, such as 8, keeps the default text.
        switch (cpuNum) {
            case 1:
                cpuDesc = "单核";
                break;
            case 2:
                cpuDesc = "双核";
                break;
            case 4:
                cpuDesc = "四核";
                break;
        }

        return cpuDesc;
    }

    /**
     * 获取设备标识
     */
    public static String computeDeviceId(Context context) {
        String id = "";

        // The telephony ID is tried only up to Android 9 and only with READ_PHONE_STATE granted;
        // otherwise id stays empty.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {//android9.0及以下
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                id = tm.getDeviceId();
            }
        }

        // An empty or "0" result counts as missing and switches to the stored or generated ID.
        if (TextUtils.isEmpty(id) || "0".equals(id)) {
            id = DeviceInfo.loadOrCreateDeviceId(context);
        }
        deviceId = id;
        // Example: "36" becomes "10" in base 36; an ID that is not decimal is kept unchanged by
        // toBase36.
        encodedDeviceId = toBase36(id);

        return deviceId;
    }

    /**
     * Lookup order is the in-memory field, then the value kept in ConfigFacade, then the system
     * setting, then a random ID; whatever is found is written back to ConfigFacade, so later
     * launches stop at the second step.
     */
    public static String getAndroidId() {
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }

        androidId = ConfigFacade.getString("appconfig", "android_id", null);
        if (!TextUtils.isEmpty(androidId)) {
            LogMgr.i("getAndroidId", "ANDROID_ID ConfMgr:" + androidId);
            return androidId;
        }

        try {
            // Queries Settings.System with the ANDROID_ID key name; any exception leaves androidId
            // null, which the check below turns into a random ID.
            androidId = Settings.System.getString(KuwoLiveSdk.getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            LogMgr.i("getAndroidId", "ANDROID_ID System:" + androidId);
        } catch (Exception ignored) {
        }

        if (TextUtils.isEmpty(androidId) || "0".equals(androidId)) {
            androidId = DeviceInfo.generateRandomId();
        }
        // Writes even when the value came from the system setting, so the first value found is
        // kept for later runs.
        ConfigFacade.setString("appconfig", "android_id", androidId, false);

        return androidId;
    }

    public static String getEncodedAndroidId() {
        if (StringUtils.isNotEmpty(encodedAndroidId)) {
            return encodedAndroidId;
        }

        // Fills androidId first when it has not been loaded yet.
        if (TextUtils.isEmpty(androidId)) {
            getAndroidId();
        }
        // The ID is read as hexadecimal: "ff" is 255, written "73" in base 36. A string that is
        // not valid hex is returned as is.
        encodedAndroidId = hexToBase36(androidId);

        return encodedAndroidId;
    }

    /**
     * 读取已保存的设备Id，没有则生成随机设备Id
     */
    private static String loadOrCreateDeviceId(Context context) {
        String id;
        SharedPreferences preferences = getDevicePrefs(context);
        // The key is spelled "devicdid"; changing the spelling would lose IDs already saved under
        // it.
        String uuId = preferences.getString("devicdid", "");
        if (!TextUtils.isEmpty(uuId)) {
            id = uuId;
        } else {
            String deviceIdFilePath = getDeviceIdFilePath();
            id = KwFileUtils.fileRead(deviceIdFilePath);
            if (TextUtils.isEmpty(id)) {
                id = generateRandomId();
                KwFileUtils.fileWrite(deviceIdFilePath, id);
                preferences.edit().putString("devicdid", id).apply();
            }
        }

        return id;
    }

    /**
     * Concatenates two random numbers. first in 0..4 sets low to 10000–40000 (0 is treated as 1),
     * and the first part lies in [low, 2*low), five digits. high is 500000–900000 and the second
     * part lies in [high, 2*high), six or seven digits. Example: first 3 gives low 30000, nextInt
     * 12345 gives 42345; nextInt(5) of 2 gives high 700000, nextInt 123456 gives 823456; result
     * "42345823456". Seeding with the current time means two calls in the same millisecond give
     * the same ID.
     */
    private static String generateRandomId() {
        Random r = new Random(System.currentTimeMillis());
        StringBuilder sb = new StringBuilder();
        int first = r.nextInt(5);
        int low = (first == 0 ? 1 : first) * 10000;
        sb.append(r.nextInt(low) + low);
        int high = (r.nextInt(5) + 5) * 100000;
        sb.append(r.nextInt(high) + high);
        return sb.toString();
    }

    private static SharedPreferences getDevicePrefs(Context context) {
        return context.getSharedPreferences("deviceinfo", Activity.MODE_PRIVATE);
    }

    private static String getDeviceIdFilePath() {
        // The file name is appended directly to whatever KwDirs.getDir returns for SETTING.
        return KwDirs.getDir(KwDirs.SETTING) + "device_id" + ".text";
    }

    /**
     * Returns total RAM in bytes from the first line of /proc/meminfo, or 0 when the file can't be
     * opened, is empty or fails to parse.
     */
    private static long readMemTotal() {
        InputStream in = null;
        long total = 0l;
        String firstLine;
        try {
            in = new FileInputStream("/proc/meminfo");
        } catch (Throwable ex) {
        }

        if (in == null) {
            return total;
        }

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(in, "UTF-8"), 1024);
            firstLine = reader.readLine();
            if (firstLine == null) {
                return 0;
            }

            // The first line looks like "MemTotal:  3892216 kB", so index 1 after splitting on
            // whitespace is the number in kB.
            String[] strs = firstLine.split("\\s+");

            // The 1024L makes the multiplication happen in long, so totals above about 2 GB do not
            // overflow int.
            total = Integer.parseInt(strs[1]) * 1024L;
            return total;
        } catch (Throwable ex) {
        } finally {
            // Closing the reader also closes the FileInputStream it wraps.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable e) {
                }
            }
        }

        return total;
    }

    public static int getCpuMaxFreqMhz() {
        int freqMHz = 1;
        String freqStr = "1";
        try {
            // Runs cat in a child process to read the maximum frequency of cpu0 only, in kHz.
            String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
            ProcessBuilder cmd = new ProcessBuilder(args);

            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[24];

            String result = "";
            // Reads until end of stream, appending each 24-byte chunk as converted by
            // StringUtils.byteToStr.
            while (in.read(re) != -1) {
                result = result + StringUtils.byteToStr(re);
            }
            // The file holds kHz. Dividing by 1000 and truncating turns 2400000 into 2400. Any
            // read or parse failure leaves freqStr at "1".
            freqStr = "" + ((int) (Float.valueOf(result) / 1000));
            in.close();
        } catch (Error | Exception ex) {
        }

        try {
            // A freqStr that is not a whole number gives 1.
            freqMHz = Integer.parseInt(freqStr);
        } catch (Exception e2) {
            freqMHz = 1;
        }
        return freqMHz;
    }

    public static String formatIpAddress(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    public static String getWifiIp(final Context context) {
        try {
            ConnectivityManager connectivity = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                // An address comes back only for a connected active network of type Wi-Fi; mobile,
                // other types and any exception give "".
                if ((info != null) && info.isConnected()) {
                    if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                            int ipAddress = wifiInfo.getIpAddress();
                            return formatIpAddress(ipAddress);
                        }
                    }
                }
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    // 当前是否连接了耳机
    public static boolean headsetConnected;

    // 更新是否有耳机连接
    public static void updateHeadsetState(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Wired, A2DP or SCO output each count as a headset; the field changes only when this
        // method is called.
        if (audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn() || audioManager.isBluetoothScoOn()) {
            headsetConnected = true;
        } else {
            headsetConnected = false;
        }
    }

    // 获取手机型号
    public static String getModel() {
        // Cached on first use; an empty value is read again from Build on the next call.
        if (TextUtils.isEmpty(model)) {
            model = android.os.Build.MODEL;
        }
        return model;
    }

    // 获取手机硬件
    public static String getHardware() {
        if (TextUtils.isEmpty(hardware)) {
            hardware = android.os.Build.HARDWARE;
        }
        return hardware;
    }

    // 是否是低内存手机
    public static boolean isLowMemory(Context context) {
        // Reflects the system's low-memory state at call time, not a fixed property of the device.
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mActivityManager.getMemoryInfo(mi);
        return mi.lowMemory;
    }

    // 获取手机屏幕
    public static int getDisplayFlag() {
        return displayFlag;
    }

    // 设置手机屏幕
    public static void setDisplayFlag(int screenFlag) {
        displayFlag = screenFlag;
    }

    public static final boolean DEBUG_MODE = false;

    /**
     * Values returned and cached by detectRomType; ROM_NONE means no rule matched.
     */
    public static final int ROM_NONE = 0;
    public static final int ROM_VIVO = 1;
    public static final int ROM_OPPO = 2;
    public static final int ROM_MIUI = 3;
    public static final int ROM_MEIZU = 4;
    public static final int ROM_SAMSUNG = 5;
    public static final int ROM_HUAWEI = 6;

    /**
     * Parses id as a decimal number and rewrites it in radix 36 (digits 0–9 then a–z). On a parse
     * failure, such as a value containing letters, the stack trace is printed and id is returned
     * unchanged.
     */
    private static String toBase36(String id) {
        String reId = id;
        try {
            reId = new BigInteger(id).toString(Character.MAX_RADIX);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reId;
    }

    private static String hexToBase36(String id) {
        String reId = id;
        try {
            reId = new BigInteger(id, 16).toString(Character.MAX_RADIX);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reId;
    }

    /**
     * Only a positive height is cached, so a 0 result is looked up again on each call. The value
     * is the framework dimension navigation_bar_height, in pixels.
     */
    public static int getNavigationBarHeight(Context context) {
        int mNavigationBarHeight = navBarHeight;
        if (mNavigationBarHeight > 0) {
            return mNavigationBarHeight;
        }
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        mNavigationBarHeight = resources.getDimensionPixelSize(resourceId);
        navBarHeight = mNavigationBarHeight;
        return navBarHeight;
    }

    /**
     * Looks for a direct child of the window's decor view whose resource entry name is
     * navigationBarBackground; children without an ID are skipped before the name lookup.
     */
    public static boolean hasNavigationBarView(Activity activity) {
        ViewGroup parentView = (ViewGroup) (activity.getWindow().getDecorView());
        if (parentView != null) {
            for (int i = 0; i < parentView.getChildCount(); i++) {
                parentView.getChildAt(i).getContext().getPackageName();
                if (parentView.getChildAt(i).getId() != View.NO_ID
                        && NAVIGATION_BAR_BACKGROUND_ID.equals(activity.getResources()
                        .getResourceEntryName(parentView.getChildAt(i).getId()))) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Above API 25 the value comes from reflection on SystemProperties; at or below it, build.prop
     * in the system root directory is parsed. A read failure returns defaultValue.
     */
    public static String getSystemProperty(String property, String defaultValue) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            return getSystemPropertyReflect(property, defaultValue);
        }

        String value = defaultValue;
        try {
            Properties props = new Properties();
            props.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
            value = props.getProperty(property, defaultValue);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return value;
    }

    private static String getSystemPropertyReflect(String property, String defaultValue) {
        String value = defaultValue;
        try {
            // The class is looked up by name because it is hidden from the public SDK; get is
            // static, so the first invoke argument is ignored. Any reflection failure keeps
            // defaultValue.
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getMethod("get", String.class, String.class);
            value = (String) get.invoke(clz, property, defaultValue);
        } catch (Exception e) {
        }

        return value;
    }

    /**
     * Asks SysProps once per process and caches the answer as 1 or 0.
     */
    public static boolean isFeatureC() {
        if (featureC == -1)
            featureC = SysProps.isFeatureC() ? 1 : 0;
        return featureC == 1;
    }

    public static boolean isFeatureB() {
        if (featureB == -1)
            featureB = SysProps.isFeatureB() ? 1 : 0;
        return featureB == 1;
    }

    public static boolean isFeatureA() {
        if (featureA == -1)
            featureA = SysProps.isFeatureA() ? 1 : 0;
        return featureA == 1;
    }

    /**
     * Both version checks share the miuiVersion cache, so whichever runs first performs the
     * detection.
     */
    public static boolean isMiuiVersionAtLeast6() {
        if (miuiVersion == -1)
            miuiVersion = detectMiuiVersion();
        return miuiVersion >= 6;
    }

    public static boolean isMiuiVersionAtLeast9() {
        if (miuiVersion == -1)
            miuiVersion = detectMiuiVersion();
        return miuiVersion >= 9;
    }

    /**
     * Returns 0 for other ROM types and on any exception, including a null context from
     * MainActivity.getInstance() while the ROM type is not yet cached. From API 26 the
     * version-code property plus 2 is used, so a code of 7 gives 9; earlier releases drop the
     * first character of the version-name property, so "V10" gives 10.
     */
    public static int detectMiuiVersion() {
        try {
            int romType = detectRomType(MainActivity.getInstance());
            if (romType != ROM_MIUI)
                return 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return Integer.parseInt(SysProps.get("ro.miui.ui.version.code")) + 2;
            } else {
                String miuiVersion = getSystemProperty("ro.miui.ui.version.name", null);
                if (!TextUtils.isEmpty(miuiVersion)) {
                    return Integer.valueOf(miuiVersion.substring(1, miuiVersion.length()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Checks run in a fixed order and the first match wins: the installed launcher package, then
     * build.prop keys, then Build.DISPLAY, then substrings of Build.BRAND. The answer is cached in
     * romType, so later calls ignore the context.
     */
    public static int detectRomType(Context context) {
        if (romType != -1)
            return romType;

        if (hasHuaweiLauncher(context) == ROM_HUAWEI) {
            romType = ROM_HUAWEI;
            return ROM_HUAWEI;
        }

        Properties properties = new Properties();

        // If build.prop can't be read, properties stays empty and the decision falls through to
        // Build.DISPLAY and Build.BRAND.
        try {
            properties.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (properties.getProperty("ro.miui.ui.version.name") != null) {
            romType = ROM_MIUI;
            return ROM_MIUI;
        }

        if (!(properties.getProperty("ro.vivo.rom") == null && properties.getProperty("ro.vivo.rom.version") == null)) {
            romType = ROM_VIVO;
            return ROM_VIVO;
        }

        if (properties.getProperty("ro.build.version.opporom") != null) {
            romType = ROM_OPPO;
            return ROM_OPPO;
        }

        String brand;

        if (Build.DISPLAY.toLowerCase(Locale.getDefault()).contains("flyme")) {
            romType = ROM_MEIZU;
            return ROM_MEIZU;
        }

        // Lower-cased with the default locale and tested with contains, so a brand only needs to
        // include the fragment; an empty brand gives ROM_NONE.
        brand = Build.BRAND.toLowerCase(Locale.getDefault());

        if (TextUtils.isEmpty(brand)) {
            romType = ROM_NONE;
            return ROM_NONE;
        }

        if (brand.contains("meizu")) {
            romType = ROM_MEIZU;
            return ROM_MEIZU;
        }

        if (brand.contains("huawei") || brand.contains("honor")) {
            romType = ROM_HUAWEI;
            return ROM_HUAWEI;
        }

        if (brand.contains("xiaomi")) {
            romType = ROM_MIUI;
            return ROM_MIUI;
        }

        if (brand.contains("sam")) {
            romType = ROM_SAMSUNG;
            return ROM_SAMSUNG;
        }

        if (brand.contains("vivo")) {
            romType = ROM_VIVO;
            return ROM_VIVO;
        }

        if (brand.contains("oppo")) {
            romType = ROM_OPPO;
            return ROM_OPPO;
        }

        romType = ROM_NONE;
        return ROM_NONE;
    }

    /**
     * Returns a ROM constant, not a boolean: ROM_HUAWEI when the launcher package is installed
     * with a positive versionCode, ROM_NONE when it is missing.
     */
    private static int hasHuaweiLauncher(Context context) {
        PackageManager mPackageManager = context.getPackageManager();
        int version = 0;
        try {
            version = mPackageManager.getPackageInfo("com.huawei.android.launcher", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (version > 0) {
            return ROM_HUAWEI;
        } else {
            return ROM_NONE;
        }
    }

    /**
     * Returns the short side, not the current orientation's width, so it stays the same after
     * rotation.
     */
    public static int getScreenWidth() {
        return screenShortSide;
    }

    /**
     * Measured on each call from the activity's display, so unlike the cached fields it follows
     * the current orientation; getRealMetrics needs API 17.
     */
    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    public static void setWindowTop(int top) {
        windowTop = top;
    }

    public static int getWindowTop() {
        return windowTop;
    }

    /**
     * Delegates to getWifiIp, so on mobile data it returns "".
     */
    public static String getLocalIpAddress(Context context) {
        return getWifiIp(context);
    }
}
