/*
 * Single-method callback that receives a loaded Bitmap.
 */
package cn.zenrevik.show.base.utils;

import android.graphics.Bitmap;

/**
 * 位图加载完成回调（主线程）
 */
public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
