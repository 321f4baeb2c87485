/*
 * Handles player events for live video. A prepared player posts a state-change event to
 * OBSERVER_LIVEPLAYSECOND observers, and an error restarts playback through the seat module within
 * a bounded retry count. That retryCount lives on the seat module and is zeroed by LivePlayResult
 * on room entry. pendingRetry holds at most one delayed restart, and release cancels it before the
 * base player is released.
 */
package cn.zenrevik.show.mod.liveplay;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.callback.StateCallback;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.player.PlayerBase;

public class VideoPlaybackListener extends PlayerBase {

    private String tag = getClass().getSimpleName();

    @Override
    public void onPrepared() {
        // Each prepare tells the second live-play observers that the state changed.
        ObserverManager.post(ObserverType.OBSERVER_LIVEPLAYSECOND, new ObserverManager.ObserverCallback<StateCallback>() {
            @Override
            public void call() {
                observer.onStateChanged();
            }
        });
    }

    /**
     * Completion, live end, render start and buffering events are ignored by this listener.
     */
    @Override
    public void onCompletion() {

    }

    @Override
    public void onLiveEnd() {

    }

    @Override
    public void onVideoRenderingStart() {

    }

    @Override
    public void onError() {
        // While retryCount is 0 to 2, each error restarts playback at once. From 3 to 99, one
        // restart at a time is posted with a 3000 delay, and errors arriving while it waits are
        // dropped. That makes 100 restarts in total (3 immediate and 97 delayed) before the toast
        // asks the user to leave and try again.
        if (Modules.getSeatModule().retryCount < 100) {
            // first retries run at once, later ones after a delay
            if (Modules.getSeatModule().retryCount < 3) {
                Modules.getSeatModule().retryCount++;
                Modules.getSeatModule().restartPlay();
            } else if (pendingRetry == null) {
                pendingRetry = new ObserverManager.Callback2() {
                    @Override
                    public void call() {
                        Modules.getSeatModule().retryCount++;
                        Modules.getSeatModule().restartPlay();
                        // Clearing the field lets the next error schedule another delayed retry.
                        pendingRetry = null;
                    }
                };
                ObserverManager.postDelayed(3000, pendingRetry);
            }
        } else {
            ToastUtil2.showToast("当前视频不稳定，请退出重试");
        }
    }

    private ObserverManager.Callback2 pendingRetry;

    @Override
    public void onVideoSizeChanged(int width, int height, int sar_num, int sar_den) {
        LogMgr.i(tag, "onVideoSizeChanged  width:" + width + " height:" + height);
    }

    @Override
    public synchronized void release() {
        if (pendingRetry != null) {
            // Cancelling first stops a scheduled restart from firing after the player has been
            // released.
            ObserverManager.cancel(pendingRetry);
            pendingRetry = null;
        }
        super.release();
    }
    @Override
    public void onBufferingPercent(int percent) {

    }

    @Override
    public void onBufferingUpdate(float speed) {

    }
}
