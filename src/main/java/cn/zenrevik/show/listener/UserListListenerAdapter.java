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
    public void onLoadFinished(boolean z) {
    }

    @Override
    public void onSingleLoaded(boolean z, SongItem songItem) {
    }

    @Override
    public void onListLoadedFull(boolean z, ArrayList<SongItem> arrayList) {
    }

    @Override
    public void onListLoadedAll(boolean z, List<SongItem> list) {
    }

    @Override
    public void onGroupedLoaded(boolean z, Map<String, List<TopicInfo>> map) {
    }

    @Override
    public void onSingleUpdated(boolean z, SongItem songItem) {
    }

    @Override
    public void onListUpdatedFull(boolean z, ArrayList<SongItem> arrayList) {
    }

    @Override
    public void onListUpdatedAll(boolean z, List<SongItem> list) {
    }

    @Override
    public void onListAppended(boolean z, ArrayList<SongItem> arrayList) {
    }

    @Override
    public void onListAppendedAll(boolean z, List<SongItem> list) {
    }

    @Override
    public void onListPrepended(boolean z, ArrayList<SongItem> arrayList) {
    }

    @Override
    public void onListInserted(boolean z, ArrayList<SongItem> arrayList) {
    }

    @Override
    public void onListReplaced(boolean z, ArrayList<SongItem> arrayList) {
    }
}
