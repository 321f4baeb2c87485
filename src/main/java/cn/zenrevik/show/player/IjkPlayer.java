/*
 * Wraps an IjkMediaPlayer behind PlayerApi, keeps its own playback state and turns native
 * callbacks into PlayerListener calls. Setup runs setDataSource or setLiveDataSource, then
 * prepareAsync, with a surface given through setDisplay or setSurface. The data source, surface,
 * view and low-latency flag are kept so restartPlayback can rebuild the session. currentState
 * gates seeking and position queries, and a seek asked for before preparation waits in
 * seekWhenPrepared until onPrepared replays it. Buffering stalls, the auto-stop info code, and
 * errors or completion on live sources all lead into restartPlayback, which for live sources only
 * reports onLiveEnd.
 */
package cn.zenrevik.show.player;

import android.net.Uri;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwDirs;
import cn.zenrevik.jx.base.utils.KwFileUtils;
import cn.zenrevik.show.base.utils.AppInfo;
import cn.zenrevik.show.base.utils.CountDownTimer2;

import java.io.IOException;

import org.ijkplayer.IMediaPlayer;
import org.ijkplayer.IjkMediaPlayer;

public class IjkPlayer implements PlayerApi {

    private final String tag = IjkPlayer.class.getCanonicalName();

    /**
     * The native player, created only by initPlayer, which only the constructor calls; once
     * release or releasePlayer sets it to null, playing again needs a new IjkPlayer.
     */
    private IjkMediaPlayer mediaPlayer = null;
    /**
     * The surface and view are kept so restartPlayback can hand them back after a reset;
     * restartPlayback does nothing while surface is null or no longer valid.
     */
    private Surface surface = null;
    private SurfaceView surfaceView;
    private View videoView;

    private String dataSource = null;
    /**
     * Guards creation of the native player and the non-null branch of setDisplay.
     */
    private final Object playerLock = new Object();

    /**
     * Values for currentState and targetState. This class assigns IDLE, PREPARING, PREPARED,
     * PLAYING, COMPLETED and ERROR to currentState, and isInPlaybackState counts every value
     * except IDLE, PREPARING and ERROR as ready.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;
    private static final int STATE_STOPPED = 6;
    private static final int STATE_SEEKING = 7;
    private static final int STATE_RELEASED = 8;

    private int videoWidth;
    private int videoHeight;
    private int videoSarNum;
    private int videoSarDen;

    private int errorCount;
    private int retryCount;

    /**
     * currentState follows what the native player has reached, while targetState records what
     * callers asked for; for example, start() before preparation sets only targetState to PLAYING.
     */
    private int currentState = STATE_IDLE;
    private int targetState = STATE_IDLE;
    /**
     * The last percentage seen by onBufferingUpdate, starting at 0.
     */
    private int bufferPercent = 0;

    @Override
    public int getBufferPercent() {
        return bufferPercent;
    }
    private boolean isStarted = false;
    /**
     * Set only by setLiveDataSource and never cleared here. When true, completion, errors and
     * restartPlayback end in onLiveEnd instead of a local restart.
     */
    private boolean isLive;
    public static final long MAX_WAIT_MS = 35000;
    private long prepareTime = 0;
    /**
     * Wall-clock time of the last buffering-start info, or 0 after buffering ended; BufferWatchdog
     * measures the stall from it.
     */
    private long bufferingStartTime = 0;
    /**
     * BufferWatchdog restarts playback once a stall has lasted longer than this many milliseconds.
     */
    public static final long BUFFER_TIMEOUT_MS = 5000;
    CountDownTimer2 bufferWatchdog;

    /**
     * Position to seek to once preparation finishes. 0 means no seek is pending, so a deferred
     * seek to position 0 is not replayed.
     */
    private long seekWhenPrepared;
    private int videoRotation;

    private PlayerListener listener = null;
    /**
     * Remembered from the last prepareAsync so restartPlayback prepares again with the same probe
     * size.
     */
    private boolean lowLatency;

    /**
     * Creates the buffering watchdog and the native player together, so other methods can rely on
     * mediaPlayer being set until a release.
     */
    public IjkPlayer() {
        bufferWatchdog = new CountDownTimer2(new BufferWatchdog());
        initPlayer();
    }

    /**
     * Does nothing when a native player already exists. In debug mode it raises native logging and
     * gives the player the log directory, creating the directory first and logging an error if it
     * is still missing. The pending seek and both states are reset last.
     */
    private void initPlayer() {
        if (mediaPlayer == null) {
            synchronized (playerLock) {
                mediaPlayer = new IjkMediaPlayer();
            }
            // Listeners are attached right after creation, before any data source is set, so
            // callbacks from the first preparation reach them.
            attachListeners();
            mediaPlayer.setOption(2, "skip_loop_filter", 0);
            if (AppInfo.isDebugMode()) {
                IjkMediaPlayer.native_setLogLevel(3);

                String appHomeDir = KwDirs.getDir(KwDirs.LOG);
                if (!KwFileUtils.isExist(appHomeDir)) {
                    KwFileUtils.mkdir(appHomeDir);
                }
                if (KwFileUtils.isExist(appHomeDir)) {
                    setAppHomeDir(appHomeDir);
                } else {
                    LogMgr.e(tag, "Make dir error : " + appHomeDir);
                }
            }
            seekWhenPrepared = 0;
            currentState = STATE_IDLE;
            targetState = STATE_IDLE;
        }
    }

    private void attachListeners() {
        if (mediaPlayer == null) {
            return;
        }

        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
        mediaPlayer.setOnInfoListener(infoListener);
        mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
    }

    @Override
    public void setDisplay(SurfaceView surfaceView) {
        if (surfaceView != null) {
            synchronized (playerLock) {
                mediaPlayer.setDisplay(surfaceView.getHolder(), surfaceView);
                surface = surfaceView.getHolder().getSurface();
                this.surfaceView = surfaceView;
                videoView = surfaceView;
            }
        } else {
            mediaPlayer.setDisplay(null, null);
            surface = null;
            this.surfaceView = null;
            this.videoView = null;
        }
    }

    @Override
    public void setSurface(Surface surface, View videoView) {
        mediaPlayer.setSurface(surface, videoView);
        this.surface = surface;
        this.videoView = videoView;
    }

    @Override
    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        mediaPlayer.setDataSource(path);
        dataSource = path;
    }

    @Override
    public void setDataSource(Uri uri) throws IOException {
        setDataSource(uri.toString());
    }

    @Override
    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the source back from the native player, not from the dataSource field.
     */
    public String getDataSource() {
        return mediaPlayer.getDataSource();
    }

    @Override
    public void prepare() throws IllegalStateException {
        prepareAsync(false);
    }

    @Override
    public void prepareAsync(boolean lowLatency) throws IllegalStateException {

        this.lowLatency = lowLatency;

        int probeSize = lowLatency ? 1024*4 : 1024*128;//默认包探测大小
        LogMgr.i(tag, "probesize:" + probeSize);

        mediaPlayer.setOption(1, "probesize", probeSize);

        mediaPlayer.setOption(1, "analyzeduration", 8000000);//默认只尝试探测8秒
        mediaPlayer.prepareAsync();
        currentState = STATE_PREPARING;
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        targetState = STATE_PLAYING;
    }

    @Override
    public void stop() {
        mediaPlayer.stop();
    }

    /**
     * A second call does nothing because mediaPlayer is null by then. The player stops holding the
     * device awake, stops, and is released before both states return to IDLE.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stayAwake(false);
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            targetState = STATE_IDLE;
        }
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public void release() {
        mediaPlayer.release();
        currentState = STATE_IDLE;
        listener = null;
        mediaPlayer = null;
        dataSource = null;
        surface = null;
        surfaceView = null;
        videoView = null;
    }

    @Override
    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        currentState = STATE_IDLE;
    }

    @Override
    public int getVideoWidth() {
        return mediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mediaPlayer.getVideoHeight();
    }

    @Override
    public boolean isPlaying() {
        try {
            return mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            LogMgr.e(tag, e);
        }
        return false;
    }

    @Override
    public void seekTo(long i) {
        LogMgr.i(tag, "seekTo msec:" + i);
        if (isInPlaybackState()) {
            LogMgr.i(tag, "isInPlaybackState");
            mediaPlayer.seekTo(i);
            seekWhenPrepared = 0;
        } else {
            LogMgr.i(tag, "mSeekWhenPrepared:" + seekWhenPrepared);
            seekWhenPrepared = i;
        }

    }

    @Override
    public long getCurrentPosition() {
        if (!isInPlaybackState()) {
            return 0;
        }
        try {
            return mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            LogMgr.e(tag, e);
            return 0;
        }
    }

    @Override
    public long getDuration() {
        if (!isInPlaybackState()) {
            return 0;
        }
        try {
            return mediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            LogMgr.e(tag, e);
            return 0;
        }
    }

    @Override
    public void setKeepScreenOn(boolean keepScreenOn) {
        mediaPlayer.setScreenOnWhilePlaying(keepScreenOn);
    }

    /**
     * Compares the stored size with the size the player reports, not with the callback arguments,
     * and notifies only on a difference. Because onPrepared also stores the size, a callback that
     * repeats the dimensions seen at preparation reaches no listener.
     */
    IMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
            LogMgr.ifmt(tag, "onVideoSizeChanged: (%dx%d)", width, height);
            if (videoWidth != mp.getVideoWidth() || videoHeight != mp.getVideoHeight()) {
                videoWidth = mp.getVideoWidth();
                videoHeight = mp.getVideoHeight();
                videoSarNum = sar_num;
                videoSarDen = sar_den;
                if (listener != null) {
                    listener.onVideoSizeChanged(videoWidth, videoHeight, videoSarNum, videoSarDen);
                }
            }
        }
    };

    /**
     * Marks the player prepared, records its size, and then replays a pending seek; seekTo now
     * takes the direct path because currentState is PREPARED. No listener method is called here.
     */
    IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            LogMgr.i(tag, "onPrepared");
            currentState = STATE_PREPARED;

            targetState = STATE_PLAYING;
            prepareTime = 0;
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();

            long seekToPosition = seekWhenPrepared;
            if (seekToPosition != 0) {
                seekTo(seekToPosition);
                seekWhenPrepared = 0;
            }
        }
    };

    /**
     * For a live stream the end goes to restartPlayback, which for live sources only raises
     * onLiveEnd. Other sources move both states to COMPLETED and report onCompletion.
     */
    private IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            LogMgr.i(tag, "onCompletion");
            if (isLive) {
                restartPlayback();
            } else {
                currentState = STATE_COMPLETED;
                targetState = STATE_COMPLETED;

                if (listener != null) {
                    listener.onCompletion();
                }
            }
        }
    };

    /**
     * Moves both states to ERROR first, then either hands live sources to restartPlayback or
     * reports onError; it returns true in every case.
     */
    private IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int arg1, int arg2) throws IOException {
            LogMgr.ifmt(tag, "Error: %d, %d", arg1, arg2);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            if (isLive) {
                restartPlayback();
            } else {
                if (listener != null) {
                    listener.onError();
                }
            }
            return true;
        }
    };

    /**
     * Forwards only changed percentages; for example, 40 followed by 40 sends one update.
     */
    private IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            if (bufferPercent != percent) {
                LogMgr.ifmt(tag, "CurrentBufferPercentage: %d", percent);
                bufferPercent = percent;
                if (listener != null) {
                    listener.onBufferingUpdate(percent);
                }
            }
        }
    };

    /**
     * Most codes are only logged. Buffering start (701) stamps the time and starts the watchdog
     * with 1000, and buffering end (702) clears the stamp and cancels it. 10001 stores extra as
     * videoRotation, and 704 restarts playback whether or not the source is live. Every code
     * returns true.
     */
    private IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) throws IOException {
            LogMgr.i(tag, "OnInfoListener:(" + what + ", " + extra);
            switch (what) {
                case IjkMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    LogMgr.i(tag, "onInfo: (MEDIA_INFO_VIDEO_RENDERING_START)");
                    if (listener != null) {
                        listener.onVideoRenderingStart();
                    }
                    break;
                case 700:
                    LogMgr.i(tag, "onInfo: (MEDIA_INFO_VIDEO_TRACK_LAGGING)");
                    break;
                case 10001:
                    videoRotation = extra;
                    LogMgr.i(tag, "onInfo: (MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra + ")");
                    break;
                case 701:
                    LogMgr.i(tag, "onInfo: (MEDIA_INFO_BUFFERING_START)");
                    bufferingStartTime = System.currentTimeMillis();
                    bufferWatchdog.start(1000);
                    break;
                case 702:
                    LogMgr.i(tag, "onInfo: (MEDIA_INFO_BUFFERING_END)");
                    bufferingStartTime = 0;
                    bufferWatchdog.cancel();
                    break;
                case 703:
                    LogMgr.i(tag, "onInfo: (MEDIA_INFO_NETWORK_BANDWIDTH: " + extra + ")");
                    break;
                case 800:
                    LogMgr.i(tag, "onInfo: (MEDIA_INFO_BAD_INTERLEAVING)");
                    break;
                case 801:
                    LogMgr.i(tag, "onInfo: (MEDIA_INFO_NOT_SEEKABLE)");
                    break;
                case 802:
                    LogMgr.i(tag, "onInfo: (MEDIA_INFO_METADATA_UPDATE)");
                    break;
                case IjkMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                    LogMgr.i(tag, "onInfo: (MEDIA_INFO_AUDIO_RENDERING_START):");
                    if (listener != null) {
                        listener.onAudioRenderingStart();
                    }
                    break;
                case 704:
                    LogMgr.w(tag, "onInfo: (MEDIA_INFO_AUTOSTOPPED):");
                    restartPlayback();
                    break;
                case 901:
                    LogMgr.i(tag, "onInfo: (MEDIA_INFO_UNSUPPORTED_SUBTITLE)");
                    break;
                case 902:
                    LogMgr.i(tag, "onInfo: (MEDIA_INFO_SUBTITLE_TIMED_OUT)");
                    break;
            }
            return true;
        }
    };

    private IMediaPlayer.OnSeekCompleteListener seekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer iMediaPlayer) {
            LogMgr.i(tag, "onSeekComplete");
            if (listener != null) {
                listener.onSeekComplete();
            }
        }
    };

    /**
     * Requires a native player and a state past preparation that is not ERROR; PREPARED, PLAYING
     * and COMPLETED all count.
     */
    private boolean isInPlaybackState() {
        return (mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE && currentState != STATE_PREPARING);
    }

    /**
     * 设置是否循环播放
     */
    @Override
    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    /**
     * 是否循环播放中
     */
    public boolean isLooping() {
        return mediaPlayer.isLooping();
    }

    /**
     * 左右声道音量设置
     *
     * @param leftVolume 左声道音量
     * @param rightVolume 右声道音量
     */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setDisplayDisabled(boolean isDisableDisp) {
        mediaPlayer._setDisplayDisable(isDisableDisp);
    }

    @Override
    public void setShowMiddle(boolean show) {
        mediaPlayer.setShowMiddle(show);
    }

    /**
     * For live sources it only reports onLiveEnd, returning true if a listener received it.
     * Otherwise it needs a valid saved surface and a non-empty data source. It then stops the
     * watchdog, resets, reloads the same source, prepares with the stored low-latency flag and
     * reattaches the surface, returning true once that sequence has been issued.
     */
    public boolean restartPlayback() {
        if (isLive) {
            if (listener != null) {
                listener.onLiveEnd();
                return true;
            }
            return false;
        }

        // reset returns the player to its idle state, so the source must be set again before
        // prepareAsync; an IOException from reloading is printed, and preparation is still
        // requested.
        if (surface != null && dataSource != null && surface.isValid() && !dataSource.isEmpty()) {
            bufferWatchdog.cancel();
            reset();
            try {
                this.setDataSource(dataSource);
            } catch (IOException e) {
                e.printStackTrace();
            }
            prepareAsync(lowLatency);
            setSurface(surface, videoView);
            setKeepScreenOn(true);

            return true;
        }
        return false;
    }

    /**
     * Stores the new URL as the source to reload and, for a positive startPos, queues it as the
     * pending seek, then lets restartPlayback do the work. For example, playNext(url, 15000)
     * reloads url, and onPrepared seeks to 15000. With a live source or no valid surface nothing
     * is loaded, though the URL stays stored.
     */
    @Override
    public boolean playNext(String url, int startPos) throws IOException {
        this.dataSource = url;
        if (startPos > 0) {
            seekWhenPrepared = startPos;
        }
        return restartPlayback();
    }

    @Override
    public byte[] getScreenshot() {
        return mediaPlayer.getShortCut();
    }

    @Override
    public void setLiveDataSource(Uri uri) {
        if (uri != null) {
            String url = uri.toString();
            String[] parts = url.split(" ");
            if (parts.length > 1) {
                for (int i = 1; i < parts.length; i++) {
                    String option = parts[i];
                    if (!TextUtils.isEmpty(option) && option.contains("=")) {
                        int index = option.indexOf("=");
                        if (index >= 0) {
                            mediaPlayer.setOption(1, option.substring(0, index), option.substring(index + 1, option.length()));
                        }
                    }
                }
            }

            try {
                setDataSource(parts[0]);
            } catch (IOException e) {
            }
        }

        mediaPlayer.setOption(4, "livestream", 1);
        isLive = true;
    }

    @Override
    public int startAmix(int amixMode) {
        return mediaPlayer.startAmix(amixMode);
    }

    @Override
    public int stopAmix() {
        return mediaPlayer.stopAmix();
    }

    @Override
    public void setAmixVolume(float volume) {
        mediaPlayer.setAmixVolume(volume);
    }

    public void enableRtmpLive() {
        mediaPlayer.setOption(4, "rtmp_live", 1);
    }

    /**
     * initPlayer calls this in debug mode to pass the log directory.
     */
    public void setAppHomeDir(String appHomeDir) {
        mediaPlayer.setOption(4, "app-home-dir", appHomeDir);
    }

    public void setMaxCacheTime(int timeInMs) {
        mediaPlayer.setOption(4, "max-cache-time", timeInMs);
    }

    @Override
    public void setStayAwake(boolean stayAwake) {
        mediaPlayer.stayAwake(stayAwake);
    }

    @Override
    public void startRecord(String dir, String fileName, String ext, String fileHeaderKey, int currentCamType, final RecordCallback callback) {
        mediaPlayer.setOnRecordErrorListener(new IMediaPlayer.OnRecordErrorListener() {
            @Override
            public void onError(int what) {
                LogMgr.d("KwIjkPlayer", "onError() called with: what = [" + what + "]");
                if (callback != null) {
                    callback.onError(what);
                }
            }
        });
        mediaPlayer.startRecordLocalFile(dir, fileName, ext, fileHeaderKey);
    }

    @Override
    public void stopRecord() {
        LogMgr.d("KwIjkPlayer", "stopRecordLocalFile() called");
        mediaPlayer.stopRecordLocalFile();
    }

    @Override
    public boolean isRecordFinished() {
        return mediaPlayer.isRecordTrueFinished();
    }

    /**
     * Runs when the timer started at buffering start fires. If more than BUFFER_TIMEOUT_MS have
     * passed since bufferingStartTime, it cancels itself and restarts playback; a stall 6000 ms
     * old triggers a restart, while one 3000 ms old does not.
     */
    private class BufferWatchdog implements CountDownTimer2.TimerCallback {
        @Override
        public void onTimeout(CountDownTimer2 timer) {
            if ((System.currentTimeMillis() - bufferingStartTime) > BUFFER_TIMEOUT_MS) {
                timer.cancel();
                restartPlayback();
            }
        }
    }

}
