// Stand-in for the ijkplayer fork's IjkMediaPlayer (its native library is not available here):
// plays through android.media.MediaPlayer and hands its events to the IMediaPlayer listeners.
// The fork's extras have no engine behind them: recording reports an error to the record
// listener, audio mixing answers -1, a screenshot is null, and options are only kept (but for
// start-on-prepared: as the engine, it plays a source once prepared unless that option is 0). Once
// a source plays, it reports its first video frame rendered (unless its display is disabled, audio
// only) and its first audio rendered, as the engine does.
package org.ijkplayer;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    /** Error code given to the record listener: recording is not supported. */
    public static final int RECORD_ERROR_UNSUPPORTED = -1;
    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    public static final int MEDIA_INFO_AUDIO_RENDERING_START = 10002;

    private static int logLevel;

    private final MediaPlayer player = new MediaPlayer();
    private final Map<String, Object> options = new HashMap<>();
    private String dataSource;
    private SurfaceHolder displayHolder;
    private boolean displayDisabled;
    private boolean showMiddle;
    private boolean screenOnWhilePlaying;
    private boolean stayAwake;
    private float amixVolume = 1f;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnRecordErrorListener onRecordErrorListener;
    private boolean audioRendered;

    public static void native_setLogLevel(int level) {
        logLevel = level;
    }

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    public void setOption(int category, String name, String value) {
        options.put(category + ":" + name, value);
    }

    public void setDisplay(SurfaceHolder holder, View view) {
        displayHolder = holder;
        if (!displayDisabled) {
            player.setDisplay(holder);
        }
    }

    public void setSurface(Surface surface, View view) {
        player.setSurface(surface);
    }

    public void _setDisplayDisable(boolean disabled) {
        displayDisabled = disabled;
        player.setDisplay(disabled ? null : displayHolder);
    }

    public void setShowMiddle(boolean show) {
        showMiddle = show;
    }

    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
        dataSource = path;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void prepareAsync() {
        audioRendered = false;
        player.prepareAsync();
    }

    public void start() {
        player.start();
        if (!audioRendered) {
            audioRendered = true;
            // as the engine does once playback runs: its first video frame (MEDIA_INFO_VIDEO_RENDERING_START) where
            // it shows video, and its first audio rendered (MEDIA_INFO_AUDIO_RENDERING_START)
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Both messages go out on the main thread's next turn after the first
                        // start following prepareAsync, not when a frame or sound is actually
                        // rendered, as ijkplayer does. If the player is not playing by then,
                        // neither comes for this source, since the flag stays set until the next
                        // prepareAsync.
                        if (onInfoListener != null && player.isPlaying() && !displayDisabled) {
                            onInfoListener.onInfo(IjkMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                        }
                        if (onInfoListener != null && player.isPlaying()) {
                            onInfoListener.onInfo(IjkMediaPlayer.this, MEDIA_INFO_AUDIO_RENDERING_START, 0);
                        }
                    } catch (IOException | IllegalStateException e) {
                        // released before it rendered
                    }
                }
            });
        }
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    public void reset() {
        player.reset();
        dataSource = null;
    }

    public void release() {
        player.release();
    }

    public void seekTo(long msec) {
        player.seekTo((int) msec);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    public void setLooping(boolean looping) {
        player.setLooping(looping);
    }

    public boolean isLooping() {
        return player.isLooping();
    }

    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        screenOnWhilePlaying = screenOn;
        player.setScreenOnWhilePlaying(screenOn);
    }

    public void stayAwake(boolean awake) {
        stayAwake = awake;
        if (displayHolder != null) {
            displayHolder.setKeepScreenOn(awake && screenOnWhilePlaying);
        }
    }

    /** A frame grab needs the native renderer; there is none, so there is no picture. */
    public byte[] getShortCut() {
        return null;
    }

    public int startAmix(int mode) {
        return -1;
    }

    public int stopAmix() {
        return -1;
    }

    public void setAmixVolume(float volume) {
        amixVolume = volume;
    }

    public void setOnRecordErrorListener(OnRecordErrorListener listener) {
        onRecordErrorListener = listener;
    }

    public void startRecordLocalFile(String dir, String fileName, String ext, String fileHeaderKey) {
        if (onRecordErrorListener != null) {
            onRecordErrorListener.onError(RECORD_ERROR_UNSUPPORTED);
        }
    }

    public void stopRecordLocalFile() {
    }

    /** No recording ever runs, so none is pending. */
    public boolean isRecordTrueFinished() {
        return true;
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (listener != null) {
                    listener.onPrepared(IjkMediaPlayer.this);
                }
                // the engine's player option start-on-prepared (1 unless set to 0): it plays once prepared
                if (!Long.valueOf(0).equals(options.get("4:start-on-prepared"))) {
                    start();
                }
            }
        });
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        player.setOnCompletionListener(listener == null ? null : new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion(IjkMediaPlayer.this);
            }
        });
    }

    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener(listener == null ? null : new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                listener.onBufferingUpdate(IjkMediaPlayer.this, percent);
            }
        });
    }

    public void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
        player.setOnSeekCompleteListener(listener == null ? null : new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                listener.onSeekComplete(IjkMediaPlayer.this);
            }
        });
    }

    public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener listener) {
        player.setOnVideoSizeChangedListener(listener == null ? null : new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                // The sample aspect ratio is always given as 1:1; ijkplayer reports the stream's
                // own numerator and denominator.
                listener.onVideoSizeChanged(IjkMediaPlayer.this, width, height, 1, 1);
            }
        });
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
        player.setOnErrorListener(listener == null ? null : new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                try {
                    return onErrorListener != null && onErrorListener.onError(IjkMediaPlayer.this, what, extra);
                } catch (IOException e) {
                    return false;
                }
            }
        });
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
        player.setOnInfoListener(listener == null ? null : new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                try {
                    return onInfoListener != null && onInfoListener.onInfo(IjkMediaPlayer.this, what, extra);
                } catch (IOException e) {
                    return false;
                }
            }
        });
    }
}
