/*
 * Checks whether any installed activity can handle an intent. If none can, it shows a toast asking
 * the user to install an album or camera app and returns false.
 */
package cn.zenrevik.show.ui.utils;

import android.content.Intent;
import android.content.pm.PackageManager;

import cn.zenrevik.show.KuwoLiveSdk;
import cn.zenrevik.show.base.utils.ToastUtil2;

public class IntentUtils {

	/**
	 * 检测是否存在处理相应intent的应用，避免ActivityNotFound异常.
	 */
	public static boolean hasAlbumApp(Intent intent) {
		final PackageManager packageManager = KuwoLiveSdk.getContext().getApplicationContext().getPackageManager();
		// MATCH_DEFAULT_ONLY limits the match to activities that accept the default category,
		// which implicit startActivity calls require.
		if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
			ToastUtil2.showToast("请先安装相册");
			return false;
		}
		return true;
	}

	public static boolean hasCameraApp(Intent intent) {
		final PackageManager packageManager = KuwoLiveSdk.getContext().getApplicationContext().getPackageManager();
		if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
			ToastUtil2.showToast("请先安装相机");
			return false;
		}
		return true;
	}
}
