/*
 * Reads hourGid and headlineGid from the reply's "data" object and reports them with true through
 * RoomNotifier.notifyRoomFlagPair. It reports false with two nulls when the request failed or
 * either key is missing.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.show.base.http.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class HeadlineResponse extends ResponseHandler {

    @Override
    public void onResponse(HttpResponse response) {
        if (response == null || !response.success) {
            RoomNotifier.notifyRoomFlagPair(false, null, null);
            return;
        }

        try {
            JSONObject jObject = new JSONObject(response.getString());

            RoomNotifier.notifyRoomFlagPair(true, jObject.getJSONObject("data").getString("hourGid"), jObject.getJSONObject("data").getString("headlineGid"));
        } catch (JSONException e) {
            e.printStackTrace();
            RoomNotifier.notifyRoomFlagPair(false, null, null);
            return;
        }
    }

    @Override
    protected void reset() {
        // Unlike the other handlers, reset actively sends the cleared false/null state to
        // listeners.
        RoomNotifier.notifyRoomFlagPair(false, null, null);

    }

}
