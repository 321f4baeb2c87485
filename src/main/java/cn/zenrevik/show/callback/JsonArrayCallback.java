/*
 * Declares one JSONArray callback whose signature matches RoomListCallback.onJsonArray.
 */
package cn.zenrevik.show.callback;

import org.json.JSONArray;

import cn.zenrevik.show.observer.Observer2;

public interface JsonArrayCallback extends Observer2 {
    void onJsonArray(JSONArray jsonArray);
}
