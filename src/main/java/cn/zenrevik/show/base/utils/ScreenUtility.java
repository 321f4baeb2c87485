/*
 * Android screen helpers built on display metrics and window flags. Unit conversions round to the
 * nearest pixel, and the status-bar helpers read the system status_bar_height dimension.
 * makeStatusBarTransparent lets content slide under the status bar, so a caller then shifts its
 * top views down with applyTitleBarPadding, fitStatusBar or applyStatusBarMargin. Any unknown
 * style, orientation or mode value falls to the second branch of each choice. Null Activity,
 * Context or View arguments make the methods do nothing or return 0.
 */
package cn.zenrevik.show.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 屏幕相关：单位换算、状态栏、横竖屏
 */
public final class ScreenUtility {
    /**
     * setStatusBarStyle: dark icons (for a light bar).
     */
    public static final int STATUS_BAR_DARK_ICONS = 1;
    /**
     * setStatusBarStyle: light icons (for a dark bar).
     */
    public static final int STATUS_BAR_LIGHT_ICONS = 2;

    /**
     * Values for setOrientation; anything but ORIENTATION_LANDSCAPE requests portrait.
     */
    public static final int ORIENTATION_PORTRAIT = 1;
    public static final int ORIENTATION_LANDSCAPE = 2;

    /**
     * Values for setScreenMode; anything but SCREEN_MODE_FULL clears the fullscreen flag.
     */
    public static final int SCREEN_MODE_NORMAL = 1;
    public static final int SCREEN_MODE_FULL = 2;

    private ScreenUtility() {
    }

    /**
     * Uses the system-wide display metrics rather than a Context's. Adding 0.5 before the int cast
     * rounds, so 10 dp at density 2.75 is 27.5 + 0.5, giving 28 px.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Same rounding as dpToPx, but scaledDensity includes the user's font scale.
     */
    public static int spToPx(float sp) {
        return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * dp to px by the context's densityDpi (dp * dpi / 160).
     */
    public static int dpToPxByDpi(Context context, float dp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The float product comes first, so 10 dp at 440 dpi gives 10 * 440 / 160 = 27.5, rounded
        // to 28 px.
        return (int) (dp * dm.densityDpi / DisplayMetrics.DENSITY_DEFAULT + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Resources res = context.getResources();
        // getIdentifier returns 0 when the platform has no such dimension, and the next line turns
        // that into a height of 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static float measureTextWidth(TextView view, String text) {
        if (view == null || text == null) {
            return 0;
        }
        return measureTextWidth(view.getPaint(), text);
    }

    public static float measureTextWidth(Paint paint, String text) {
        if (paint == null || text == null) {
            return 0;
        }
        return paint.measureText(text);
    }

    /**
     * Lets the window draw under a transparent status bar.
     */
    public static void makeStatusBarTransparent(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // FLAG_TRANSLUCENT_STATUS must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, or
        // the window ignores the transparent status bar color below.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // OR-ing keeps flags already on the decor view. LAYOUT_FULLSCREEN lays content out under
        // the bar, and LAYOUT_STABLE keeps the insets fixed when the bars show or hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * style STATUS_BAR_DARK_ICONS or STATUS_BAR_LIGHT_ICONS.
     */
    public static void setStatusBarStyle(Activity activity, int style) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older systems keep their
        // icon color.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Any style other than STATUS_BAR_DARK_ICONS clears the flag, giving light icons; the
        // other decor flags are kept.
        if (style == STATUS_BAR_DARK_ICONS) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Pads a title bar at its top by the status bar height.
     */
    public static void applyTitleBarPadding(View view, Context context) {
        if (view == null || context == null) {
            return;
        }
        // Adds to the current top padding, so each call moves the content down again; apply it
        // once per view.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(context),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void fitStatusBar(View view, Context context) {
        applyTitleBarPadding(view, context);
    }

    /**
     * Moves a view down by the status bar height through its top margin.
     */
    public static void applyStatusBarMargin(Context context, View view) {
        if (view == null || context == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Views without margin layout params, or with no params yet, are left unchanged.
        // setLayoutParams makes the new margin take effect in the next layout, and the margin
        // grows on every call.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin += getStatusBarHeight(context);
            view.setLayoutParams(lp);
        }
    }

    /**
     * mode ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE.
     */
    public static void setOrientation(Activity activity, int mode) {
        if (activity == null) {
            return;
        }
        activity.setRequestedOrientation(mode == ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * mode SCREEN_MODE_FULL hides the status bar, SCREEN_MODE_NORMAL shows it.
     */
    public static void setScreenMode(Activity activity, int mode) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (mode == SCREEN_MODE_FULL) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    // dp to px by the context's density
    public static int dpToPx(Context context, float dp) {
        // Unlike dpToPx(float), this follows the given context's metrics, with the same +0.5
        // rounding. A null context throws.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
