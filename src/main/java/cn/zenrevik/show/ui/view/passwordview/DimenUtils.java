/*
 * Converts density-independent pixels to whole screen pixels for the current display.
 */
package cn.zenrevik.show.ui.view.passwordview;

import android.content.Context;

/**
 * dp 与像素的换算。
 */
public class DimenUtils {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5f before the cast rounds to the nearest pixel. For example, 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
