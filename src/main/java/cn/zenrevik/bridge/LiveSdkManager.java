/*
 * Holds the LiveBridge that LiveBridgeProxy reads, in a public static field, along with one SDK
 * listener. init stores the bridge before initializing KuwoLiveSdk. setListener detaches the
 * previous listener before attaching the new one under OBSERVER_SDK.
 */
package cn.zenrevik.bridge;

import android.content.Context;

import cn.zenrevik.show.KuwoLiveSdk;
import cn.zenrevik.show.KwLiveCallbackListener;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;

public class LiveSdkManager {
    public static LiveBridge bridge;
    private static LiveSdkManager instance;
    private KwLiveCallbackListener listener;

    public static synchronized LiveSdkManager getInstance() {
        if (instance == null) {
            instance = new LiveSdkManager();
        }
        return instance;
    }

    public synchronized void init(Context context, LiveBridge bridge) {
        LiveSdkManager.bridge = bridge;
        KuwoLiveSdk.getInstance().init(context);
    }

    public void setListener(KwLiveCallbackListener listener) {
        if (this.listener != null) {
            removeListener();
        }
        this.listener = listener;
        ObserverManager.attach(ObserverType.OBSERVER_SDK, this.listener);
    }

    public void removeListener() {
        // Detaches the listener but leaves the field set, so a later setListener detaches it once
        // more.
        if (listener != null) {
            ObserverManager.detach(ObserverType.OBSERVER_SDK, listener);
        }
    }

}
