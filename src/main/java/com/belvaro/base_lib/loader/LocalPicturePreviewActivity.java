/*
 * Opens this preview screen for exactly one picture, starting at index 0, with drag-to-close on
 * and the caller's indicator type.
 */
package com.belvaro.base_lib.loader;

import android.app.Activity;

import com.previewlibrary.GPreviewActivity;
import com.previewlibrary.GPreviewBuilder;

/**
 * 本地图片的预览：只看一张，可下拉关闭
 */
public class LocalPicturePreviewActivity extends GPreviewActivity {

    public static void start(Activity activity, PictureViewInfo pictureViewInfo, GPreviewBuilder.IndicatorType type) {
        // Passing this subclass to to() makes the preview library start this activity rather than
        // its default one.
        GPreviewBuilder.from(activity)
                .to(LocalPicturePreviewActivity.class)
                .setSingleData(pictureViewInfo)
                .setCurrentIndex(0)
                .setDrag(true, 0.5f)
                .setType(type)
                .start();
    }
}
