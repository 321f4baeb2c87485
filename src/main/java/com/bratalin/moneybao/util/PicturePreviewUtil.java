/*
 * Opens the preview screen for a list of pictures. showPictureThumbs builds a fresh list from the
 * given infos and copies each map entry into the launch intent. It then starts
 * PicturePreviewActivity with a number indicator, drag-to-dismiss and the given shared-element
 * pairs.
 */
package com.bratalin.moneybao.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.core.util.Pair;

import com.belvaro.base_lib.loader.PicturePreviewActivity;
import com.belvaro.base_lib.loader.PictureViewInfo;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.view.BasePhotoFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PicturePreviewUtil {

    private static final String TAG = "PicturePreviewUtil";

    /**
     * @param map        跳转传递额外的参数
     * @param viewInfos  图片信息
     * @param startIndex 跳转到指定的图片
     **/
    public static void showPictureThumbs(Context mContext, Map<String, ?> map,
                                         List<PictureViewInfo> viewInfos, int startIndex, Pair<View, String>... pairs) {

        List<PictureViewInfo> thumbs = new ArrayList<>();
        thumbs.clear();
        // Entries with a null or empty URL are skipped, so positions in thumbs shift past them
        // while startIndex is passed on unchanged.
        for (int i = 0; i < viewInfos.size(); i++) {
            String url = viewInfos.get(i).getUrl();
            if (url == null || url.isEmpty()) {
                continue;
            }
            Log.i(TAG, "showPictureThumbs: " + url);
            if (url.contains("?")) {
                // Keeps only the text after the last '?': a?b?c becomes c.
                url = url.substring(url.lastIndexOf("?")).replace("?", "");
            }
            thumbs.add(new PictureViewInfo(url));
        }
        // mContext must be an Activity, or this cast throws ClassCastException.
        GPreviewBuilder builder = GPreviewBuilder.from((Activity) mContext)
                .to(PicturePreviewActivity.class)
                .setUserFragment(BasePhotoFragment.class);

        for (String key : map.keySet()) {
            // Every map value must be Serializable, or this cast throws.
            builder.setIntent(key, (Serializable) map.get(key));
        }

        //设置图片信息，最终将跳转到显示Fragment
        builder.setData(thumbs)
                .setCurrentIndex(startIndex)
                .setDrag(true, 0.6f)
                //设置指示器类型
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start(pairs);
    }
}
