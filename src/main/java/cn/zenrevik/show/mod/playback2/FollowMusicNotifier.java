/*
 * Passes the music player's lifecycle to OBSERVER_FOLLOW_TURE_MUSIC observers by posting a
 * LifecycleCallback2 call for each event: start maps to onAttach, stop to onDetach, error to
 * onDestroy, pause to onPause and resume to onResume. Inside each callback, observer is a field
 * inherited from ObserverManager.ObserverCallback.
 */
package cn.zenrevik.show.mod.playback2;

import cn.zenrevik.show.callback.LifecycleCallback2;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;

public class FollowMusicNotifier {
    /**
     * RealMusicPlayer calls this when audio rendering starts, so it marks sound actually
     * beginning, not the call to play.
     */
    public static void notifyMusicStarted() {
        ObserverManager.post(ObserverType.OBSERVER_FOLLOW_TURE_MUSIC, new ObserverManager.ObserverCallback<LifecycleCallback2>() {
            @Override
            public void call() {
                observer.onAttach();
            }
        });
    }

    /**
     * Sent on normal completion, after the player has already been stopped and released.
     */
    public static void notifyMusicStopped() {
        ObserverManager.post(ObserverType.OBSERVER_FOLLOW_TURE_MUSIC, new ObserverManager.ObserverCallback<LifecycleCallback2>() {
            @Override
            public void call() {
                observer.onDetach();
            }
        });
    }

    /**
     * On a playback error observers get onDestroy instead of onDetach, which lets them tell a
     * failure from a normal end.
     */
    public static void notifyMusicError() {
        ObserverManager.post(ObserverType.OBSERVER_FOLLOW_TURE_MUSIC, new ObserverManager.ObserverCallback<LifecycleCallback2>() {
            @Override
            public void call() {
                observer.onDestroy();
            }
        });
    }

    /**
     * Sent after the player is paused and the seat module's music flag is cleared.
     */
    public static void notifyMusicPaused() {
        ObserverManager.post(ObserverType.OBSERVER_FOLLOW_TURE_MUSIC, new ObserverManager.ObserverCallback<LifecycleCallback2>() {
            @Override
            public void call() {
                observer.onPause();
            }
        });
    }

    public static void notifyMusicResumed() {
        ObserverManager.post(ObserverType.OBSERVER_FOLLOW_TURE_MUSIC, new ObserverManager.ObserverCallback<LifecycleCallback2>() {
            @Override
            public void call() {
                observer.onResume();
            }
        });
    }
}
