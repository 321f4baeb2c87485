/*
 * Looks up installed package information by name through the SDK's application context, returning
 * null for an empty name or for a package the PackageManager cannot find.
 */
package cn.zenrevik.show.ui.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.zenrevik.show.KuwoLiveSdk;

public class PackageInfoUtils {

    /**
     * 获取已安装应用信息
     *
     * @param packagename
     *          包名
     * @return 已安装则返回PackageInfo，未安装返回null
     */
    public static PackageInfo getPackageInfo(String packagename) {
        if (TextUtils.isEmpty(packagename)) {
            return null;
        }
        PackageInfo packageInfo = null;
        Context ctx = KuwoLiveSdk.getContext().getApplicationContext();
        PackageManager packageManager = ctx.getPackageManager();

        try {
            // GET_UNINSTALLED_PACKAGES also matches packages uninstalled with their data directory
            // kept; a NameNotFoundException is printed and leaves the result null.
            packageInfo = packageManager.getPackageInfo(packagename, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return packageInfo;
    }


}
