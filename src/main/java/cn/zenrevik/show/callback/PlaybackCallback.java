package cn.zenrevik.show.callback;

import cn.zenrevik.show.observer.Observer2;

/**
 * Bottom navigation bar and soft keyboard changes (OBSERVER_NAVIGATION), each with a height in px.
 */
public interface PlaybackCallback extends Observer2 {
    void onNavigationShow(int height);
    void onNavigationHide(int height);
    void onKeyboardHeightChanged(int height);
    void onKeyboardHide(int height);
}
