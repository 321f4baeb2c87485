/*
 * Holds one lazily created PlayerApi and drives it for subclasses, which receive its events as the
 * PlayerListener. startPlay records the URL, sets the source through setUri and prepares; prepare
 * registers this object as listener and takes keep-alive locks. stop and release2 drop the backend
 * and release it on a pool thread, so the next call through getPlayer creates a fresh backend.
 * Most methods are synchronized on this object, which orders calls coming from different threads.
 */
package cn.zenrevik.show.player;

import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;

import cn.zenrevik.sdk.LiveSdk;
import cn.zenrevik.sdk.ShowProvider;
import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.show.base.config.FeatureFlags;
import cn.zenrevik.show.mod.keepalive.KeepAliveService;

public abstract class PlayerBase implements PlayerListener {
    private static final String TAG = "KwPlayerBase";

    /**
     * Null until first use, and null again after stop or release2; only getPlayer fills it.
     */
    private PlayerApi player = null;

    protected boolean isLive;
    protected String currentUrl = "";

    /**
     * For app type 601 the backend comes from the show provider; without one an IjkPlayer is used.
     * Any other type gets an IjkPlayer.
     */
    private synchronized PlayerApi getPlayer() {
        // A new backend is built whenever the field is null, so display, listener and source
        // settings made on a dropped backend must be applied again.
        if (player == null) {
            if (601 == FeatureFlags.getAppType()) {
                ShowProvider provider = LiveSdk.getInstance().getShowProvider();
                if (provider != null) {
                    player = provider.getLiveService();
                }
            } else {
                player = new IjkPlayer();
            }
            if (player == null) {
                player = new IjkPlayer();
            }
        }
        return player;
    }

    /**
     * 设置画面显示SurfaceView
     */
    public synchronized void setDisplay(SurfaceView surfaceView) {
        getPlayer().setDisplay(surfaceView);
        getPlayer().setKeepScreenOn(true);
    }

    public synchronized void setSurface(Surface surface, View videoView) {
        getPlayer().setSurface(surface, videoView);
        getPlayer().setKeepScreenOn(true);
    }

    /**
     * 是否关闭视频内容输出，关闭后仅有音频
     */
    public synchronized void setDisplayDisabled(boolean isDisabled) {
        getPlayer().setDisplayDisabled(isDisabled);
    }

    /**
     * 设置uri
     *
     * @param uri
     *         播放源
     * @param onlineMode
     *         是否为直播流
     */
    public synchronized void setUri(String uri, boolean onlineMode) {

        // isLive is recorded before the source is set, so it holds even when setting fails. Live
        // URLs go through setLiveDataSource, which in IjkPlayer reads space-separated options
        // after the address. Exceptions are logged and swallowed, so startPlay still goes on to
        // prepare.
        this.isLive = onlineMode;
        Uri uri1 = Uri.parse(uri);

        try {
            if (onlineMode) {
                getPlayer().setLiveDataSource(uri1);
            } else {
                getPlayer().setDataSource(uri1);
            }

        } catch (Exception e) {
            LogMgr.e(TAG, "setUri, exception occurs");
            e.printStackTrace();
            return;
        }
    }

    public synchronized SurfaceView getSurfaceView() {
        return getPlayer().getSurfaceView();
    }


    /**
     * 准备播放器
     */
    public synchronized void prepare(boolean lowLatency) {

        LogMgr.i(TAG, "start 1");
        // Setting the listener here means every prepare registers this object again, including on
        // a backend freshly made after stop.
        getPlayer().setListener(this);

        LogMgr.i(TAG, "start 2");

        getPlayer().prepareAsync(lowLatency);

        // Keep-alive locks are taken once preparation has been requested.
        KeepAliveService.acquireLocks();

        LogMgr.i(TAG, "start 3");

    }

    /**
     * 停止播放直播流, 并且停止回调
     */
    public synchronized void stop() {
        // The field is cleared at once, while the old backend is stopped and released on a pool
        // thread. That thread does not take this object's lock, unlike the one in release2, and
        // currentUrl is kept.
        LogMgr.i(TAG, "stop " + System.currentTimeMillis());

        if (player != null) {
            player.setStayAwake(false);
            LogMgr.i(TAG, "stop1 " + System.currentTimeMillis());
            releaseInBackground(player);
            LogMgr.i(TAG, "stop2 " + System.currentTimeMillis());
            player = null;
        }
    }

    private void releaseInBackground(final PlayerApi playerApi) {
        KwThreadPool.runThread(new Runnable() {
            @Override
            public void run() {
                if (playerApi != null) {
                    LogMgr.i(TAG, "asynStop1 " + System.currentTimeMillis());

                    playerApi.stop();
                    LogMgr.i(TAG, "asynStop2 " + System.currentTimeMillis());
                    playerApi.release();
                    LogMgr.i(TAG, "asynStop3 " + System.currentTimeMillis());
                }
            }
        });
    }

    /**
     * 停止播放直播流, 并且停止回调
     */
    public synchronized void release2() {

        // Clears the backend and currentUrl immediately. The release runs on a pool thread inside
        // this object's lock, so it waits for any synchronized call in progress. Unlike stop, it
        // calls only release on the old backend.
        if (player != null) {
            player.setStayAwake(false);
        }
        final PlayerApi oldPlayer = player;
        player = null;
        currentUrl = "";

        KwThreadPool.runThread(new Runnable() {
            @Override
            public void run() {
                synchronized (PlayerBase.this) {
                    if (oldPlayer != null) {
                        LogMgr.i("cleanup1", "" + System.currentTimeMillis());
                        oldPlayer.release();
                        LogMgr.i("cleanup2", "" + System.currentTimeMillis());
                    }
                }
            }
        });
    }

    /**
     * 播放: 记下地址, 设置播放源并准备播放器
     */
    public synchronized void startPlay(String url, boolean isLive) {
        // The live flag also selects low-latency preparation; for example, with IjkPlayer a live
        // URL is probed with 4096 bytes instead of 131072.
        currentUrl = url;
        setUri(url, isLive);
        prepare(isLive);
    }

    public synchronized void setLooping(boolean looping) {
        getPlayer().setLooping(looping);
    }

    public synchronized void release() {
        release2();
    }

    // Other names the callers use for the same calls

    public void play(String url, boolean isLive) {
        startPlay(url, isLive);
    }

    public void playUrl(String url, boolean isLive) {
        startPlay(url, isLive);
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        setDisplay(surfaceView);
    }

    public SurfaceView getSurface() {
        return getSurfaceView();
    }

    public SurfaceView getDisplay() {
        return getSurfaceView();
    }

    public void resume() {
        start2();
    }

    /**
     * false: 输出视频画面; true: 仅播放音频
     */
    public void setBackgroundPlay(boolean audioOnly) {
        setDisplayDisabled(audioOnly);
    }

    public void setAutoPlay(boolean audioOnly) {
        setDisplayDisabled(audioOnly);
    }

    /**
     * 开始下首
     */
    public synchronized void playNext(String url, int startPos) {
        try {
            // The backend's boolean result is dropped, and any exception is logged and swallowed.
            getPlayer().playNext(url, startPos);
        } catch (Exception e) {
            LogMgr.e(TAG, "playNext, exception occurs");
            e.printStackTrace();
            return;
        }
    }

    public synchronized byte[] getScreenshot() {
        return getPlayer().getScreenshot();
    }

    public synchronized void pause() {
        getPlayer().pause();
    }

    public synchronized void start2() {
        getPlayer().start();
    }

    public synchronized void seekTo(int position) {
        getPlayer().seekTo(position);
    }

    public synchronized long getDuration() {
        return getPlayer().getDuration();
    }

    public synchronized long getCurrentPosition() {
        return getPlayer().getCurrentPosition();
    }

    public synchronized boolean isPlaying() {
        // Returns false without building a backend when none exists, whereas getDuration and the
        // other getters that go through getPlayer would create one.
        return player == null ? false : getPlayer().isPlaying();
    }

    public synchronized String getCurrentUrl() {
        return currentUrl;
    }

    public synchronized void reset() {
        getPlayer().reset();
    }

    public void setVolume(float leftVolume, float rightVolume) {
        getPlayer().setVolume(leftVolume, rightVolume);
    }

    /**
     * These two callbacks are empty here; the other PlayerListener methods are left to subclasses.
     */
    @Override
    public void onSeekComplete() {

    }

    @Override
    public void onAudioRenderingStart() {

    }


    public int getVideoWidth() {
        return getPlayer().getVideoWidth();
    }

    public int getVideoHeight() {
        return getPlayer().getVideoHeight();
    }

    /**
     * @param show 设置视频是否保持中心占比显示
     */
    public void setShowMiddle(boolean show) {
        getPlayer().setShowMiddle(show);
    }

    public void startRecord(String dir, String fileName, String ext, String fileHeaderKey, int currentCamType, PlayerApi.RecordCallback callback) {
        getPlayer().startRecord(dir, fileName, ext, fileHeaderKey, currentCamType, callback);
    }

    public void stopRecord() {
        getPlayer().stopRecord();
    }

    /**
     * Goes through getPlayer, so with no backend a new one is made and reports its starting value,
     * which for IjkPlayer is 0.
     */
    public synchronized int getBufferPercent() {
        return getPlayer().getBufferPercent();
    }

    public boolean isRecordFinished() {
        return getPlayer().isRecordFinished();
    }
}
