/*
 * Bottom control bar for on-demand video, with play/pause, a seek bar, elapsed and total time and
 * a fullscreen toggle, plus a thin progress bar shown whenever the main bar is hidden. The
 * ControlWrapper from attach is used for toggling play, seeking, reading the duration and
 * switching fullscreen. The player calls setProgress repeatedly; it updates both bars and the time
 * labels, and while playing it also passes the position to the VideoPlayTimerCallback. Play-state
 * changes report pause and completion to the same callback. mIsDragging is true from the start to
 * the end of a seek-bar drag, and during that time setProgress changes nothing.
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
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvaro.base_lib.databinding.VideoLayoutVodControlViewBinding;
import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

import java.util.Locale;

/**
 * 点播控制条：播放/暂停、进度条、时间、全屏；播放中把已播放时长交给 VideoPlayTimerCallback
 */
public class VideoVodControlView extends FrameLayout implements IControlComponent, SeekBar.OnSeekBarChangeListener {

    private ControlWrapper mControlWrapper;
    private VideoLayoutVodControlViewBinding mBinding;
    private VideoPlayTimerCallback mVideoPlayTimerCallback;
    private boolean mIsDragging;

    public VideoVodControlView(@NonNull Context context) {
        this(context, null);
    }

    public VideoVodControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mBinding = VideoLayoutVodControlViewBinding.inflate(LayoutInflater.from(context), this, true);
        mBinding.fullscreen.setOnClickListener(v -> toggleFullScreen());
        mBinding.ivPlay.setOnClickListener(v -> mControlWrapper.togglePlay());
        mBinding.seekBar.setOnSeekBarChangeListener(this);
        // Starts hidden; onVisibilityChanged shows it whenever the main container is hidden.
        mBinding.bottomProgress.setVisibility(GONE);
    }

    public void setVideoPlayTimerCallback(VideoPlayTimerCallback callback) {
        mVideoPlayTimerCallback = callback;
    }

    /**
     * Requests the orientation opposite to the current fullscreen state and then toggles
     * fullscreen, so entering fullscreen also turns the Activity to landscape. With a non-Activity
     * context only the player is toggled.
     */
    private void toggleFullScreen() {
        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (mControlWrapper.isFullScreen()) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        mControlWrapper.toggleFullScreen();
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
        // The container and the thin bar are always shown in opposition: hiding the controls
        // reveals the thin bar.
        mBinding.bottomContainer.setVisibility(isVisible ? VISIBLE : GONE);
        mBinding.bottomProgress.setVisibility(isVisible ? GONE : VISIBLE);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoView.STATE_IDLE:
            case VideoView.STATE_PLAYBACK_COMPLETED:
                setVisibility(GONE);
                mBinding.bottomProgress.setProgress(0);
                mBinding.seekBar.setProgress(0);
                // Idle and completed both reset the bars to 0, but only completion is reported to
                // the timer callback.
                if (playState == VideoView.STATE_PLAYBACK_COMPLETED && mVideoPlayTimerCallback != null) {
                    mVideoPlayTimerCallback.onComplete();
                }
                break;
            case VideoView.STATE_START_ABORT:
            case VideoView.STATE_PREPARING:
            case VideoView.STATE_PREPARED:
            case VideoView.STATE_ERROR:
                setVisibility(GONE);
                break;
            case VideoView.STATE_PLAYING:
                setVisibility(VISIBLE);
                // When ivPlay is selected it shows the playing state; STATE_PAUSED clears it.
                mBinding.ivPlay.setSelected(true);
                break;
            case VideoView.STATE_PAUSED:
                mBinding.ivPlay.setSelected(false);
                if (mVideoPlayTimerCallback != null) {
                    mVideoPlayTimerCallback.onPause();
                }
                break;
            case VideoView.STATE_BUFFERING:
            case VideoView.STATE_BUFFERED:
                // While buffering, the button follows the wrapper's actual playing flag rather
                // than the buffering state.
                mBinding.ivPlay.setSelected(mControlWrapper.isPlaying());
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        mBinding.fullscreen.setSelected(playerState == VideoView.PLAYER_FULL_SCREEN);
    }

    @Override
    public void setProgress(int duration, int position) {
        // Returning early during a drag keeps the thumb where the user holds it. It also means the
        // labels and the timer callback get no update until the drag ends.
        if (mIsDragging) {
            return;
        }
        if (duration > 0) {
            mBinding.seekBar.setEnabled(true);
            // Computed in floating point so the ratio isn't lost to integer division. For example,
            // position 30000 of duration 120000 with a max of 1000 gives 250.
            int pos = (int) (position * 1.0 / duration * mBinding.seekBar.getMax());
            mBinding.seekBar.setProgress(pos);
            mBinding.bottomProgress.setProgress(pos);
        } else {
            // A duration of 0 or less disables seeking, but the time labels below are still
            // updated.
            mBinding.seekBar.setEnabled(false);
        }
        mBinding.totalTime.setText(stringForTime(duration));
        mBinding.currTime.setText(stringForTime(position));
        if (mVideoPlayTimerCallback != null && mControlWrapper != null && mControlWrapper.isPlaying()) {
            // Passes the current position in milliseconds, and only while the wrapper reports that
            // it is playing.
            mVideoPlayTimerCallback.onPlay(position);
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Locking hides the control container and shows the thin bar; unlocking reverses this.
        onVisibilityChanged(!isLocked, null);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made by setProgress are ignored, so only a user drag previews the target time in
        // currTime.
        if (!fromUser) {
            return;
        }
        long duration = mControlWrapper.getDuration();
        // Long arithmetic keeps duration times progress from overflowing. For example, a duration
        // of 600000 ms at progress 500 of 1000 gives 300000 ms, which is shown as 05:00.
        long newPosition = (duration * progress) / mBinding.seekBar.getMax();
        mBinding.currTime.setText(stringForTime((int) newPosition));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mIsDragging = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long duration = mControlWrapper.getDuration();
        long newPosition = (duration * seekBar.getProgress()) / mBinding.seekBar.getMax();
        // The player seeks once, when the drag is released; the flag is then cleared so
        // setProgress resumes.
        mControlWrapper.seekTo(newPosition);
        mIsDragging = false;
    }

    /**
     * 毫秒转为 mm:ss 或 h:mm:ss
     */
    private static String stringForTime(int timeMs) {
        // Sub-second remainders are dropped. For example, 3725000 ms gives 3725 s, which is shown
        // as 1:02:05, while 65000 ms is shown as 01:05; hours are not zero-padded.
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}
