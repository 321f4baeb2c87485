// Stand-in for the DKPlayer library (com.dueeeke.videoplayer, not served): the video view. It keeps
// the player's state machine, render view, controller and listeners; it decodes nothing (no engine
// here), so "playing" only runs a position clock.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.render.IRenderView;
import com.dueeeke.videoplayer.render.RenderViewFactory;
import com.dueeeke.videoplayer.render.TextureRenderViewFactory;

import java.util.ArrayList;
import java.util.List;

public class VideoView<P extends AbstractPlayer> extends FrameLayout {

    public static final int SCREEN_SCALE_DEFAULT = 0;
    public static final int SCREEN_SCALE_16_9 = 1;
    public static final int SCREEN_SCALE_4_3 = 2;
    public static final int SCREEN_SCALE_MATCH_PARENT = 3;
    public static final int SCREEN_SCALE_ORIGINAL = 4;
    public static final int SCREEN_SCALE_CENTER_CROP = 5;

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;
    public static final int STATE_START_ABORT = 8;

    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;
    public static final int PLAYER_TINY_SCREEN = 12;

    protected P mMediaPlayer;
    protected FrameLayout mPlayerContainer;
    protected BaseVideoController mVideoController;
    protected IRenderView mRenderView;
    protected RenderViewFactory mRenderViewFactory;
    protected String mUrl;
    protected int mCurrentPlayState = STATE_IDLE;
    protected int mCurrentPlayerState = PLAYER_NORMAL;
    protected int mCurrentScreenScaleType = SCREEN_SCALE_DEFAULT;
    protected boolean mIsLooping;
    protected boolean mIsFullScreen;
    protected List<OnStateChangeListener> mOnStateChangeListeners;

    /** 已播放的毫秒数，以及本次开始播放的时刻 */
    private long mPlayedMs;
    private long mPlayingSince;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPlayerContainer = new FrameLayout(getContext());
        addView(mPlayerContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * 开始播放：空闲时建播放器与渲染视图，暂停时继续
     */
    @SuppressWarnings("unchecked")
    public void start() {
        if (mCurrentPlayState == STATE_PAUSED) {
            resume();
            return;
        }
        if (mCurrentPlayState != STATE_IDLE && mCurrentPlayState != STATE_PLAYBACK_COMPLETED
                && mCurrentPlayState != STATE_ERROR && mCurrentPlayState != STATE_START_ABORT) {
            return;
        }
        if (TextUtils.isEmpty(mUrl)) {
            setPlayState(STATE_ERROR);
            return;
        }
        if (mMediaPlayer == null) {
            PlayerFactory factory = VideoViewManager.getConfig().mPlayerFactory;
            if (factory != null) {
                mMediaPlayer = (P) factory.createPlayer(getContext());
            }
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.setDataSource(mUrl);
            mMediaPlayer.setLooping(mIsLooping);
        }
        addDisplay();
        ProgressManager progressManager = VideoViewManager.getConfig().mProgressManager;
        mPlayedMs = progressManager == null ? 0 : progressManager.getSavedProgress(mUrl);
        // Goes from preparing to playing within this call, with no engine callbacks and no
        // mobile-network check; the library prepares asynchronously and can stop with
        // STATE_START_ABORT on mobile data.
        setPlayState(STATE_PREPARING);
        setPlayState(STATE_PREPARED);
        mPlayingSince = SystemClock.elapsedRealtime();
        setPlayState(STATE_PLAYING);
    }

    protected void addDisplay() {
        if (mRenderView != null) {
            mPlayerContainer.removeView(mRenderView.getView());
            mRenderView.release();
        }
        RenderViewFactory factory = mRenderViewFactory == null ? TextureRenderViewFactory.create() : mRenderViewFactory;
        mRenderView = factory.createRenderView(getContext());
        mRenderView.attachToPlayer(mMediaPlayer);
        mRenderView.setScaleType(mCurrentScreenScaleType);
        mPlayerContainer.addView(mRenderView.getView(), 0, new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void pause() {
        if (isPlaying()) {
            mPlayedMs += SystemClock.elapsedRealtime() - mPlayingSince;
            saveProgress();
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (mCurrentPlayState == STATE_PAUSED) {
            mPlayingSince = SystemClock.elapsedRealtime();
            setPlayState(STATE_PLAYING);
        }
    }

    public void release() {
        if (mCurrentPlayState == STATE_IDLE) {
            return;
        }
        if (isPlaying()) {
            mPlayedMs += SystemClock.elapsedRealtime() - mPlayingSince;
        }
        saveProgress();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mRenderView != null) {
            mPlayerContainer.removeView(mRenderView.getView());
            mRenderView.release();
            mRenderView = null;
        }
        mPlayedMs = 0;
        setPlayState(STATE_IDLE);
    }

    private void saveProgress() {
        ProgressManager progressManager = VideoViewManager.getConfig().mProgressManager;
        if (progressManager != null && mUrl != null) {
            progressManager.saveProgress(mUrl, mCurrentPlayState == STATE_PLAYBACK_COMPLETED ? 0 : mPlayedMs);
        }
    }

    public boolean isPlaying() {
        return mCurrentPlayState == STATE_PLAYING;
    }

    public long getCurrentPosition() {
        // A clock of played time here, not the engine's position as in the library.
        return isPlaying() ? mPlayedMs + SystemClock.elapsedRealtime() - mPlayingSince : mPlayedMs;
    }

    /**
     * 没有解码内核，时长未知
     */
    public long getDuration() {
        return 0;
    }

    public void seekTo(long pos) {
        // Moves only that clock, in any state; the library seeks the engine, and only in a
        // playback state.
        mPlayedMs = Math.max(0, pos);
        mPlayingSince = SystemClock.elapsedRealtime();
    }

    public void replay(boolean resetPosition) {
        if (resetPosition) {
            mPlayedMs = 0;
        }
        if (mCurrentPlayState != STATE_IDLE) {
            setPlayState(STATE_IDLE);
        }
        start();
    }

    public void setLooping(boolean looping) {
        mIsLooping = looping;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
    }

    public void setScreenScaleType(int screenScaleType) {
        mCurrentScreenScaleType = screenScaleType;
        if (mRenderView != null) {
            mRenderView.setScaleType(screenScaleType);
        }
    }

    public void setPlayerBackgroundColor(int color) {
        mPlayerContainer.setBackgroundColor(color);
    }

    public void setRenderViewFactory(RenderViewFactory renderViewFactory) {
        mRenderViewFactory = renderViewFactory;
    }

    public void setVideoController(BaseVideoController mediaController) {
        mPlayerContainer.removeView(mVideoController);
        mVideoController = mediaController;
        if (mediaController != null) {
            mediaController.setMediaPlayer(this);
            mPlayerContainer.addView(mediaController, new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public BaseVideoController getVideoController() {
        return mVideoController;
    }

    public int getCurrentPlayState() {
        return mCurrentPlayState;
    }

    public int getCurrentPlayerState() {
        return mCurrentPlayerState;
    }

    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    public void startFullScreen() {
        if (mIsFullScreen) {
            return;
        }
        // Only flips the flag and notifies; the library's full screen also moves the view into the
        // activity's window and hides the system bars.
        mIsFullScreen = true;
        setPlayerState(PLAYER_FULL_SCREEN);
    }

    public void stopFullScreen() {
        if (!mIsFullScreen) {
            return;
        }
        mIsFullScreen = false;
        setPlayerState(PLAYER_NORMAL);
    }

    public boolean onBackPressed() {
        if (mIsFullScreen) {
            stopFullScreen();
            return true;
        }
        return false;
    }

    protected void setPlayState(int playState) {
        mCurrentPlayState = playState;
        if (mVideoController != null) {
            mVideoController.setPlayState(playState);
        }
        if (mOnStateChangeListeners != null) {
            for (OnStateChangeListener l : new ArrayList<>(mOnStateChangeListeners)) {
                l.onPlayStateChanged(playState);
            }
        }
    }

    protected void setPlayerState(int playerState) {
        mCurrentPlayerState = playerState;
        if (mVideoController != null) {
            mVideoController.setPlayerState(playerState);
        }
        if (mOnStateChangeListeners != null) {
            for (OnStateChangeListener l : new ArrayList<>(mOnStateChangeListeners)) {
                l.onPlayerStateChanged(playerState);
            }
        }
    }

    public void addOnStateChangeListener(OnStateChangeListener listener) {
        if (mOnStateChangeListeners == null) {
            mOnStateChangeListeners = new ArrayList<>();
        }
        mOnStateChangeListeners.add(listener);
    }

    public void removeOnStateChangeListener(OnStateChangeListener listener) {
        if (mOnStateChangeListeners != null) {
            mOnStateChangeListeners.remove(listener);
        }
    }

    /**
     * 只保留这一个监听
     */
    public void setOnStateChangeListener(OnStateChangeListener listener) {
        if (mOnStateChangeListeners == null) {
            mOnStateChangeListeners = new ArrayList<>();
        } else {
            mOnStateChangeListeners.clear();
        }
        mOnStateChangeListeners.add(listener);
    }

    public interface OnStateChangeListener {
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }

    public static class SimpleOnStateChangeListener implements OnStateChangeListener {
        @Override
        public void onPlayerStateChanged(int playerState) {
        }

        @Override
        public void onPlayStateChanged(int playState) {
        }
    }
}
