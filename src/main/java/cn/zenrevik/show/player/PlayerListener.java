/*
 * Events a PlayerApi backend reports to its owner; IjkPlayer raises most of them and, for live
 * sources, sends onLiveEnd instead of onCompletion or onError.
 */
package cn.zenrevik.show.player;

public interface PlayerListener {

    void onPrepared();

    void onCompletion();

    void onError();

    void onBufferingUpdate(float percent);

    void onAudioRenderingStart();

    void onVideoRenderingStart();

    void onSeekComplete();

    void onVideoSizeChanged(int width, int height, int videoSarNum, int videoSarDen);

    void onBufferingPercent(int percent);

    void onLiveEnd();
}
