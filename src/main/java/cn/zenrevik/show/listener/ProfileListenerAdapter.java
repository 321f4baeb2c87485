package cn.zenrevik.show.listener;

import cn.zenrevik.show.base.model.SongRequest;
import cn.zenrevik.show.base.model.MusicInfo;
import cn.zenrevik.show.base.model.SearchKeyword;
import cn.zenrevik.show.callback.ResultCallback;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * This class stubs every ResultCallback method as a no-op. Several list callbacks share the
 * signature (boolean, ArrayList, String) and differ only in name and element type, so a subclass
 * must pick the exact one that is fired.
 */
public class ProfileListenerAdapter implements ResultCallback {
    @Override
    public void onJsonResult(JSONObject jSONObject) {
    }

    @Override
    public void onSingleResult(boolean z, SongRequest songRequest) {
    }

    @Override
    public void onStatusMessage(boolean z, String str) {
    }

    @Override
    public void onStatusDetail(boolean z, String str, int i, String str2) {
    }

    @Override
    public void onListResult2(boolean z, ArrayList<SongRequest> arrayList, String str) {
    }

    @Override
    public void onListRefreshed(boolean z, ArrayList<SongRequest> arrayList, String str) {
    }

    @Override
    public void onAltListResult(boolean z, ArrayList<MusicInfo> arrayList, String str) {
    }

    @Override
    public void onOtherListResult(boolean z, ArrayList<SearchKeyword> arrayList, String str) {
    }

    @Override
    public void onMoreListResult(boolean z, ArrayList<SongRequest> arrayList, String str) {
    }
}
