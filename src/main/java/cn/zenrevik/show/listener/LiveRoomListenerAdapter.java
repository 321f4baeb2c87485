/*
 * Supplies empty ItemListCallback methods so a subclass overrides only the list-item events it
 * needs.
 */
package cn.zenrevik.show.listener;

import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.callback.ItemListCallback;

public class LiveRoomListenerAdapter implements ItemListCallback {
    @Override
    public void onRefresh() {
    }

    /**
     * onItemAdded and onItemInserted are separate methods; only the second receives an index.
     */
    @Override
    public void onItemAdded(LiveUserInfo liveUserInfo) {
    }

    @Override
    public void onItemInserted(LiveUserInfo liveUserInfo, int index) {
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
    }

    @Override
    public void onItemRemoved(LiveUserInfo liveUserInfo) {
    }

    @Override
    public void onItemUpdated(LiveUserInfo liveUserInfo) {
    }
}
