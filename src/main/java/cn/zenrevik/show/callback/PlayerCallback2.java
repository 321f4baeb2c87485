/*
 * Declares fifteen callbacks carrying progress values, bounds, URLs, a Response2 or a
 * LivePlayResult, most with no arguments.
 */
package cn.zenrevik.show.callback;

import cn.zenrevik.show.base.model.Response2;
import cn.zenrevik.show.mod.liveplay.LivePlayResult;
import cn.zenrevik.show.observer.Observer2;

public interface PlayerCallback2 extends Observer2 {
    void onPrepared();

    /**
     * onSeek takes an int, while onProgress takes a float.
     */
    void onSeek(int progress);

    void onBounds(int position, int startId, int endId, int flag);

    /**
     * Response2 is used without a type argument here, while RankCallback gives it one, so the
     * payload type is not checked for this call.
     */
    void onResponse(Response2 v);

    void onLivePlay(LivePlayResult playResult);

    void onUrl(String url);

    void onStatus(boolean isFlag, String data);

    void onPlayResult(boolean isFlag, String data, String val1, LivePlayResult playResult);

    void onBuffering();

    void onError(String msg);

    void onStarted();

    void onPaused();

    void onCompleted();

    void onReleased();

    void onProgress(float progress);
}
