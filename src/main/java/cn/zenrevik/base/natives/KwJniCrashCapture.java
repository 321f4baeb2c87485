/*
 * Loads the kwcrash native library once, when the class initializes. If that load worked, init
 * passes the native side three values: a version tag, a process label and a crash directory. The
 * version tag is built from manifest meta-data or the package versionName, plus a source code,
 * joined by an underscore. The process label is whatever follows the last colon of the process
 * name. When the library failed to load, init does nothing, so callers need no load check of their
 * own.
 */
package cn.zenrevik.base.natives;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwDirs;

public class KwJniCrashCapture {
    /**
     * Set only by the static block; init checks it, so setupCrashCapture is only reached when the
     * library is loaded.
     */
    private static boolean isLoad;

    private static final String logtag = "KwJniCrashCapture";
    private static final String libname = "kwcrash";
    static {
        isLoad = NativeLibLoadHelper.simpleLoad(libname);
        if (!isLoad) {
            LogMgr.e(logtag, "kwcrash load failed");
        }
    }

    public static void init(Context ctx, String processname) {
        if (isLoad) {
            String crashdir = KwDirs.getDir(8);
            String version = getVersion(ctx);
            String process = getProcessSubName(processname);
            setupCrashCapture(version, process, crashdir);
        }
    }

    private static String getProcessSubName(String processname) {
        // Example: "app:push" gives "push"; a name with no colon gives "main".
        int index = processname.lastIndexOf(':');
        if (index == -1) {
            return "main";
        } else {
            return processname.substring(index+1);
        }

    }

    private static String getVersion(Context ctx) {
        ApplicationInfo appinfo = null;
        try {
            appinfo = ctx.getPackageManager().getApplicationInfo(
                    ctx.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
        }

        String fakever = "";
        String src = "";
        if (appinfo != null && appinfo.metaData != null) {
            Object fakeverobj = appinfo.metaData.get("fakever");
            fakever = fakeverobj != null ? fakeverobj.toString() : "";
            Object srcobj = appinfo.metaData.get("src");
            src = srcobj != null ? srcobj.toString() : "";
        }
        String ver = fakever;
        if (TextUtils.isEmpty(ver)) {
            try {
                ver = ctx.getPackageManager().getPackageInfo(
                        ctx.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        if (TextUtils.isEmpty(ver)) {
            ver = "0.0.0.0";
        }

        if (TextUtils.isEmpty(src)) {
            src = "00";
        }

        return ver + "_" + src;
    }

    private static native void setupCrashCapture(String version, String process, String crashdir);
}
