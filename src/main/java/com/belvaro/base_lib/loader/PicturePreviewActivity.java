/*
 * Adds a long-press share to the preview screen. onCreate builds a GestureDetector when the intent
 * carries a "video" extra, and dispatchTouchEvent feeds it every touch. share then picks the app's
 * share panel or the system chooser.
 */
package com.belvaro.base_lib.loader;

import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.belvaro.base_lib.gson.VideoGson;
import com.belvaro.base_lib.util.ShareUtil;
import com.previewlibrary.GPreviewActivity;

import java.io.Serializable;

/**
 * 帖子图片的大图预览：左右滑动看图，长按把帖子图片分享出去
 */
public class PicturePreviewActivity extends GPreviewActivity {

    private GestureDetector longPressDetector;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable shareData = getIntent().getSerializableExtra("video");
        // Without a pager or share data no detector is made, so long presses do nothing.
        if (viewPager != null && shareData != null) {
            longPressDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public void onLongPress(MotionEvent e) {
                    share(shareData);
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (longPressDetector != null) {
            // The detector only watches: its result is ignored and every event still goes to the
            // normal dispatch, so swiping keeps working alongside the long press.
            longPressDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 帖子（VideoGson）走应用的图片分享面板，其它内容交给系统分享
     */
    private void share(Serializable shareData) {
        if (shareData instanceof VideoGson) {
            ShareUtil.sharePicture(this, (VideoGson) shareData);
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // Data of any other type is shared as its toString text.
            intent.putExtra(Intent.EXTRA_TEXT, String.valueOf(shareData));
            startActivity(Intent.createChooser(intent, null));
        }
    }
}
