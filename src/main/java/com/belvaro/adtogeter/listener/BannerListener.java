package com.belvaro.adtogeter.listener;

import android.view.View;

/**
 * Banner callbacks give the view with its width and height, or an error string.
 */
public interface BannerListener {

    /**
     * banner错误
     */
    void onErrorListener(String message);

    void onClose();

    /**
     * 显示广告
     * @param bannerView
     * @param adWidth 广告还原后宽度
     * @param adHeight 广告还原后高度
     */
    void onShowBanner(View bannerView,  float adWidth,float adHeight);
}
