/*
 * Builds a LiveUserInfo list from the "userlist" array of an online-user reply and reports it with
 * true through RoomNotifier.notifyRoomFlagList. A status other than 1, an empty list, or any
 * parsing or decoding error reports false with null.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.LiveUserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineUserListResponse extends ResponseHandler {

    @Override
    public void onResponse(HttpResponse response) {
        // Transport and charset failures return without notifying listeners, so no event is sent
        // for those cases.
        if (response == null || !response.isSuccess() || response.data == null) {
            return;
        }

        String json;
        try {
            json = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }

        ArrayList<LiveUserInfo> listUser = new ArrayList<LiveUserInfo>();
        try {
            JSONObject jObject = new JSONObject(json);
            // optInt gives 0 when status is missing or not numeric, which counts as failure.
            if (jObject.optInt("status") == 1) {
                JSONArray userAry = jObject.optJSONArray("userlist");
                if (userAry != null && userAry.length() > 0) {

                    for (int i = 0; i < userAry.length(); i++) {
                        JSONObject user = userAry.getJSONObject(i);

                        LiveUserInfo liveUserinfo = new LiveUserInfo();

                        liveUserinfo.setId(user.optString("id", ""));
                        liveUserinfo.setFid(user.optString("fid", ""));
                        liveUserinfo.setPic(user.optString("pic", ""));
                        // The one-argument URLDecoder.decode throws IllegalArgumentException on a
                        // malformed escape. The broad catch below turns that into a false report
                        // and discards the users already parsed.
                        liveUserinfo.setNickname(URLDecoder.decode(user.optString("nickname", "")));
                        liveUserinfo.setRichLevel(user.optString("richLevel", ""));
                        // A user without onlinestatus is treated as online ("1").
                        liveUserinfo.setOnlineStatus(user.optString("onlinestatus", "1"));
                        listUser.add(liveUserinfo);
                    }

                    RoomNotifier.notifyRoomFlagList(true, listUser);
                } else {
                    RoomNotifier.notifyRoomFlagList(false, null);
                }
            } else {
                RoomNotifier.notifyRoomFlagList(false, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            RoomNotifier.notifyRoomFlagList(false, null);
        }
        return;
    }

    @Override
    protected void reset() {

    }

}
