/*
 * Converts between dp, sp and pixels using the context's display metrics, rounding to the nearest
 * int by adding 0.5 before the cast.
 */
package cn.zenrevik.jx.base.utils;

import android.content.Context;

/**
 * dp / sp 与像素换算
 */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font size setting, so sp values grow with it while dp
        // values do not: 14 sp at a scaled density of 2.6 gives 36.4 + 0.5, which is 36 px.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static float ScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
