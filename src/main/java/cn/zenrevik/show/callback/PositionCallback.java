/*
 * Observer2 listener with one method taking a MusicInfo and an int position.
 */
package cn.zenrevik.show.callback;

import cn.zenrevik.show.base.model.MusicInfo;
import cn.zenrevik.show.observer.Observer2;

public interface PositionCallback extends Observer2 {
    void onPositionChanged(MusicInfo musicInfo, int position);
}
