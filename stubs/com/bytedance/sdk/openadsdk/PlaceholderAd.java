/*
 * Stand-in for the Pangle (CSJ) ad SDK, which is not served: the plain placeholder ad that the
 * stand-in service fills every request with (one solid box with the word 广告, at the size asked);
 * the GDT stand-in (com.qq.e.comm.util.PlaceholderAd) shows the same box.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class PlaceholderAd {
    /** A request's round trip to the service, and the time a full-screen ad stays on show. */
    public static final long ROUND_TRIP_MS = 500;
    /** How long a splash ad shows before its own time is over. */
    public static final long SPLASH_MS = 5000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlaceholderAd() {
    }

    public static void later(Runnable task) {
        MAIN.postDelayed(task, ROUND_TRIP_MS);
    }

    public static void later(Runnable task, long delayMs) {
        MAIN.postDelayed(task, delayMs);
    }

    /** The ad's box: sizes in dp, 0 or less fills the width or wraps the word. */
    public static TextView box(Context context, float widthDp, float heightDp) {
        TextView box = new TextView(context);
        box.setText("广告");
        box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        box.setTextColor(Color.parseColor("#212121"));
        box.setBackgroundColor(Color.parseColor("#FFCA28"));
        box.setGravity(Gravity.CENTER);
        int padding = px(context, 24);
        box.setPadding(padding, padding, padding, padding);
        box.setLayoutParams(new ViewGroup.LayoutParams(
                widthDp > 0 ? px(context, widthDp) : ViewGroup.LayoutParams.MATCH_PARENT,
                heightDp > 0 ? px(context, heightDp) : ViewGroup.LayoutParams.WRAP_CONTENT));
        return box;
    }

    /** Shows the box over the whole screen of the activity, as the service's own ad page does. */
    public static Dialog showFullScreen(Activity activity) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(box(activity, 0, 0), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
        return dialog;
    }

    /** Calls show once, when the view is first on a window. */
    public static void onFirstShow(final View view, final Runnable show) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                view.removeOnAttachStateChangeListener(this);
                show.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private static int px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
