/*
 * Picks the path to upload for a selected media item, preferring the Android Q copy path whenever
 * it is not null.
 */
package com.bratalin.moneybao.util;

import com.luck.picture.lib.entity.LocalMedia;

public class UpFilePathUtils {
    /**
     *  优先返回 Android Q 下的拷贝路径，否则返回原路径
     */
    public static String getPath(LocalMedia media) {
        if (media.getAndroidQToPath() != null) {
            return media.getAndroidQToPath();
        }
        return media.getPath();
    }
}
