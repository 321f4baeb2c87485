/*
 * Observer2 listener over LiveUserInfo items with add, insert-at-index, remove and update methods,
 * plus a no-argument refresh and a boolean enabled switch.
 */
package cn.zenrevik.show.callback;

import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.observer.Observer2;

public interface ItemListCallback extends Observer2 {
    void onRefresh();
    void onItemAdded(LiveUserInfo userInfo);
    void onItemInserted(LiveUserInfo userInfo, int index);
    void onEnabledChanged(boolean enabled);
    void onItemRemoved(LiveUserInfo userInfo);
    void onItemUpdated(LiveUserInfo userInfo);
}
