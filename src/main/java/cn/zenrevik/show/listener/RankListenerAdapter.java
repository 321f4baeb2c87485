/*
 * Provides empty ListResultCallback methods so a subclass overrides only the list results it
 * needs.
 */
package cn.zenrevik.show.listener;

import cn.zenrevik.show.base.model.Response2;
import cn.zenrevik.show.base.singer.SingerInfo;
import cn.zenrevik.show.callback.ListResultCallback;

import java.util.ArrayList;

public class RankListenerAdapter implements ListResultCallback {
    @Override
    public void onListLoaded(Response2<ArrayList<SingerInfo>> response2) {
    }

    @Override
    public void onListUpdated(Response2<ArrayList<SingerInfo>> response2) {
    }

    /**
     * Receives a Response2 of a single SingerInfo, not a list.
     */
    @Override
    public void onItemLoaded(Response2<SingerInfo> response2) {
    }
}
