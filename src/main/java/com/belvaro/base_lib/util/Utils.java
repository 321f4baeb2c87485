/*
 * Small view helpers for detaching a view from its current parent and for reading the status bar
 * height and the display size.
 */
package com.belvaro.base_lib.util;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.RelativeLayout;

/**
 * 视图与屏幕相关的小工具
 */
public class Utils {

    /**
     * 把 view 从父布局中移除（播放器在列表项之间移动时使用）
     */
    public static void removeViewFormParent(View v) {
        if (v == null) {
            return;
        }
        ViewParent parent = v.getParent();
        // A view whose parent is not a ViewGroup, or that has no parent, is left alone.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(v);
        }
    }

    /**
     * 父布局是 RelativeLayout 时才移除
     */
    public static void removeRelativeLayoutViewFormParent(View v) {
        if (v == null) {
            return;
        }
        ViewParent parent = v.getParent();
        // Views under any other kind of parent stay attached.
        if (parent instanceof RelativeLayout) {
            ((RelativeLayout) parent).removeView(v);
        }
    }

    public static int getStatusBarHeight(Context context) {
        // Same lookup as in ScreenUtil: returns 0 when the dimension is absent.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 屏幕的像素尺寸
     */
    public static Point getScreenSize(Context context) {
        Point point = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            // Uses the default display's size from the window service, falling back to the
            // resource display metrics when the service is missing.
            wm.getDefaultDisplay().getSize(point);
        } else {
            point.x = context.getResources().getDisplayMetrics().widthPixels;
            point.y = context.getResources().getDisplayMetrics().heightPixels;
        }
        return point;
    }
}
