/*
 * Static helpers for display metrics and dp/px conversion, package and manifest lookups, size and
 * time formatting, hex digests, plain HTTP GET and launching intent URIs. Most helpers catch their
 * own exceptions and return a fallback (null, empty string, false or -1) instead of throwing, so
 * callers must check for those values. httpGet reads the response body through readStream,
 * formatFileSize delegates to formatSize, and digestHex is the hashing step that RequestSigner
 * builds its token from.
 */
package com.mivoto.sdk.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.mivoto.sdk.core.bean.XsyApkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceUtils {

    /**  SDK version */
    public static int getSdkVersion() {
        int sysVersion = 0;
        try {

            sysVersion = Integer.valueOf(android.os.Build.VERSION.SDK_INT);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return sysVersion;
    }

    /** Screen height in pixels */
    public static int getScreenHeight(Context activity) {
        // Reads metrics of the default display through the window manager; the height is returned
        // in raw pixels.
        WindowManager wm = (WindowManager) activity.getSystemService(activity.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * dip value to screen size, based on the resolution of the handset and then transformed into px, this ensures that the display effect
     * */
    public static int dpToPx(Context context, float dipValue) {
        float scalr = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dipValue * scalr + 0.5f);
    }

    /**
     *  APK message
     *
     * */
    public static XsyApkInfo getApkInfo(Context context, String uri) {
        try {

            PackageManager pm = context.getPackageManager();
            PackageInfo pi = null;
            try {
                // The uri argument is used as a package name; if the package is not installed the
                // exception is printed and pi stays null, so null is returned.
                pi = pm.getPackageInfo(uri, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (pi != null) {
                try {
                    ApplicationInfo info = pi.applicationInfo;
                    Drawable d = null;
                    try {
                        // An OutOfMemoryError while loading the icon is swallowed and leaves d
                        // null, so no info object is built.
                        d = info.loadIcon(pm);
                    } catch (OutOfMemoryError e) {
                    }
                    if (d != null) {
                        // Info is returned only when the icon loaded; the name comes from the
                        // package manager's application label.
                        XsyApkInfo apkInfo = new XsyApkInfo();
                        apkInfo.setIcon(d);
                        apkInfo.setName(pm.getApplicationLabel(info).toString());
                        apkInfo.setPackageName(info.packageName);
                        return apkInfo;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Checks whether the pattern occurs in the string.
     *
     */
    public static Boolean matches(String string) {
        return Pattern.compile("").matcher(string).find();
    }

    /**
     * Format file size
     *
     * */
    public static String formatFileSize(long fileSize) {
        String size = null;

        // Unit sizes ordered from largest to smallest, matched by index with unitStr.
        long[] unitArr = new long[]{1024L * 1024 * 1024 * 1024, 1024L * 1024 * 1024, 1024L * 1024, 1024L, 1L};
        String[] unitStr = new String[]{"TB", "GB", "MB", "KB", "B"};
        // Zero and negative sizes short-circuit to "0 B".
        if (fileSize < 1) {
            return "0 " + unitStr[4];
        }
        // Picks the first, and so largest, unit not above the size; for example 1536 bytes matches
        // KB and formats as "1.5 KB".
        for (int i = 0; i < 5; i++) {
            if (fileSize >= unitArr[i]) {
                size = formatSize(fileSize, unitArr[i], unitStr[i]);
                break;
            }
        }
        return size;
    }


    /**
     * Minutes part of the time span between the two timestamps.
     */
    public static String getRemainingMinutes(long begintimestamp, long endtimestamp) {

        // Reduces the span to the minutes within the current hour. For 1 day 2 h 15 min, total
        // minutes are 1575 and whole days are 1, so minrm is 60 and min becomes 1515. Then minrm
        // becomes 1 and total hours are 26, so min = 1515 - (26 - 1) * 60 = 15.
        long dis = endtimestamp - begintimestamp;
        long min = dis / (60 * 1000);
        long minrm = dis / (60 * 1000) / 60 / 24 * 60;
        min = (dis / (60 * 1000)) - minrm;
        minrm = minrm / 60;
        min = min - ((dis / (60 * 1000 * 60)) - minrm) * 60;

        if (min != 0) {
            return "" + min;
        } else {
            return "0";
        }
    }


    private static String formatSize(long fileSize, long baseNum, String unit) {
        // A baseNum of 1 (bytes) skips the division; "#.##" keeps at most two decimals and drops
        // trailing zeros, so 5000 bytes in KB gives "4.88".
        double size = Long.valueOf(fileSize);
        if (baseNum > 1) {
            size /= baseNum;
        }
        DecimalFormat df = new DecimalFormat("#.##");

        String newSize = df.format(size);
        return newSize + " " + unit;
    }

    private static String readStream(InputStream is) {
        String result = "";

        ByteArrayOutputStream baos = null;
        try {

            baos = new ByteArrayOutputStream();

            byte[] buffer = new byte[1024];

            int len = -1;

            // Copies the stream in 1024-byte chunks until read returns -1 at end of stream.
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }

            byte[] data = baos.toByteArray();

            // Decodes with the platform default charset; any read error leaves the result as an
            // empty string.
            result = new String(data);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Go to the page directly
     */
    public static void openUri(Activity act, String intentStr) {
        try {
            // Parses an intent: URI string into an Intent; a parse error or a missing target
            // activity is printed and swallowed.
            Intent intent = Intent.parseUri(intentStr, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component and selector means the intent is resolved only by its action,
            // data and categories, not by a class named in the string.
            intent.setComponent(null);
            intent.setSelector(null);

            act.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***  getScreenSize */
    public static Integer[] getScreenSize(Window window) {
        // Returns null for a null window; otherwise index 0 holds the width and index 1 the
        // height, in pixels.
        Integer[] wh = null;
        if (window != null) {
            wh = new Integer[2];
            DisplayMetrics dm = new DisplayMetrics();
            int currentapiVersion = android.os.Build.VERSION.SDK_INT;
            Display d = window.getWindowManager().getDefaultDisplay();
            // From API 19 the real metrics are used, which include the area taken by system
            // decorations.
            if (currentapiVersion >= 19) {
                d.getRealMetrics(dm);
            } else {
                d.getMetrics(dm);
            }
            wh[0] = dm.widthPixels;
            wh[1] = dm.heightPixels;
        }
        return wh;
    }

    /** Screen width in pixels */
    public static int getScreenWidth(Context activity) {
        WindowManager wm = (WindowManager) activity.getSystemService(activity.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /** Hex string of the message digest of the string */
    public static String digestHex(String string) {
        String encryptStr = new String();
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            digest.reset();
            digest.update(string.getBytes("UTF-8"));

            byte[] digestBytes = digest.digest();

            StringBuffer hexStringBuffer = new StringBuffer("");
            for (int i = 0; i < digestBytes.length; i++) {
                // Turns each signed byte into two lowercase hex digits: -1 + 256 gives "ff", 10 is
                // padded to "0a", and 200 (stored as -56) gives "c8".
                int n = digestBytes[i];
                String hexByte;
                if (n < 0) {
                    hexByte = Integer.toHexString(n + 256);
                } else if (n < 16) {
                    hexByte = "0" + Integer.toHexString(n);
                } else {
                    hexByte = Integer.toHexString(n);
                }
                hexStringBuffer.append(hexByte);
            }
            encryptStr = hexStringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptStr;
    }

    /**
     * px value of the screen convert to dp. With the resolution of the device, so as to ensure that the same px value can display the same size in the machine
     * */
    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest dp: 100 px at density 3 gives 33.33 +
        // 0.5, truncated to 33.
        return (int) (pxValue / scale + 0.5f);
    }


    /**
     * Status bar height in pixels, -1 if unknown.
     */

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's dimension resource by name; an id of 0 means it is not found,
        // and -1 is returned.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = -1;
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        Log.e("DemoUser", statusBarHeight + "");
        return statusBarHeight;
    }

    /**
     * Get books ID
     */
    public static String extractBookPath(String bookMark) {
        String bookPath = "";

        Pattern p = Pattern.compile("(?<=book).*");
        Matcher m = p.matcher(bookMark);
        if (m.find()) {
            bookPath = m.group();
        }
        if (!TextUtils.isEmpty(bookPath)) {

            if (bookPath.startsWith("/")) {
                bookPath = bookPath.substring(1, bookPath.length());
            }
        }

        return bookPath;
    }

    /**
     * App version name, empty on failure.
     */
    public static String getVersionName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Any lookup failure falls through to an empty string.
            return packageInfo.versionName;
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * @param urlStr
     * @return
     */
    public static String httpGet(String urlStr) {
        String result = "";
        try {
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Only a connect timeout of 3 seconds is set here.
            conn.setConnectTimeout(3000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            // The body is read only for a 200 response; any other status code or an exception
            // returns an empty string.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                result = readStream(is);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public static String getAppKey(Context context) {
        String key = "";
        try {
            // Reads application meta-data from the manifest. A Bundle without the key returns
            // null, while a missing meta-data bundle throws and leaves the empty default.
            key = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("XSY_APPKEY");// Get the AppKey from the manifestfile
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    public static String getAppSecret(Context context) {
        String secret = "";
        try {
            secret = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("XSY_APPSECRET");// APPSECRET from the manifest file
        } catch (Exception e) {
            e.printStackTrace();
        }
        return secret;
    }

    public static String getMediaCode(Context context) {
        String pid = "";
        try {
            pid = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("XSY_MEDIACODE");// Read pid from manifest
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pid;
    }

    /**
     * Whether an active network is connected.
     */
    public static boolean isNetworkConnected(Context context) {
        try{
            // A missing service, no active network, or any exception all give false.
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    return true;
                }
            }
        }catch (Exception e){

        }

        return false;
    }

}
