/*
 * Builds a list of LiveUserInfo from a "userlist" JSON array and reports it through
 * RoomNotifier.notifyRoomIntListLoaded, tagged with the list type given at construction. Transport
 * failure, undecodable bytes or a JSON error report FAILED with a null list. Otherwise the result
 * is SUCCESS with one user per array element, in array order.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.LiveUserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserListRequest extends ResponseHandler {
    /**
     * Echoed unchanged in every notice, whatever the reply holds.
     */
    int listType;

    public UserListRequest(int listType) {
        this.listType = listType;
    }

    @Override
    protected void reset() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        String jsonData;
        if (response == null || !response.isSuccess() || response.data == null) {
            RoomNotifier.notifyRoomIntListLoaded(RoomEnums.ResultCode.FAILED, this.listType, null);
            return;
        }
        try {
            jsonData = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            RoomNotifier.notifyRoomIntListLoaded(RoomEnums.ResultCode.FAILED, this.listType, null);
            return;
        }
        ArrayList<LiveUserInfo> userList = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(jsonData);
            JSONArray users = json.optJSONArray("userlist");
            // A missing or empty array gives SUCCESS with an empty list, not null, so listeners
            // can tell "no users" from a failed load.
            if (users == null || users.length() == 0) {
                RoomNotifier.notifyRoomIntListLoaded(RoomEnums.ResultCode.SUCCESS, this.listType, userList);
                return;
            }
            for (int i = 0; i < users.length(); i++) {
                JSONObject object = users.getJSONObject(i);
                LiveUserInfo user = new LiveUserInfo();
                // Both medal and id are set from "uid"; missing text fields default to "", and a
                // missing rank gives 0 through optInt.
                user.setMedal(object.optString("uid", ""));
                user.setId(object.optString("uid", ""));
                // Nickname and pic are URL-decoded with the platform default charset; the other
                // fields are stored as sent.
                user.setNickname(URLDecoder.decode(object.optString("nickname", "")));
                user.setFansLevel(object.optInt("rank"));
                user.setConsume(object.optString("coin", ""));
                user.setPic(URLDecoder.decode(object.optString("pic", "")));
                user.setRichLevel(object.optString("richlvl", ""));
                user.setFlags(object.optString("viplvl", ""));
                user.setOnlineStatus(object.optString("onlinestatus", ""));
                userList.add(user);
            }
        } catch (JSONException e) {
            // A bad element discards the users already built, so the notice carries null rather
            // than a partial list.
            e.printStackTrace();
            RoomNotifier.notifyRoomIntListLoaded(RoomEnums.ResultCode.FAILED, this.listType, null);
            return;
        }
        RoomNotifier.notifyRoomIntListLoaded(RoomEnums.ResultCode.SUCCESS, this.listType, userList);
    }
}
