/*
 * Observer2 listener in which every method except onLoadStarted leads with a boolean success flag.
 * Several list events exist twice, once taking an ArrayList and once a List of SongItem.
 */
package cn.zenrevik.show.callback;

import cn.zenrevik.show.base.room.SongItem;
import cn.zenrevik.show.base.room.TopicInfo;
import cn.zenrevik.show.observer.Observer2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface SubjectListCallback extends Observer2 {
    void onLoadStarted();
    void onLoadFinished(boolean success);
    void onListLoadedFull(boolean success, ArrayList<SongItem> songs);
    void onListLoadedAll(boolean success, List<SongItem> songs);
    /**
     * The only method that delivers TopicInfo, grouped in a map from a String key to a list per
     * key.
     */
    void onGroupedLoaded(boolean success, Map<String, List<TopicInfo>> topics);
    void onSingleLoaded(boolean success, SongItem songItem);
    void onListUpdatedFull(boolean success, ArrayList<SongItem> songs);
    void onListUpdatedAll(boolean success, List<SongItem> songs);
    void onSingleUpdated(boolean success, SongItem songItem);
    void onListAppended(boolean success, ArrayList<SongItem> songs);
    void onListAppendedAll(boolean success, List<SongItem> songs);
    /**
     * Loaded, Updated and Appended have both ArrayList and List forms, while Prepended, Inserted
     * and Replaced exist only in the ArrayList form.
     */
    void onListPrepended(boolean success, ArrayList<SongItem> songs);
    void onListInserted(boolean success, ArrayList<SongItem> songs);
    void onListReplaced(boolean success, ArrayList<SongItem> songs);
}
