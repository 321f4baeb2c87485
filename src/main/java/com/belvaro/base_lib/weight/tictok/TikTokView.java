/*
 * A control component for one vertical video page. It inflates its own layout and receives the
 * player's ControlWrapper through attach. A tap anywhere on the view becomes togglePlay, and the
 * cover image and play button change with the play state. The other IControlComponent callbacks
 * are left empty.
 */
package com.belvaro.base_lib.weight.tictok;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvaro.base_lib.databinding.LayoutTiktokControllerBinding;
import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

/**
 * 竖屏视频的一页：未播放时显示封面，暂停时显示播放按钮，点击切换播放和暂停
 */
public class TikTokView extends FrameLayout implements IControlComponent {

    private ControlWrapper mControlWrapper;
    private LayoutTiktokControllerBinding mBinding;

    public TikTokView(@NonNull Context context) {
        this(context, null);
    }

    public TikTokView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TikTokView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBinding = LayoutTiktokControllerBinding.inflate(LayoutInflater.from(context), this, true);
        setOnClickListener(v -> {
            // Taps before attach do nothing, because there is no wrapper yet.
            if (mControlWrapper != null) {
                mControlWrapper.togglePlay();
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
        switch (playState) {
            case VideoView.STATE_IDLE:
                // Idle shows the cover again and leaves the play button as it was.
                mBinding.ivThumb.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_PLAYING:
                // Playing hides both the cover and the play button.
                mBinding.ivThumb.setVisibility(GONE);
                mBinding.playBtn.setVisibility(GONE);
                break;
            case VideoView.STATE_PAUSED:
                mBinding.ivThumb.setVisibility(GONE);
                // Paused hides the cover and shows the play button.
                mBinding.playBtn.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_PREPARED:
                // Prepared hides only the play button; the cover stays until playback starts.
                // Other states change nothing.
                mBinding.playBtn.setVisibility(GONE);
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
