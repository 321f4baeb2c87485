/*
 * Receives the outcome of ImageUtils.loadDrawableAsync: the decoded drawable, or a failure.
 */
package cn.zenrevik.show.base.image;

import android.graphics.drawable.BitmapDrawable;

public interface LoadCallback {
    // 从本地或者网络成功加载的图片
    void onLoadSucceeded(BitmapDrawable bitmap);

    // 图片加载失败
    void onLoadFailed();
}
