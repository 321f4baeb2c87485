/*
 * Declares one callback that hands a String together with a LyricDocument to an Observer2
 * implementer.
 */
package cn.zenrevik.show.callback;

import cn.zenrevik.show.mod.lyric.LyricDocument;
import cn.zenrevik.show.observer.Observer2;

public interface FileCallback extends Observer2 {
    void onLyricLoaded(String data, LyricDocument lyricDocument);
}
