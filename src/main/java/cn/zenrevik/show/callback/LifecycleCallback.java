package cn.zenrevik.show.callback;

import cn.zenrevik.show.observer.Observer2;

/**
 * Phone call state (OBSERVER_PHONESTATE): onStop when a call rings or is taken, onStart when the
 * phone is idle again.
 */
public interface LifecycleCallback extends Observer2 {
    void onStart();
    void onStop();
}
