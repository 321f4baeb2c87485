/*
 * Parses a room-list response and delivers it by two channels. A transport or decoding failure
 * goes to OnlineListNotifier.notifyOnlineListResult as FAILED with a user-facing message and an
 * empty cookie. A decoded body goes to every OBSERVER_FOLLOW observer as the raw "list" JSON
 * array, or null, through onJsonArray. No status field is read, so any parseable body reaches the
 * observers.
 */
package cn.zenrevik.show.mod.online.parse;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.callback.RoomListCallback;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.ui.user.util.RankComparator;

public class RoomListHandler extends ResponseHandler {

    @Override
    public void onResponse(HttpResponse response) {
        String json=null;
        // Null, failed or empty responses get the retry message and stop before any parsing.
        if (response == null || !response.isSuccess()
                || response.data == null) {
            OnlineListNotifier
                    .notifyOnlineListResult(
                            HallConstants.ResultCode.FAILED,
                            null, "网络异常，请稍后重试！", "");
            return;
        }

        try {
            json = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            OnlineListNotifier
                    .notifyOnlineListResult(
                            HallConstants.ResultCode.FAILED,
                            null, "网络异常，请稍后重试！", "");
            return;
        }
        try {
            buffer = new StringBuilder();
            JSONObject root = new JSONObject(json);
            // Missing or non-array "list" yields null here.
            JSONArray array = root.optJSONArray("list");

            if (array != null) {
               // The unparsed JSONArray is handed on, so each observer does its own item decoding.
               ObserverManager.notifyObservers(ObserverType.OBSERVER_FOLLOW, new ObserverManager.Caller<RoomListCallback>() {
                    @Override
                    public void call() {
                        observer.onJsonArray(array);
                    }
                });

            } else {
                //如果array==null;

                ObserverManager.notifyObservers(ObserverType.OBSERVER_FOLLOW, new ObserverManager.Caller<RoomListCallback>() {
                    @Override
                    public void call() {
                        // Observers receive null both when "list" is absent and, in the catch
                        // below, when the body is not valid JSON, so they cannot tell the two
                        // apart.
                        observer.onJsonArray(null);
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ObserverManager.notifyObservers(ObserverType.OBSERVER_FOLLOW, new ObserverManager.Caller<RoomListCallback>() {
                @Override
                public void call() {
                    observer.onJsonArray(null);
                }
            });
        }

    }

    private StringBuilder buffer;
    RankComparator userCallback = null;

    @Override
    protected void onFinish() {
    }
}
