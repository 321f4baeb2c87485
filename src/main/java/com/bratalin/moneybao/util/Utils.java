/*
 * Detaches a view from whatever ViewGroup holds it so it can be added elsewhere; null or
 * unattached views are ignored.
 */
package com.bratalin.moneybao.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * 视图工具
 */
public class Utils {

    /**
     * 把视图从它的父布局里移除；没有父布局时什么也不做
     */
    public static void removeSelfFromParent(View v) {
        if (v == null) {
            return;
        }
        ViewParent parent = v.getParent();
        // Only a ViewGroup can remove children; any other kind of parent is left alone.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(v);
        }
    }
}
