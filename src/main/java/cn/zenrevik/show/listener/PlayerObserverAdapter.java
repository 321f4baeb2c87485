/*
 * Lifecycle callbacks forward to the player-named hooks, which are all empty. Overriding a
 * lifecycle method without calling super drops its hooks.
 */
package cn.zenrevik.show.listener;

import cn.zenrevik.show.callback.LifecycleCallback2;

/**
 * Adapter of the followed-music player's events (LifecycleCallback2): music started = onAttach,
 * stopped = onDetach, error = onDestroy, paused = onPause, resumed = onResume. Each event is
 * handed on to the names the players and screens override; every body is empty otherwise.
 */
public class PlayerObserverAdapter implements LifecycleCallback2 {

    @Override
    public void onAttach() {
        onStarted();
    }

    /**
     * Stop runs three hooks in this order: onStop, onStopped, then onPlayCompleted, so a subclass
     * overriding several sees them in sequence.
     */
    @Override
    public void onDetach() {
        onStop();
        onStopped();
        onPlayCompleted();
    }

    @Override
    public void onResume() {
        onResumed();
    }

    @Override
    public void onPause() {
        onPaused();
    }

    /**
     * Error runs onFailed first, then onPlayFailed.
     */
    @Override
    public void onDestroy() {
        onFailed();
        onPlayFailed();
    }

    public void onStarted() {
    }

    public void onStop() {
    }

    public void onStopped() {
    }

    public void onPlayCompleted() {
    }

    public void onResumed() {
    }

    public void onPaused() {
    }

    public void onFailed() {
    }

    public void onPlayFailed() {
    }
}
