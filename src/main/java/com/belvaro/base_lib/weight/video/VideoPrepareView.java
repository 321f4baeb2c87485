/*
 * Cover layer shown before playback; it switches the thumbnail, start button, loading indicator
 * and mobile-network warning to match the play state. onPlayStateChanged drives all of the
 * visibility. Idle shows the cover and the start button, preparing shows the loader, start-abort
 * shows the warning, and every state from playback onward hides the whole view. The warning's
 * status button allows playback on mobile networks through the shared VideoViewManager and then
 * starts playback through the ControlWrapper received in attach. setClickStart is optional and
 * makes a tap anywhere on the cover start playback.
 */
package com.belvaro.base_lib.weight.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvaro.base_lib.databinding.VideoLayoutPrepareViewBinding;
import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;

/**
 * 播放前的封面：未播放时显示封面和播放按钮，准备中显示加载动画，开始播放后隐藏
 */
public class VideoPrepareView extends FrameLayout implements IControlComponent {

    private ControlWrapper mControlWrapper;
    private VideoLayoutPrepareViewBinding mBinding;

    public VideoPrepareView(@NonNull Context context) {
        this(context, null);
    }

    public VideoPrepareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mBinding = VideoLayoutPrepareViewBinding.inflate(LayoutInflater.from(context), this, true);
        mBinding.statusBtn.setOnClickListener(v -> {
            mBinding.netWarningLayout.setVisibility(GONE);
            // The flag is set on the VideoViewManager singleton, not on this view.
            VideoViewManager.instance().setPlayOnMobileNetwork(true);
            // The wrapper is null until attach; a tap before then only hides the warning and sets
            // the flag.
            if (mControlWrapper != null) {
                mControlWrapper.start();
            }
        });
    }

    /**
     * 点击封面直接开始播放
     */
    public void setClickStart() {
        // Replaces any earlier click listener on the cover. Before attach, a tap does nothing.
        setOnClickListener(v -> {
            if (mControlWrapper != null) {
                mControlWrapper.start();
            }
        });
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        // States without a case here, such as prepared, leave the view unchanged.
        switch (playState) {
            case VideoView.STATE_PREPARING:
                // Brought to the front so that the loader is drawn over the sibling components
                // while the video prepares.
                bringToFront();
                setVisibility(VISIBLE);
                mBinding.startPlay.setVisibility(GONE);
                mBinding.netWarningLayout.setVisibility(GONE);
                mBinding.loading.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_PLAYING:
            // Once playback has started, or has ended in error or completion, the whole cover is
            // hidden.
            case VideoView.STATE_PAUSED:
            case VideoView.STATE_ERROR:
            case VideoView.STATE_BUFFERING:
            case VideoView.STATE_BUFFERED:
            case VideoView.STATE_PLAYBACK_COMPLETED:
                setVisibility(GONE);
                break;
            // On return to idle the cover, thumbnail and start button come back, and the loader
            // and warning are cleared.
            case VideoView.STATE_IDLE:
                setVisibility(VISIBLE);
                bringToFront();
                mBinding.loading.setVisibility(GONE);
                mBinding.netWarningLayout.setVisibility(GONE);
                mBinding.startPlay.setVisibility(VISIBLE);
                mBinding.thumb.setVisibility(VISIBLE);
                break;
            // Only the warning is shown and raised; the start button and loader keep their
            // previous visibility.
            case VideoView.STATE_START_ABORT:
                setVisibility(VISIBLE);
                mBinding.netWarningLayout.setVisibility(VISIBLE);
                mBinding.netWarningLayout.bringToFront();
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }
}
