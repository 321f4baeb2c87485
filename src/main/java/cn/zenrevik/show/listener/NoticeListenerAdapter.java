/*
 * Makes each ShowStatusCallback method a no-op so a subclass overrides only the status events it
 * uses.
 */
package cn.zenrevik.show.listener;

import cn.zenrevik.show.callback.ShowStatusCallback;

public class NoticeListenerAdapter implements ShowStatusCallback {
    @Override
    public void onReady() {
    }

    @Override
    public void onStatus(boolean loading, String status, int showId) {
    }
}
