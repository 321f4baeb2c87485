/*
 * Contract between PlayerBase and a playback backend: IjkPlayer implements it, and PlayerBase may
 * also take one from the show provider. It covers display binding, plain and live data sources,
 * preparation, transport, recording and audio-mix calls, and delivers events through the
 * PlayerListener given to setListener.
 */
package cn.zenrevik.show.player;

import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;

public interface PlayerApi {

    public void setDisplay(SurfaceView sh);

    void setSurface(Surface surface, View videoView);

    void setDisplayDisabled(boolean isDisabled);

    void setShowMiddle(boolean show);

    SurfaceView getSurfaceView();

    void release();

    void reset();

    void setDataSource(String path) throws IOException;

    void setDataSource(Uri uri) throws IOException;

    void setVolume(float leftVolume, float rightVolume);

    void setLiveDataSource(Uri uri);

    void setAmixVolume(float volume);

    void setListener(PlayerListener listener);

    void prepare();

    void prepareAsync(boolean lowLatency);

    void start();

    void stop();

    void pause();

    void seekTo(long position);

    long getCurrentPosition();

    long getDuration();

    void setKeepScreenOn(boolean keepScreenOn);

    boolean isPlaying();

    int getVideoWidth();

    int getVideoHeight();

    /**
     * In IjkPlayer, returns true when the new source was handed to the player, or, for live
     * sources, when onLiveEnd reached a listener.
     */
    boolean playNext(String url, int startPos) throws IOException;

    byte[] getScreenshot();

    int startAmix(int amixMode);

    void setStayAwake(boolean stayAwake);

    int stopAmix();

    void startRecord(String dir, String fileName, String ext, String fileHeaderKey, int currentCamType, RecordCallback callback);

    void stopRecord();

    boolean isRecordFinished();

    /** Last buffering percentage the player reported. */
    int getBufferPercent();

    void setLooping(boolean looping);

    /**
     * Receives the native error code when recording fails.
     */
    interface RecordCallback {
        void onError(int what);
    }
}
