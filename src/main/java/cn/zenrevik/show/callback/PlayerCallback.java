/*
 * Observer2 listener with twelve methods, seven of which take no arguments.
 */
package cn.zenrevik.show.callback;

import cn.zenrevik.show.base.media.model.VideoDetail;
import cn.zenrevik.show.mod.playback.PlayBackResponse;
import cn.zenrevik.show.observer.Observer2;

public interface PlayerCallback extends Observer2 {
    void onReset();
    void onTextChanged(String text);
    /**
     * onDataLoaded is overloaded on VideoDetail and PlayBackResponse, so a call passing a bare
     * null literal is ambiguous and will not compile without a cast.
     */
    void onDataLoaded(VideoDetail videoDetail);
    void onDataLoaded(PlayBackResponse playBackResponse);
    void onProgress(float progress);
    void onIndexChanged(int index);
    void onPrepared();
    void onCompletion();
    void onBuffering();
    void onSeek();
    void onPlayPause();
    void onPlayResume();
}
