/*
 * Static shortcuts around Glide, each adding one transformation chain: rounded corners; centre
 * crop then rounded corners; blur; or blur, centre crop and rounded corners. Every method except
 * loadImage takes the request context from the target ImageView. Corner radii are given in dp and
 * converted by dp2px before they reach RoundedCorners.
 */
package com.belvaro.base_lib.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Glide 图片加载的封装；model 可以是网络地址、本地路径、Uri、File 或资源 id，圆角半径单位为 dp
 */
public class GlideLoader {

    public static void loadImage(Context context, Object model, ImageView imageView) {
        // Here the caller's context scopes the request, rather than the view's context.
        Glide.with(context).load(model).into(imageView);
    }

    public static void loadFileImage(File file, ImageView imageView) {
        Glide.with(imageView.getContext()).load(file).into(imageView);
    }

    public static void loadGifImage(Object model, ImageView imageView) {
        Glide.with(imageView.getContext()).asGif().load(model).into(imageView);
    }

    /**
     * 圆角，不裁剪
     */
    public static void loadRoundImage(Object model, ImageView imageView, int radius) {
        Glide.with(imageView.getContext()).load(model)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(dp2px(imageView.getContext(), radius))))
                .into(imageView);
    }

    /**
     * 先居中裁剪再圆角
     */
    public static void loadCenterRoundImage(Object model, ImageView imageView, int radius) {
        Glide.with(imageView.getContext()).load(model)
                .transform(new CenterCrop(), new RoundedCorners(dp2px(imageView.getContext(), radius)))
                .into(imageView);
    }

    /**
     * 高斯模糊
     */
    public static void loadBlurImage(Object model, ImageView imageView, int blurRadius) {
        Glide.with(imageView.getContext()).load(model)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(blurRadius)))
                .into(imageView);
    }

    /**
     * 模糊后再圆角
     */
    public static void loadBlurWithRadiusImage(Object model, ImageView imageView, int radius) {
        Glide.with(imageView.getContext()).load(model)
                .transform(new BlurTransformation(25), new CenterCrop(),
                        new RoundedCorners(dp2px(imageView.getContext(), radius)))
                .into(imageView);
    }

    private static int dp2px(Context context, int dp) {
        // Rounds to the nearest pixel and never returns less than 1. For example, 8 dp at density
        // 2.75 gives 22, and 0 dp gives 1, so RoundedCorners always gets a positive radius.
        return Math.max(1, (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f));
    }
}
