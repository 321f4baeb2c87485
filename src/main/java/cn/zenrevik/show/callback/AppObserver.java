/*
 * Callbacks for app-wide changes: start-up, foreground and background, low memory and network
 * state, given empty defaults by the listener adapter.
 */
package cn.zenrevik.show.callback;

import cn.zenrevik.show.observer.Observer2;

/**
 * 应用状态观察者（ObserverType.OBSERVER_APP）
 */
public interface AppObserver extends Observer2 {
    /**
     * The live module finished its start-up.
     */
    void onInit();

    void onForeground();

    void onBackground();

    void onLowMemory();

    void onNetworkStateChanged(boolean connected, boolean wifi);
}
