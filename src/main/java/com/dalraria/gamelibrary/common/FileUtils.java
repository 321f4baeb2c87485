/*
 * Creates the game and music directories named in DefaultStrings and extracts file names from
 * paths or URLs.
 */
package com.dalraria.gamelibrary.common;

import android.content.Context;

import java.io.File;

import ads.hall.DefaultStrings;

/**
 * 游戏文件目录与文件名处理
 */
public class FileUtils {

    /**
     * 创建游戏与音频缓存目录
     */
    public static void createPath(Context context) {
        mkdirs(DefaultStrings.gamesDir);
        mkdirs(DefaultStrings.musicDir);
    }

    private static void mkdirs(String path) {
        // Null or empty paths are skipped.
        if (path == null || path.length() == 0) {
            return;
        }
        File dir = new File(path);
        // Directories that already exist are left alone.
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * 取路径中的文件名（含扩展名），去掉地址中的查询部分
     * 例如 "http://a/b/song.mp3?v=1" 得到 "song.mp3"
     */
    public static String getFileFullNameByPath(String path) {
        if (path == null) {
            return "";
        }
        int query = path.indexOf('?');
        if (query >= 0) {
            // The path is cut at the first '?', then the text after the last '/' is kept. A path
            // with no slash comes back whole, and one ending in '/' gives an empty string.
            path = path.substring(0, query);
        }
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }
}
