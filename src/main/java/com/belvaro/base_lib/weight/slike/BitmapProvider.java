package com.belvaro.base_lib.weight.slike;

import android.graphics.Bitmap;

/**
 * 点赞动画用的图片来源
 */
public interface BitmapProvider {
    /**
     * 随机取一张飞出的小图
     */
    Bitmap getRandomBitmap();
}
