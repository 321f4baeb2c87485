/*
 * Overlay shown when playback finishes, with a replay button, a button that leaves fullscreen and
 * share buttons for four platforms. The ControlWrapper handed in through attach is used by the
 * replay and fullscreen handlers. onPlayStateChanged shows the overlay only in the completed state
 * and raises it above the other components. onPlayerStateChanged keeps the exit-fullscreen button
 * in step with the player's screen mode. The video to share comes separately from setVideoData,
 * and until it is set the share buttons do nothing.
 */
package com.belvaro.base_lib.weight.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvaro.base_lib.databinding.VideoLayoutCompleteViewBinding;
import com.belvaro.base_lib.gson.VideoGson;
import com.belvaro.base_lib.util.ShareUtil;
import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 播放完成界面：重播，全屏时退出全屏，并可把当前视频分享到微信、朋友圈、QQ、QQ空间
 */
public class VideoCompleteView extends FrameLayout implements IControlComponent {

    private ControlWrapper mControlWrapper;
    private VideoLayoutCompleteViewBinding mBinding;
    private VideoGson mVideoGson;

    public VideoCompleteView(@NonNull Context context) {
        this(context, null);
    }

    public VideoCompleteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Stays hidden until a completed play state arrives.
        setVisibility(GONE);
        mBinding = VideoLayoutCompleteViewBinding.inflate(LayoutInflater.from(context), this, true);
        mBinding.ivReplay.setOnClickListener(v -> mControlWrapper.replay(true));
        // Portrait orientation is requested before leaving fullscreen. Both steps are skipped when
        // the context is not an Activity or the Activity is finishing.
        mBinding.stopFullscreen.setOnClickListener(v -> {
            if (mControlWrapper.isFullScreen()) {
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mControlWrapper.stopFullScreen();
                }
            }
        });
        mBinding.llWechat.setOnClickListener(v -> share(SHARE_MEDIA.WEIXIN));
        mBinding.llCircle.setOnClickListener(v -> share(SHARE_MEDIA.WEIXIN_CIRCLE));
        mBinding.llQq.setOnClickListener(v -> share(SHARE_MEDIA.QQ));
        mBinding.llQzone.setOnClickListener(v -> share(SHARE_MEDIA.QZONE));
        // Because the overlay is clickable, it consumes taps so they don't reach the components
        // beneath it.
        setClickable(true);
    }

    /**
     * 当前播放的视频，分享时使用
     */
    public void setVideoData(VideoGson videoGson) {
        mVideoGson = videoGson;
    }

    private void share(SHARE_MEDIA media) {
        // Taps are ignored until setVideoData has supplied a video.
        if (mVideoGson != null) {
            ShareUtil.shareVideo(getContext(), mVideoGson, media);
        }
    }

    private Activity getActivity() {
        Context context = getContext();
        // Returns null when the view's context is not itself an Activity, for example a
        // ContextThemeWrapper around one; callers then change no orientation.
        return context instanceof Activity ? (Activity) context : null;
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
        if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
            setVisibility(VISIBLE);
            // The exit button is shown only if the player is fullscreen at the moment playback
            // completes.
            mBinding.stopFullscreen.setVisibility(mControlWrapper.isFullScreen() ? VISIBLE : GONE);
            // Raises the overlay above the other components in the same container so that nothing
            // covers it.
            bringToFront();
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // Any player state other than fullscreen or normal leaves the button as it was.
        if (playerState == VideoView.PLAYER_FULL_SCREEN) {
            mBinding.stopFullscreen.setVisibility(VISIBLE);
        } else if (playerState == VideoView.PLAYER_NORMAL) {
            mBinding.stopFullscreen.setVisibility(GONE);
        }
    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }
}
