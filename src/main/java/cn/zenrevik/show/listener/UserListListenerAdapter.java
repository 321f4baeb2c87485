/*
 * Implements SubjectListCallback with every method shown left empty, so a subclass can override
 * only the song or topic events it handles. The class declares no fields and needs no call order.
 */
package cn.zenrevik.show.listener;

import cn.zenrevik.show.base.room.SongItem;
import cn.zenrevik.show.base.room.TopicInfo;
import cn.zenrevik.show.callback.SubjectListCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserListListenerAdapter implements SubjectListCallback {
    @Override
    public void onLoadStarted() {
    }

    @Override
    public void onLoadFinished(boolean success) {
    }

    @Override
    public void onSingleLoaded(boolean success, SongItem songItem) {
    }

    /**
     * The ArrayList and List variants (Full and All, Appended and AppendedAll) are distinct
     * methods. A subclass that reacts to both must override each.
     */
    @Override
    public void onListLoadedFull(boolean success, ArrayList<SongItem> songs) {
    }

    @Override
    public void onListLoadedAll(boolean success, List<SongItem> songs) {
    }

    /**
     * The map groups TopicInfo lists under String keys. Nothing here reads it.
     */
    @Override
    public void onGroupedLoaded(boolean success, Map<String, List<TopicInfo>> map) {
    }

    @Override
    public void onSingleUpdated(boolean success, SongItem songItem) {
    }

    @Override
    public void onListUpdatedFull(boolean success, ArrayList<SongItem> songs) {
    }

    @Override
    public void onListUpdatedAll(boolean success, List<SongItem> songs) {
    }

    /**
     * onListAppended, onListPrepended, onListInserted and onListReplaced all take (boolean,
     * ArrayList<SongItem>). The method name alone tells them apart.
     */
    @Override
    public void onListAppended(boolean success, ArrayList<SongItem> songs) {
    }

    @Override
    public void onListAppendedAll(boolean success, List<SongItem> songs) {
    }

    @Override
    public void onListPrepended(boolean success, ArrayList<SongItem> songs) {
    }

    @Override
    public void onListInserted(boolean success, ArrayList<SongItem> songs) {
    }

    @Override
    public void onListReplaced(boolean success, ArrayList<SongItem> songs) {
    }
}
