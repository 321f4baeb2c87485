// Stand-in for the DKPlayer library (com.dueeeke.videoplayer, not served): the default render view,
// a TextureView sized to the video with the chosen scale type.
package com.dueeeke.videoplayer.render;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

import com.dueeeke.videoplayer.player.AbstractPlayer;
import com.dueeeke.videoplayer.player.VideoView;

public class TextureRenderView extends TextureView implements IRenderView {
    private AbstractPlayer mPlayer;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mScaleType = VideoView.SCREEN_SCALE_DEFAULT;

    public TextureRenderView(Context context) {
        super(context);
    }

    @Override
    public void attachToPlayer(AbstractPlayer player) {
        // The player is only stored here, and this stub never gives it a Surface, whereas
        // DKPlayer's texture view makes a Surface from its SurfaceTexture once it is available and
        // sets it on the player.
        mPlayer = player;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth > 0 && videoHeight > 0) {
            mVideoWidth = videoWidth;
            mVideoHeight = videoHeight;
            requestLayout();
        }
    }

    @Override
    public void setVideoRotation(int degree) {
        setRotation(degree);
    }

    @Override
    public void setScaleType(int scaleType) {
        mScaleType = scaleType;
        requestLayout();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void release() {
        mPlayer = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (mVideoWidth > 0 && mVideoHeight > 0 && width > 0 && height > 0
                && mScaleType != VideoView.SCREEN_SCALE_MATCH_PARENT) {
            float videoRatio = (float) mVideoWidth / mVideoHeight;
            float viewRatio = (float) width / height;
            boolean fitWidth = mScaleType == VideoView.SCREEN_SCALE_CENTER_CROP
                    ? videoRatio < viewRatio : videoRatio > viewRatio;
            if (fitWidth) {
                height = (int) (width / videoRatio);
            } else {
                width = (int) (height * videoRatio);
            }
        }
        setMeasuredDimension(width, height);
    }
}
