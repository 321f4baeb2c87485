/*
 * Observer2 listener whose three methods each receive a Response2 wrapper: two wrap a list of
 * SingerInfo and one wraps a single SingerInfo.
 */
package cn.zenrevik.show.callback;

import cn.zenrevik.show.base.model.Response2;
import cn.zenrevik.show.base.singer.SingerInfo;
import cn.zenrevik.show.observer.Observer2;

import java.util.ArrayList;

public interface ListResultCallback extends Observer2 {
    void onListLoaded(Response2<ArrayList<SingerInfo>> res);
    void onListUpdated(Response2<ArrayList<SingerInfo>> res);
    void onItemLoaded(Response2<SingerInfo> res);
}
