/*
 * Stand-in for the YueMeng novel SDK's config entry (com.iBookStar.views), a vendor aar that is not
 * served. It keeps what the app sets (app id, user id, title-bar colours, task observer); the
 * vendor's reader is not here, so openReader opens nothing and no reading task completes.
 */
package com.iBookStar.views;

import android.content.Context;

public class YmConfig {

    public interface MNovelTaskObserver {
        void onTaskComplete();
    }

    private static Context sContext;
    private static String sAppId;
    private static String sOutUserId;
    private static int sTitleBarBgColor;
    private static int sTitleBarTextColor;
    private static MNovelTaskObserver sObserver;

    public static void initNovel(Context context, String appId) {
        sContext = context.getApplicationContext();
        sAppId = appId;
    }

    public static void setNovelTaskObserver(MNovelTaskObserver observer) {
        sObserver = observer;
    }

    public static void setTitleBarColors(int bgColor, int textColor) {
        sTitleBarBgColor = bgColor;
        sTitleBarTextColor = textColor;
    }

    public static void setOutUserId(String userId) {
        sOutUserId = userId;
    }

    public static void openReader() {
    }
}
