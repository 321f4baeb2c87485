// Stand-in for the DKPlayer controller library (com.dueeeke.videocontroller, not served): the gesture
// overlay; it shows the play position while a seek is under way and hides otherwise.
package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.ControlWrapper;
import com.dueeeke.videoplayer.controller.IControlComponent;
import com.dueeeke.videoplayer.player.VideoView;

import java.util.Locale;

public class GestureView extends FrameLayout implements IControlComponent {
    private ControlWrapper mControlWrapper;
    private final TextView mPercent;

    public GestureView(Context context) {
        this(context, null);
    }

    public GestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        mPercent = new TextView(context);
        mPercent.setTextColor(Color.WHITE);
        addView(mPercent, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * 拖动进度时显示目标位置
     */
    public void onPositionChange(int slidePosition, int currentPosition, int duration) {
        // currentPosition is ignored here; the real view also shows a fast-forward or rewind icon
        // by comparing it with slidePosition.
        setVisibility(VISIBLE);
        mPercent.setText(String.format(Locale.getDefault(), "%s/%s", stringForTime(slidePosition), stringForTime(duration)));
    }

    public void onStopSlide() {
        setVisibility(GONE);
    }

    private static String stringForTime(int timeMs) {
        // Minutes are never split into hours: 3,725,000 ms gives 3725 s, printed as 62:05, where
        // the library's formatter writes 1:02:05.
        int totalSeconds = timeMs / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        if (playState == VideoView.STATE_IDLE || playState == VideoView.STATE_ERROR
                || playState == VideoView.STATE_PLAYBACK_COMPLETED) {
            setVisibility(GONE);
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
