/*
 * Checks whether a path names an existing regular file; a null or empty path gives false, and so
 * does a directory.
 */
package com.bratalin.moneybao.util.video;

import android.text.TextUtils;

import java.io.File;

/**
 * 视频文件工具
 */
public class FileUtils {

    /**
     * 路径指向的文件是否存在
     */
    public static boolean checkFileExits(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.isFile();
    }
}
