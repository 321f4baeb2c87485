package cn.zenrevik.show.callback;

import cn.zenrevik.show.observer.Observer2;

/**
 * All four events carry only an int id, so implementations cannot tell songs apart beyond that
 * value.
 */
public interface PlaybackCallback extends Observer2 {
    void onStart(int songId);
    void onStop(int songId);
    void onPause(int songId);
    void onResume(int songId);
}
