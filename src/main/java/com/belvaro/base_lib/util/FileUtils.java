/*
 * Small helpers for storage paths, recursive file sizes and media-scanner notifications.
 */
package com.belvaro.base_lib.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * 文件路径和大小
 */
public class FileUtils {

    /**
     * 外部存储的根目录；外部存储不可用时为应用的私有目录
     */
    public static String getAppRootOfSdCardRemovable(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * 缓存目录：外部存储可用时为应用的外部缓存目录，否则为内部缓存目录
     */
    public static String getDiskCacheDir(Context context) {
        File cacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can still return null while storage is mounted, so the null
            // check below covers both cases.
            cacheDir = context.getExternalCacheDir();
        }
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return cacheDir.getPath();
    }

    /**
     * 文件的字节数，文件夹为其中所有文件之和；不存在时为 0
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for an unreadable folder, which then counts as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Recurses into subfolders, so the total covers the whole tree: a 3 KB file plus a
                // folder holding a 2 KB file gives 5 KB.
                size += getFileSize(child);
            }
        }
        return size;
    }

    /**
     * 通知媒体库扫描这个文件，让相册里能看到
     */
    public static void broadCasFile(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }
}
