/*
 * Turns a reply's "roomlist" array into LiveRoom objects and reports them through
 * notifyRecommendSingersLoaded. The parsing matches RoomListResponse, which reports through
 * notifyRecommendSingersRefreshed instead. A status other than 1, a transport failure, an encoding
 * failure or a JSONException each report FAILED with a null list.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.mod.response.RoomEnums.ResultCode;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomListAltResponse extends ResponseHandler {
    @Override
    public void onResponse(HttpResponse response) {
        String content = null;
        if (response == null || !response.isSuccess() || response.data == null) {
            RoomNotifier.notifyRecommendSingersLoaded(ResultCode.FAILED, null);
            return;
        }
        try {
            content = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            RoomNotifier.notifyRecommendSingersLoaded(ResultCode.FAILED, null);
            return;
        }
        try {
            JSONObject d = new JSONObject(content);
            if (d.optInt("status") != 1) {
                RoomNotifier.notifyRecommendSingersLoaded(ResultCode.FAILED, null);
                return;
            }
            JSONArray array = d.optJSONArray("roomlist");
            // Stays null when "roomlist" is missing or empty, so a SUCCESS notification can carry
            // null rather than an empty list.
            ArrayList<LiveRoom> rooms = null;
            if (array != null) {
                if (array.length() != 0) {
                    rooms = new ArrayList();
                    int i = 0;
                    while (i < array.length()) {
                        // The outer object is not needed after "roomlist" is read, so d is reused
                        // for each element; getJSONObject throws for a non-object element.
                        d = array.getJSONObject(i);
                        LiveRoom r = new LiveRoom();
                        // optLong gives 0 for a missing or non-numeric id.
                        r.setId(Long.valueOf(d.optLong("id")));
                        // The one-argument URLDecoder.decode uses the platform default charset. A
                        // malformed escape throws IllegalArgumentException, which the
                        // JSONException handler below does not catch.
                        r.setNickname(URLDecoder.decode(d.optString("nickname", "")));
                        r.setLogo(URLDecoder.decode(d.optString("logo", "")));
                        r.setArtPic(URLDecoder.decode(d.optString("artpic", "")));
                        // These three fields are stored as raw strings without URL decoding.
                        r.setLiveMethod(d.optString("livemethod", ""));
                        r.setOnlineCnt(d.optString("onlinecnt", ""));
                        r.setAudioTopic(URLDecoder.decode(d.optString("audiotopic", "")));
                        r.setLiveStatus(d.optString("livestatus", ""));
                        rooms.add(r);
                        i++;
                    }
                }
            }
            RoomNotifier.notifyRecommendSingersLoaded(ResultCode.SUCCESS, rooms);
        } catch (JSONException e) {
            e.printStackTrace();
            RoomNotifier.notifyRecommendSingersLoaded(ResultCode.FAILED, null);
        }
    }

    @Override
    protected void reset() {
    }
}
