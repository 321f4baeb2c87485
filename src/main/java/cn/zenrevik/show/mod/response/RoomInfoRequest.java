/*
 * Reads a room info reply and reports it through RoomNotifier.notifyRoomSingerText as a flag, an
 * optional LiveRoom and a message. When the status is "200", parseRoomResponse fills a new
 * LiveRoom from the "data" object and copies its rid into the numeric id. Transport, decoding and
 * JSON errors report false with a fixed text.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.LiveRoom;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomInfoRequest extends ResponseHandler {
    @Override
    protected void reset() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        // A missing response, an unsuccessful one or one without a body reaches the failure notice.
        if (response == null || !response.isSuccess() || response.data == null) {
            RoomNotifier.notifyRoomSingerText(false, null, "获取失败");
            return;
        }
        String jsonData = null;
        try {
            jsonData = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RoomNotifier.notifyRoomSingerText(false, null, "获取失败");
            e.printStackTrace();
            return;
        }
        parseRoomResponse(jsonData);
    }

    public void parseRoomResponse(String jsonData) {
        try {
            JSONObject jsonObj = new JSONObject(jsonData);
            String status = "";
            if (jsonObj.has("status")) {
                status = jsonObj.optString("status", "");
            }
            String msg = "";
            if (jsonObj.has("msg")) {
                msg = jsonObj.optString("msg", "");
                // Decoded with the single-argument URLDecoder.decode, which uses the platform
                // default charset.
                msg = URLDecoder.decode(msg);
            }
            // Read before the status check, so a reply without a "data" object throws and reports
            // false even when the status is not "200".
            JSONObject data = jsonObj.getJSONObject("data");
            if ("200".equals(status)) {
                LiveRoom info = new LiveRoom();
                info.updateFromJson(data);
                if (StringUtils.isNotEmpty(info.getRid())) {
                    info.setId(Long.valueOf(Long.parseLong(info.getRid())));
                }
                RoomNotifier.notifyRoomSingerText(true, info, msg);
                return;
            }
            // A non-200 status still reports true, but with a null room and the server's message,
            // so listeners must check the room for null.
            RoomNotifier.notifyRoomSingerText(true, null, msg);
        } catch (JSONException e) {
            e.printStackTrace();
            RoomNotifier.notifyRoomSingerText(false, null, "获取失败");
        }
    }
}
