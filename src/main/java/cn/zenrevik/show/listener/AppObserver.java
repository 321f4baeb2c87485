/*
 * The defaults form chains: each method calls the next name, so a subclass can override any link
 * and still get the event. Overriding a link without calling super stops the event there for the
 * later names.
 */
package cn.zenrevik.show.listener;

/**
 * cn.zenrevik.show.callback.AppObserver 的适配器：子类只覆盖关心的事件。
 * Events have more than one name at the listeners; each event is handed on to the other names:
 * onInit → onAppStateChanged(true, true); onForeground → onForground → onVisibilityChanged(true,
 * true); onBackground → onVisibilityChanged(false, false); onNetworkStateChanged →
 * onNetStateChanged → onNetworkChanged → onNetworkRecovered (when connected).
 */
public abstract class AppObserver implements cn.zenrevik.show.callback.AppObserver {
    @Override
    public void onInit() {
        // Start-up always reports both success and foreground as true.
        onAppStateChanged(true, true);
    }

    public void onAppStateChanged(boolean success, boolean isFront) {
    }

    @Override
    public void onForeground() {
        onForground();
    }

    public void onForground() {
        onVisibilityChanged(true, true);
    }

    @Override
    public void onBackground() {
        onVisibilityChanged(false, false);
    }

    public void onVisibilityChanged(boolean visible, boolean forground) {
    }

    /**
     * Low memory has no other name and is ignored unless overridden.
     */
    @Override
    public void onLowMemory() {
    }

    @Override
    public void onNetworkStateChanged(boolean connected, boolean wifi) {
        onNetStateChanged(connected, wifi);
    }

    public void onNetStateChanged(boolean isConnected, boolean isWifi) {
        onNetworkChanged(isConnected, isWifi);
    }

    public void onNetworkChanged(boolean connected, boolean isWifi) {
        // Only connected changes reach onNetworkRecovered; a disconnect ends here.
        if (connected) {
            onNetworkRecovered();
        }
    }

    public void onNetworkRecovered() {
    }
}
