/*
 * Dislike handler for a banner: choosing any reason clears every child of the given container.
 * Cancelling does nothing, and a null container is ignored.
 */
package com.prisatra.sdk.gamesdk;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;

/**
 * banner 不感兴趣：移除广告
 */
public class BannerRemoveCallback implements TTAdDislike.DislikeInteractionCallback {
    private final ViewGroup bannerLayout;

    public BannerRemoveCallback(ViewGroup bannerLayout) {
        this.bannerLayout = bannerLayout;
    }

    @Override
    public void onSelected(int position, String value) {
        if (bannerLayout != null) {
            bannerLayout.removeAllViews();
        }
    }

    @Override
    public void onCancel() {
    }
}
