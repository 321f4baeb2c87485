/*
 * Stand-in for the GDT (Tencent) ad SDK, which is not served: the plain placeholder ad that the
 * stand-in service fills every request with (the same box as the CSJ stand-in's, one solid box with
 * the word 广告), and the service's round trip, answered on the main thread as the real service
 * answers there.
 */
package com.qq.e.comm.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

public final class PlaceholderAd {
    /** A request's round trip to the service, and the time a full-screen ad stays on show. */
    public static final long ROUND_TRIP_MS = com.bytedance.sdk.openadsdk.PlaceholderAd.ROUND_TRIP_MS;
    /** How long a splash ad shows before it is dismissed by itself. */
    public static final long SPLASH_MS = com.bytedance.sdk.openadsdk.PlaceholderAd.SPLASH_MS;
    /** How long a loaded reward video stays valid. */
    public static final long VALID_MS = 30 * 60 * 1000;

    private PlaceholderAd() {
    }

    public static void later(Runnable task) {
        com.bytedance.sdk.openadsdk.PlaceholderAd.later(task);
    }

    public static void later(Runnable task, long delayMs) {
        com.bytedance.sdk.openadsdk.PlaceholderAd.later(task, delayMs);
    }

    /** The ad's box, filling the width of its container; a height of 0 or less wraps the word. */
    public static TextView box(Context context, int heightPx) {
        return com.bytedance.sdk.openadsdk.PlaceholderAd.box(context, 0,
                heightPx / context.getResources().getDisplayMetrics().density);
    }

    public static Dialog showFullScreen(Activity activity) {
        return com.bytedance.sdk.openadsdk.PlaceholderAd.showFullScreen(activity);
    }

    /** Calls show once, when the view is first on a window. */
    public static void onFirstShow(View view, Runnable show) {
        com.bytedance.sdk.openadsdk.PlaceholderAd.onFirstShow(view, show);
    }
}
