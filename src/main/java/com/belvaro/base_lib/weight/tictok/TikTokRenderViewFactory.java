/*
 * A render view factory that gives the video player a TextureRenderView with center-crop scaling,
 * so the video fills the view and the overflow is cut off.
 */
package com.belvaro.base_lib.weight.tictok;

import android.content.Context;

import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.render.IRenderView;
import com.dueeeke.videoplayer.render.RenderViewFactory;
import com.dueeeke.videoplayer.render.TextureRenderView;

/**
 * 竖屏视频的渲染：画面铺满并居中裁剪
 */
public class TikTokRenderViewFactory extends RenderViewFactory {

    public static TikTokRenderViewFactory create() {
        // Each call builds a new factory.
        return new TikTokRenderViewFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {
        TextureRenderView renderView = new TextureRenderView(context);
        renderView.setScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
        return renderView;
    }
}
