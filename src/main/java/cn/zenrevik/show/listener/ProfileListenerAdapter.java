/*
 * Implements ResultCallback with every method shown left empty, so a subclass overrides only the
 * result events it handles. There are no fields, so nothing is kept between calls.
 */
package cn.zenrevik.show.listener;

import cn.zenrevik.show.base.model.SongRequest;
import cn.zenrevik.show.base.model.MusicInfo;
import cn.zenrevik.show.base.model.SearchKeyword;
import cn.zenrevik.show.callback.ResultCallback;

import java.util.ArrayList;

import org.json.JSONObject;

public class ProfileListenerAdapter implements ResultCallback {
    /**
     * Reading a missing key with an org.json get method throws JSONException.
     */
    @Override
    public void onJsonResult(JSONObject jsonObject) {
    }

    @Override
    public void onSingleResult(boolean success, SongRequest songRequest) {
    }

    @Override
    public void onStatusMessage(boolean success, String message) {
    }

    @Override
    public void onStatusDetail(boolean success, String message, int code, String extra) {
    }

    /**
     * onListResult2, onListRefreshed and onMoreListResult share one parameter list, so an override
     * on one ignores calls to the others.
     */
    @Override
    public void onListResult2(boolean success, ArrayList<SongRequest> requests, String message) {
    }

    @Override
    public void onListRefreshed(boolean success, ArrayList<SongRequest> requests, String message) {
    }

    @Override
    public void onAltListResult(boolean success, ArrayList<MusicInfo> musicList, String message) {
    }

    @Override
    public void onOtherListResult(boolean success, ArrayList<SearchKeyword> keywords, String message) {
    }

    @Override
    public void onMoreListResult(boolean success, ArrayList<SongRequest> requests, String message) {
    }
}
