/*
 * Observer2 listener in which onResult reports an int code with a message and the other three each
 * receive a MusicInfo, one with an index.
 */
package cn.zenrevik.show.callback;

import cn.zenrevik.show.base.model.MusicInfo;
import cn.zenrevik.show.observer.Observer2;

public interface ListCallback extends Observer2 {
    void onResult(int code, String message);
    void onItemSelected(MusicInfo musicInfo);
    void onItemChanged(MusicInfo musicInfo, int index);
    void onItemDeselected(MusicInfo musicInfo);
}
