package cn.zenrevik.show.callback;

import cn.zenrevik.show.observer.Observer2;

/**
 * onStart and onStop take no arguments, so any state an implementation needs must come from
 * elsewhere.
 */
public interface LifecycleCallback extends Observer2 {
    void onStart();
    void onStop();
}
