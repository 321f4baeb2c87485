/*
 * Empty StateCallback; onStateChanged carries no data and does nothing unless overridden.
 */
package cn.zenrevik.show.listener;

import cn.zenrevik.show.callback.StateCallback;

public class PingCallbackAdapter implements StateCallback {
    @Override
    public void onStateChanged() {

    }
}
