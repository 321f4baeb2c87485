/*
 * Throttles clicks with one static timestamp, so all callers in the app share the same 1000 ms
 * window.
 */
package com.bratalin.moneybao.util;

import android.os.SystemClock;

/**
 * 防重复点击
 */
public class CheckUtil {
    /**
     * 两次有效点击之间至少间隔的毫秒数
     */
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starts one interval in the past so the first call passes even when elapsedRealtime is still
     * near 0.
     */
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    /**
     * 距上次有效点击已超过 MIN_CLICK_DELAY_TIME 时返回 true 并记下这次点击；间隔太短返回 false
     */
    public static boolean isFastClick() {
        long curClickTime = SystemClock.elapsedRealtime();
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            // Only accepted clicks move the timestamp. Clicks at 5000 and 5600 ms give true then
            // false, and a click at 6000 ms passes.
            lastClickTime = curClickTime;
            return true;
        }
        return false;
    }
}
