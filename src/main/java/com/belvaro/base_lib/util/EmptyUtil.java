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
     * Inflated without a parent, so layout params from the root of the layout file are dropped.
     */
    public static View setEmptyTitle(Context mContext, String s) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.empty_container, null, false);
        TextView tv = inflate.findViewById(R.id.tv_empty);
        tv.setText(s);
        return inflate;
    }

    public static View setEmptyImageTitle(Context mContext, String s, int iv, ViewGroup parent) {
        // The parent supplies layout params without attaching the view; the caller must still add
        // it.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.empty_img_container, parent, false);
        TextView tv = inflate.findViewById(R.id.tv_empty);
        ImageView iv_emptys = inflate.findViewById(R.id.iv_empty);
        // iv is a resource id passed to the image loader.
        GlideLoader.loadImage(mContext, iv, iv_emptys);
        tv.setText(s);
        return inflate;
    }

    public static View setEmptyImageTitle(Context mContext, String s, ViewGroup parent) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.empty_box_container, parent, false);
        TextView tv = inflate.findViewById(R.id.tv_empty);
        tv.setText(s);
        return inflate;
    }
}
