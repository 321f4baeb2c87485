// Stand-in for the DKPlayer library (com.dueeeke.videoplayer, not served): the controller that
// dispatches the player's states, progress and visibility to its components.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseVideoController extends FrameLayout {

    protected ControlWrapper mControlWrapper;
    protected VideoView mPlayer;
    protected boolean mShowing;
    protected boolean mIsLocked;
    protected boolean mEnableOrientation;
    protected int mDefaultTimeout = 4000;
    protected final LinkedHashMap<IControlComponent, Boolean> mControlComponents = new LinkedHashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mIsStartProgress;

    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            if (mPlayer != null) {
                int position = (int) mPlayer.getCurrentPosition();
                int duration = (int) mPlayer.getDuration();
                for (IControlComponent component : new ArrayList<>(mControlComponents.keySet())) {
                    component.setProgress(duration, position);
                }
                setProgress(duration, position);
            }
            if (mIsStartProgress) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    private final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected void initView() {
        if (getLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        }
    }

    /**
     * 控制器自己的布局，没有时返回 0
     */
    protected int getLayoutId() {
        return 0;
    }

    public void setMediaPlayer(VideoView mediaPlayer) {
        mPlayer = mediaPlayer;
        mControlWrapper = new ControlWrapper(mediaPlayer, this);
        for (IControlComponent component : mControlComponents.keySet()) {
            component.attach(mControlWrapper);
        }
    }

    public void addControlComponent(IControlComponent... components) {
        for (IControlComponent component : components) {
            addControlComponent(component, false);
        }
    }

    /**
     * isPrivate 为 true 时组件的视图不加到控制器里（它已在别处，如列表项中）
     */
    public void addControlComponent(IControlComponent component, boolean isPrivate) {
        mControlComponents.put(component, isPrivate);
        if (mControlWrapper != null) {
            component.attach(mControlWrapper);
        }
        if (!isPrivate && component.getView() != null && component.getView().getParent() == null) {
            addView(component.getView(), 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void removeControlComponent(IControlComponent component) {
        removeView(component.getView());
        mControlComponents.remove(component);
    }

    public void removeAllControlComponent() {
        for (IControlComponent component : mControlComponents.keySet()) {
            removeView(component.getView());
        }
        mControlComponents.clear();
    }

    public void removeAllPrivateComponents() {
        for (Map.Entry<IControlComponent, Boolean> entry : new ArrayList<>(mControlComponents.entrySet())) {
            if (entry.getValue()) {
                mControlComponents.remove(entry.getKey());
            }
        }
    }

    public void setEnableOrientation(boolean enableOrientation) {
        // Only stored here; the library's controller uses it to follow the device orientation.
        mEnableOrientation = enableOrientation;
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void show() {
        if (mShowing) {
            return;
        }
        mShowing = true;
        AlphaAnimation anim = new AlphaAnimation(0f, 1f);
        anim.setDuration(300);
        for (IControlComponent component : mControlComponents.keySet()) {
            component.onVisibilityChanged(true, anim);
        }
        onVisibilityChanged(true, anim);
        mHandler.removeCallbacks(mFadeOut);
        mHandler.postDelayed(mFadeOut, mDefaultTimeout);
    }

    public void hide() {
        if (!mShowing) {
            return;
        }
        mShowing = false;
        AlphaAnimation anim = new AlphaAnimation(1f, 0f);
        anim.setDuration(300);
        for (IControlComponent component : mControlComponents.keySet()) {
            component.onVisibilityChanged(false, anim);
        }
        onVisibilityChanged(false, anim);
        mHandler.removeCallbacks(mFadeOut);
    }

    public boolean isLocked() {
        return mIsLocked;
    }

    public void setLocked(boolean locked) {
        mIsLocked = locked;
        for (IControlComponent component : mControlComponents.keySet()) {
            component.onLockStateChanged(locked);
        }
    }

    public void setPlayState(int playState) {
        for (IControlComponent component : new ArrayList<>(mControlComponents.keySet())) {
            component.onPlayStateChanged(playState);
        }
        onPlayStateChanged(playState);
        if (playState == VideoView.STATE_PLAYING) {
            startProgress();
        } else {
            stopProgress();
        }
        if (playState == VideoView.STATE_IDLE) {
            mShowing = false;
            mHandler.removeCallbacks(mFadeOut);
        }
    }

    public void setPlayerState(int playerState) {
        for (IControlComponent component : new ArrayList<>(mControlComponents.keySet())) {
            component.onPlayerStateChanged(playerState);
        }
        onPlayerStateChanged(playerState);
    }

    protected void startProgress() {
        if (mIsStartProgress) {
            return;
        }
        mIsStartProgress = true;
        mHandler.post(mShowProgress);
    }

    protected void stopProgress() {
        mIsStartProgress = false;
        mHandler.removeCallbacks(mShowProgress);
    }

    protected void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    protected void onPlayStateChanged(int playState) {
    }

    protected void onPlayerStateChanged(int playerState) {
    }

    protected void setProgress(int duration, int position) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopProgress();
        mHandler.removeCallbacks(mFadeOut);
    }
}
