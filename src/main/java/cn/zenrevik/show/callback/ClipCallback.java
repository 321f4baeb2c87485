/*
 * Observer2 listener with seven methods: four take no arguments, two take a MusicInfo and one
 * takes a SearchResult.
 */
package cn.zenrevik.show.callback;

import cn.zenrevik.show.base.model.MusicInfo;
import cn.zenrevik.show.mod.search.SearchResult;
import cn.zenrevik.show.observer.Observer2;

public interface ClipCallback extends Observer2 {
    void onLoad();
    void onItemLoaded(MusicInfo musicInfo);
    void onDataReceived(SearchResult searchResult);
    void onUnload();
    void onItemUnloaded(MusicInfo musicInfo);
    void onClear();
    void onRetry();
}
