/*
 * Parses a singer ranking reply from its "userlist" array into LiveUserInfo objects ranked by
 * position and reports them through RoomNotifier.notifyFamilyCurrentSingerRankLoaded. A status
 * other than 1, or a transport, charset or JSON error, reports FAILED with null.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.mod.response.RoomEnums.ResultCode;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserRankResponse extends ResponseHandler {
    @Override
    public void onResponse(HttpResponse response) {
        if (response == null || !response.isSuccess() || response.data == null) {
            RoomNotifier.notifyFamilyCurrentSingerRankLoaded(ResultCode.FAILED, null);
            return;
        }

        String json;
        try {
            json = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            RoomNotifier.notifyFamilyCurrentSingerRankLoaded(ResultCode.FAILED, null);
            return;
        }

        ArrayList<LiveUserInfo> list = null;
        try {
            JSONObject jobj = new JSONObject(json);

            // getInt throws when status is missing or not numeric, and the catch below reports
            // that as FAILED.
            if (jobj.getInt("status") == 1) {

            } else {
                RoomNotifier.notifyFamilyCurrentSingerRankLoaded(ResultCode.FAILED, null);
                return;
            }

            JSONArray usersArray = jobj.optJSONArray("userlist");
            // list is still null at this point, so an empty or missing userlist reports SUCCESS
            // with null rather than an empty list.
            if (usersArray == null || usersArray.length() == 0) {
                RoomNotifier.notifyFamilyCurrentSingerRankLoaded(ResultCode.SUCCESS, list);
                return;
            }

            list = new ArrayList<LiveUserInfo>();

            for (int i = 0; i < usersArray.length(); i++) {
                JSONObject rankItem = usersArray.getJSONObject(i);
                LiveUserInfo rankUser = new LiveUserInfo();
                // The rank follows array order, so the first user gets fans level 1.
                rankUser.setFansLevel(i + 1);
                rankUser.setId(rankItem.optString("id", ""));
                rankUser.setRid(rankItem.optString("rid", ""));
                rankUser.setFid(rankItem.optString("fid", ""));
                // The consume field holds the reply's gain value for this list.
                rankUser.setConsume(rankItem.optString("gain", ""));
                // Both the picture URL and the nickname go through the one-argument
                // URLDecoder.decode.
                rankUser.setPic(URLDecoder.decode(rankItem.optString("pic", "")));
                rankUser.setNickname(URLDecoder.decode(rankItem.optString("nickname", "")));
                rankUser.setSingerLevel(rankItem.optString("singerlvl", ""));
                // Unlike the other rank lists, a missing onlinestatus stays empty instead of
                // defaulting to "1".
                rankUser.setOnlineStatus(rankItem.optString("onlinestatus", ""));
                list.add(rankUser);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            RoomNotifier.notifyFamilyCurrentSingerRankLoaded(ResultCode.FAILED, null);
            return;
        }

        RoomNotifier.notifyFamilyCurrentSingerRankLoaded(ResultCode.SUCCESS, list);
        return;
    }

    @Override
    protected void reset() {
    }

}
