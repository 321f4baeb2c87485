/*
 * Turns live-play and audio-seat events into observer calls through ObserverManager. Every method
 * posts one anonymous ObserverCallback whose call() invokes a single method on the callback's
 * observer field: live-play events go under OBSERVER_LIVEPLAY to PlayerCallback2, and audio events
 * go under OBSERVER_AUDIO to SeatCallback. There is no shared state; the callbacks capture the
 * arguments, which is why most parameters are final. The two enter notifiers add nothing beyond
 * what startLivePlay does.
 */
package cn.zenrevik.show.mod.liveplay;

import cn.zenrevik.show.base.model.Response2;
import cn.zenrevik.show.callback.PlayerCallback2;
import cn.zenrevik.show.callback.SeatCallback;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;

import java.util.ArrayList;

/**
 * Holds no state, and every member is static, so callers never need an instance.
 */
public final class LivePlayNotifier {
    /**
     * Every live-play result goes out through onPlayResult with the first argument fixed to true.
     * The type and value pair and the parsed LivePlayResult pass through unchanged.
     */
    public static void startLivePlay(final String type, final String value, final LivePlayResult result) {
        // The generic argument types the observer field inside call() as PlayerCallback2 for this
        // OBSERVER_LIVEPLAY post.
        ObserverManager.post(ObserverType.OBSERVER_LIVEPLAY, new ObserverManager.ObserverCallback<PlayerCallback2>() {
            @Override
            public void call() {
                observer.onPlayResult(true, type, value, result);
            }
        });
    }

    /**
     * Has the same effect as notifyEnterSuccess, since both delegate to startLivePlay, so
     * observers cannot tell the two calls apart.
     */
    public static void notifyEnterResult(String type, String value, LivePlayResult result) {
        startLivePlay(type, value, result);
    }

    public static void notifyEnterSuccess(String type, String value, LivePlayResult result) {
        startLivePlay(type, value, result);
    }

    /**
     * Despite the method name, the message reaches observers through onError.
     */
    public static void notifyLivePlay(final String message) {
        ObserverManager.post(ObserverType.OBSERVER_LIVEPLAY, new ObserverManager.ObserverCallback<PlayerCallback2>() {
            @Override
            public void call() {
                observer.onError(message);
            }
        });
    }

    /**
     * success and message are delivered together in one callback.
     */
    public static void notifyLivePlayState(final boolean success, final String message) {
        ObserverManager.post(ObserverType.OBSERVER_LIVEPLAY, new ObserverManager.ObserverCallback<PlayerCallback2>() {
            @Override
            public void call() {
                observer.onStatus(success, message);
            }
        });
    }

    /**
     * Passes only the result object, whereas startLivePlay also sends type and value and the fixed
     * true flag.
     */
    public static void notifyLivePlayResult(final LivePlayResult res) {
        ObserverManager.post(ObserverType.OBSERVER_LIVEPLAY, new ObserverManager.ObserverCallback<PlayerCallback2>() {
            @Override
            public void call() {
                observer.onLivePlay(res);
            }
        });
    }

    /**
     * The failure message reaches observers through onUrl, not onError.
     */
    public static void notifyStreamFailed(final String message) {
        ObserverManager.post(ObserverType.OBSERVER_LIVEPLAY, new ObserverManager.ObserverCallback<PlayerCallback2>() {
            @Override
            public void call() {
                observer.onUrl(message);
            }
        });
    }

    /**
     * Carries a Response2 like notifyAudioResponse, but it goes to the live-play observers'
     * onResponse rather than to the seat observers.
     */
    public static void notifyBattleStreamResult(final Response2 response) {
        ObserverManager.post(ObserverType.OBSERVER_LIVEPLAY, new ObserverManager.ObserverCallback<PlayerCallback2>() {
            @Override
            public void call() {
                observer.onResponse(response);
            }
        });
    }

    /**
     * From here to the end, every method posts under OBSERVER_AUDIO to a SeatCallback, and most
     * names differ from the callback they call: start calls onRefresh, ready calls onSeatTaken,
     * stop calls onLoaded, resume calls onSeatFree, mute calls onClose, next calls onEmpty and
     * previous calls onLock.
     */
    public static void notifyAudioResponse(final Response2 response) {
        ObserverManager.post(ObserverType.OBSERVER_AUDIO, new ObserverManager.ObserverCallback<SeatCallback>() {
            @Override
            public void call() {
                observer.onResponse(response);
            }
        });
    }

    /**
     * Changed responses go to onSeatResult, while notifyAudioResponse uses onResponse for the same
     * type.
     */
    public static void notifyAudioResponseChanged(final Response2 response) {
        ObserverManager.post(ObserverType.OBSERVER_AUDIO, new ObserverManager.ObserverCallback<SeatCallback>() {
            @Override
            public void call() {
                observer.onSeatResult(response);
            }
        });
    }

    public static void notifyAudioStart() {
        ObserverManager.post(ObserverType.OBSERVER_AUDIO, new ObserverManager.ObserverCallback<SeatCallback>() {
            @Override
            public void call() {
                observer.onRefresh();
            }
        });
    }

    public static void notifyAudioReady() {
        ObserverManager.post(ObserverType.OBSERVER_AUDIO, new ObserverManager.ObserverCallback<SeatCallback>() {
            @Override
            public void call() {
                observer.onSeatTaken();
            }
        });
    }

    public static void notifyAudioStop() {
        ObserverManager.post(ObserverType.OBSERVER_AUDIO, new ObserverManager.ObserverCallback<SeatCallback>() {
            @Override
            public void call() {
                observer.onLoaded();
            }
        });
    }

    public static void notifyAudioResume() {
        ObserverManager.post(ObserverType.OBSERVER_AUDIO, new ObserverManager.ObserverCallback<SeatCallback>() {
            @Override
            public void call() {
                observer.onSeatFree();
            }
        });
    }

    public static void notifyAudioMute() {
        ObserverManager.post(ObserverType.OBSERVER_AUDIO, new ObserverManager.ObserverCallback<SeatCallback>() {
            @Override
            public void call() {
                observer.onClose();
            }
        });
    }

    public static void notifyAudioNext() {
        ObserverManager.post(ObserverType.OBSERVER_AUDIO, new ObserverManager.ObserverCallback<SeatCallback>() {
            @Override
            public void call() {
                observer.onEmpty();
            }
        });
    }

    public static void notifyAudioPrevious() {
        ObserverManager.post(ObserverType.OBSERVER_AUDIO, new ObserverManager.ObserverCallback<SeatCallback>() {
            @Override
            public void call() {
                observer.onLock();
            }
        });
    }

    /**
     * The playlist is captured by reference, not copied here, and is delivered through onIds.
     */
    public static void notifyAudioPlaylistChanged(final ArrayList<String> playlist) {
        ObserverManager.post(ObserverType.OBSERVER_AUDIO, new ObserverManager.ObserverCallback<SeatCallback>() {
            @Override
            public void call() {
                observer.onIds(playlist);
            }
        });
    }

    /**
     * The song string is delivered through onMessage.
     */
    public static void notifyAudioSongChanged(final String song) {
        ObserverManager.post(ObserverType.OBSERVER_AUDIO, new ObserverManager.ObserverCallback<SeatCallback>() {
            @Override
            public void call() {
                observer.onMessage(song);
            }
        });
    }

    /**
     * The playing flag becomes the argument of onEnabled.
     */
    public static void notifyAudioEnabled(final boolean playing) {
        ObserverManager.post(ObserverType.OBSERVER_AUDIO, new ObserverManager.ObserverCallback<SeatCallback>() {
            @Override
            public void call() {
                observer.onEnabled(playing);
            }
        });
    }
}
