/*
 * Observer2 listener in which three methods take a ShareItem, onEntryInserted adding an int index,
 * while onTypedResult takes an int and a message.
 */
package cn.zenrevik.show.callback;

import cn.zenrevik.show.base.share.ShareItem;
import cn.zenrevik.show.observer.Observer2;

public interface EntryCallback extends Observer2 {
    void onEntryAdded(ShareItem shareItem);
    void onEntryInserted(ShareItem shareItem, int index);
    void onTypedResult(int type, String message);
    void onEntryRemoved(ShareItem shareItem);
}
