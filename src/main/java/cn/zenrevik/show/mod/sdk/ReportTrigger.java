/*
 * Forwards host-facing events to the KwLiveCallbackListener observers registered under
 * ObserverType.OBSERVER_SDK. Each method wraps its arguments in an ObserverCallback whose call()
 * invokes one listener method. It hands that callback to ObserverManager.asyncNotify rather than
 * calling a listener directly. The single-letter methods and notifyNotLogin do the dispatch; the
 * four named methods at the end only delegate to them.
 */
package cn.zenrevik.show.mod.sdk;

import cn.zenrevik.show.KwLiveCallbackListener;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;

public final class ReportTrigger {

    /**
     * The overloads a(String) and a(boolean, String) each reach a different callback.
     * Which one fires is decided by the argument types alone, so changing a parameter type
     * silently reroutes the event.
     */
    public static void a(final String dataReport) {

        // The parameter is final because the anonymous callback captures it; call() uses the
        // observer field inherited from ObserverCallback.
        ObserverManager.asyncNotify(ObserverType.OBSERVER_SDK, new ObserverManager.ObserverCallback<KwLiveCallbackListener>() {
            @Override
            public void call() {
                observer.KwLiveCallbackListener_onGetMyFocusData(dataReport);
            }
        });
    }

    /**
     * Like a, b is overloaded: b(String) reaches onGetRoomTaskData, while b(boolean, String)
     * reaches onKwjxUserFollowRefresh.
     */
    public static void b(final String dataReport) {

        ObserverManager.asyncNotify(ObserverType.OBSERVER_SDK, new ObserverManager.ObserverCallback<KwLiveCallbackListener>() {
            @Override
            public void call() {
                observer.KwLiveCallbackListener_onGetRoomTaskData(dataReport);
            }
        });
    }

    public static void c(final String dataReport) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_SDK, new ObserverManager.ObserverCallback<KwLiveCallbackListener>() {
            @Override
            public void call() {
                observer.KwLiveCallbackListener_onKwMainActivityLifeCycle(dataReport);
            }
        });
    }

    /**
     * None of the named methods below delegates to d, so the OAuth-finished callback is reached
     * only through d itself.
     */
    public static void d(final String dataReport) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_SDK, new ObserverManager.ObserverCallback<KwLiveCallbackListener>() {
            @Override
            public void call() {
                observer.KwLiveCallbackListener_onGetOAuthFinish(dataReport);
            }
        });
    }

    public static void notifyNotLogin(final boolean needReLogin) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_SDK, new ObserverManager.ObserverCallback<KwLiveCallbackListener>() {
            @Override
            public void call() {
                observer.KwLiveCallbackListener_onKwNotLogin(needReLogin);
            }
        });
    }

    public static void a(final boolean isFail, final String dataReport) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_SDK, new ObserverManager.ObserverCallback<KwLiveCallbackListener>() {
            @Override
            public void call() {
                observer.KwLiveCallbackListener_onKwUserInfoPicRefresh(isFail, dataReport);
            }
        });
    }

    public static void b(final boolean isFail, final String dataReport) {
        ObserverManager.asyncNotify(ObserverType.OBSERVER_SDK, new ObserverManager.ObserverCallback<KwLiveCallbackListener>() {
            @Override
            public void call() {
                observer.KwLiveCallbackListener_onKwjxUserFollowRefresh(isFail, dataReport);
            }
        });
    }

    /* Names the callers use for the calls above. */

    /** The host activity's lifecycle step (onResume, onPause, onDestroy). */
    public static void onLifecycle(String state) {
        // Lifecycle states go to onKwMainActivityLifeCycle through c.
        c(state);
    }

    public static void sendFocusData(String data) {
        // Resolves to a(String), so focus data reaches onGetMyFocusData and not the user-info
        // refresh.
        a(data);
    }

    public static void sendMissionState(String data) {
        // Resolves to b(String), the room-task callback, not the follow refresh.
        b(data);
    }

    /** Tells the host that the user is not logged in. */
    public static void trigger(boolean needReLogin) {
        notifyNotLogin(needReLogin);
    }
}
