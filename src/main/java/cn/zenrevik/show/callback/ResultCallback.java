/*
 * Observer2 listener in which every method except onJsonResult leads with a boolean success flag.
 * Each list method ends with a message string.
 */
package cn.zenrevik.show.callback;

import cn.zenrevik.show.base.model.MusicInfo;
import cn.zenrevik.show.base.model.SearchKeyword;
import cn.zenrevik.show.base.model.SongRequest;
import cn.zenrevik.show.observer.Observer2;

import java.util.ArrayList;

import org.json.JSONObject;

public interface ResultCallback extends Observer2 {
    void onJsonResult(JSONObject jsonObject);
    void onSingleResult(boolean success, SongRequest songRequest);
    void onStatusMessage(boolean success, String message);
    void onStatusDetail(boolean success, String message, int code, String extra);
    /**
     * onListResult2, onListRefreshed and onMoreListResult share one signature, so only the name
     * tells them apart. The other two list methods carry MusicInfo and SearchKeyword instead.
     */
    void onListResult2(boolean success, ArrayList<SongRequest> requests, String message);
    void onListRefreshed(boolean success, ArrayList<SongRequest> requests, String message);
    void onAltListResult(boolean success, ArrayList<MusicInfo> musicList, String message);
    void onOtherListResult(boolean success, ArrayList<SearchKeyword> keywords, String message);
    void onMoreListResult(boolean success, ArrayList<SongRequest> requests, String message);
}
