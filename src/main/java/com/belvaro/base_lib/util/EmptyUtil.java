/*
 * Builds placeholder views for empty lists, each an inflated layout holding a text message, with
 * one variant also loading an image. Every method returns a new, unattached view that the caller
 * must place.
 */
package com.belvaro.base_lib.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaro.base_lib.R;

/**
 * @des 空视图设计工具类
 */

public class EmptyUtil {
    /**
     * Inflates with no parent, so layout attributes on the layout's root element are not applied
     * to the returned view.
     */
    public static View setEmptyTitle(Context mContext, String title) {
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_container, null, false);
        TextView tv = emptyView.findViewById(R.id.tv_empty);
        tv.setText(title);
        return emptyView;
    }

    public static View setEmptyImageTitle(Context mContext, String title, int imageResId, ViewGroup parent) {
        // Passing the parent with attachToRoot false resolves the root's layout parameters against
        // that parent without adding the view to it.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_img_container, parent, false);
        TextView tv = emptyView.findViewById(R.id.tv_empty);
        ImageView iv_emptys = emptyView.findViewById(R.id.iv_empty);
        // imageResId is a resource id passed to the image loader.
        GlideLoader.loadImage(mContext, imageResId, iv_emptys);
        tv.setText(title);
        return emptyView;
    }

    /**
     * Same as the image variant but uses a layout with no image to load, taking only the text and
     * the parent for layout parameters.
     */
    public static View setEmptyImageTitle(Context mContext, String title, ViewGroup parent) {
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_box_container, parent, false);
        TextView tv = emptyView.findViewById(R.id.tv_empty);
        tv.setText(title);
        return emptyView;
    }
}
