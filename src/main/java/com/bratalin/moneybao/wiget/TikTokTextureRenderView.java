/*
 * Picks the texture's scale mode from the video's shape before the base class sizes the picture.
 */
package com.bratalin.moneybao.wiget;

import android.content.Context;

import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.render.TextureRenderView;

/**
 * 抖音式画面：竖屏视频铺满裁剪，横屏视频按宽度完整显示
 */
public class TikTokTextureRenderView extends TextureRenderView {

    public TikTokTextureRenderView(Context context) {
        super(context);
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth > 0 && videoHeight > 0) {
            // A video taller than wide fills the view and is cropped, so 720x1280 uses center crop
            // while 1280x720 keeps the default. Zero or negative sizes leave the current mode, and
            // the size is still passed on.
            setScaleType(videoHeight > videoWidth ? VideoView.SCREEN_SCALE_CENTER_CROP : VideoView.SCREEN_SCALE_DEFAULT);
        }
        super.setVideoSize(videoWidth, videoHeight);
    }
}
