/*
 * Declares eight void video callbacks for an Observer2 implementer; every one but onVideo opens
 * with a boolean and a String before its payload, and none has a default body.
 */
package cn.zenrevik.show.callback;

import cn.zenrevik.show.base.video.ShortVideo;
import cn.zenrevik.show.observer.Observer2;

import java.util.ArrayList;

public interface AnchorCallback extends Observer2 {
    void onVideo(boolean isEnabled, ShortVideo shortVideo, int index);

    void onVideoLoaded(boolean isEnabled, String data, ShortVideo shortVideo);

    /**
     * Same void (boolean, String, String) signature as onPair in FansCallback, LevelCallback and
     * ProfileCallback, so a class implementing several of these needs only one onPair body.
     */
    void onPair(boolean isEnabled, String data, String callback);

    void onTriple(boolean isEnabled, String data, String callback, String messageId);

    void onVideos(boolean isEnabled, String data, ArrayList<ShortVideo> shortVideoList);

    void onVideoUpdated(boolean isEnabled, String data, String callback);

    void onVideoRemoved(boolean isEnabled, String data, String callback);

    void onVideoReset(boolean isEnabled, String data, String callback);
}
