// Stand-in for the DKPlayer library (com.dueeeke.videoplayer, not served): its log helper.
package com.dueeeke.videoplayer.util;

import android.util.Log;

import com.dueeeke.videoplayer.player.VideoViewManager;

public class L {
    private static final String TAG = "DKPlayer";

    public static void d(String msg) {
        if (VideoViewManager.getConfig().mIsEnableLog) {
            Log.d(TAG, msg);
        }
    }

    /**
     * Ignores the log switch, unlike the library's L.e.
     */
    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        if (VideoViewManager.getConfig().mIsEnableLog) {
            Log.i(TAG, msg);
        }
    }
}
