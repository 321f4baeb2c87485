/*
 * Observer2 listener over CacheFileEntry values, with three add variants, the latter two adding an
 * index and then a tag, plus remove and update.
 */
package cn.zenrevik.show.callback;

import cn.zenrevik.show.base.model.CacheFileEntry;
import cn.zenrevik.show.observer.Observer2;

public interface ItemCallback extends Observer2 {
    void onItemAdded(CacheFileEntry entry);
    void onItemAddedAt(CacheFileEntry entry, int index);
    void onItemAddedWithTag(CacheFileEntry entry, int index, String tag);
    void onItemRemoved(CacheFileEntry entry);
    void onItemUpdated(CacheFileEntry entry);
}
