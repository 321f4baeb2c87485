/*
 * Fetches one live room's details and reports them through RoomNotifier.notifyRoomFlagSinger as a
 * flag, a message and a LiveRoom. onResponse checks the transport and decodes UTF-8.
 * parseRoomDetail then requires status "1", reads the "data" array and builds the room from its
 * first element with LiveRoom.parseLiveRoom. Every failure path reports false with a null room.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.LiveRoom;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomDetailRequest extends ResponseHandler {
    @Override
    protected void reset() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response == null || !response.isSuccess() || response.data == null) {
            RoomNotifier.notifyRoomFlagSinger(false, null, null);
            return;
        }
        String jsonData = null;
        try {
            jsonData = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            RoomNotifier.notifyRoomFlagSinger(false, null, null);
            return;
        }
        parseRoomDetail(jsonData);
    }

    public void parseRoomDetail(String jsonData) {
        try {
            JSONObject jsonObj = new JSONObject(jsonData);
            String status = "";
            if (jsonObj.has("status")) {
                status = jsonObj.optString("status");
            }
            String statusDesc = "";
            // Here the description comes from "msg", decoded with decodeUrlTry, and it is passed
            // on only for a bad status or a null parse result.
            if (jsonObj.has("msg")) {
                statusDesc = jsonObj.optString("msg");
                statusDesc = StringUtils.decodeUrlTry(statusDesc);
            }
            if (!StringUtils.isNotEmpty(status) || !StringUtils.equalsIgnoreCase("1", status)) {
                RoomNotifier.notifyRoomFlagSinger(false, statusDesc, null);
                return;
            }
            JSONArray dataArray = null;
            if (jsonObj.has("data")) {
                // getJSONArray throws when "data" is not an array, and get(0) throws on an empty
                // array; both land in the JSONException catch. Elements after the first are
                // ignored.
                dataArray = jsonObj.getJSONArray("data");
            }
            if (dataArray == null) {
                RoomNotifier.notifyRoomFlagSinger(false, null, null);
                return;
            }
            LiveRoom info = LiveRoom.parseLiveRoom((JSONObject) dataArray.get(0));
            if (info != null) {
                RoomNotifier.notifyRoomFlagSinger(true, null, info);
            } else {
                RoomNotifier.notifyRoomFlagSinger(false, statusDesc, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            RoomNotifier.notifyRoomFlagSinger(false, null, null);
        }
    }
}
