/*
 * Declares twenty callbacks, half with no arguments, the rest carrying a SurfaceView with a
 * position, a Response2, a StreamSource or StreamInfo, a float speed, or String values.
 */
package cn.zenrevik.show.callback;

import android.view.SurfaceView;

import cn.zenrevik.show.base.model.Response2;
import cn.zenrevik.show.mod.stream.StreamInfo;
import cn.zenrevik.show.mod.stream.StreamSource;
import cn.zenrevik.show.observer.Observer2;

public interface VideoCallback extends Observer2 {
    void onReady();

    void onSpeed(float speed);

    void attachSurface(SurfaceView view, int position);

    void onResponse(Response2 v);

    void onSourceChanged(StreamSource source);

    /**
     * onStreamChanged and onStreamUpdated both take a StreamInfo, and onUrl and onPlayUrl both
     * take a String, so only the names distinguish them.
     */
    void onStreamChanged(StreamInfo info);

    void onUrl(String url);

    /**
     * (boolean, int) here, unlike the (boolean, String) onStatus of PlayerCallback2.
     */
    void onStatus(boolean isFlag, int num);

    void onResume();

    void onStreamUpdated(StreamInfo info);

    void onPlayUrl(String url);

    void onStop();

    void onTitle(String title);

    void onStart();

    void onEnd();

    void onBuffer();

    /**
     * Takes no arguments, unlike PlayerCallback2.onSeek(int).
     */
    void onSeek();

    void onRetry();

    void onRelease();

    void onComplete();
}
