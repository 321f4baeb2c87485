/*
 * Parses a ranking reply for the UserRole given at construction into LiveUserInfo objects and
 * reports them, with that role, through RoomNotifier.notifyFamilyTopRankLoaded. Success is
 * signalled by a "stat" of 200 rather than the "status" field the other replies use.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.mod.response.RoomEnums.ResultCode;
import cn.zenrevik.show.mod.response.RoomEnums.UserRole;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankTypeResponse extends ResponseHandler {
    private UserRole rankType;

    public RankTypeResponse(UserRole rankType) {
        super();
        this.rankType = rankType;
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response == null || !response.isSuccess() || response.data == null) {
            RoomNotifier.notifyFamilyTopRankLoaded(ResultCode.FAILED, rankType, null);
            return;
        }

        String json;
        try {
            json = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            RoomNotifier.notifyFamilyTopRankLoaded(ResultCode.FAILED, rankType, null);
            return;
        }

        ArrayList<LiveUserInfo> list = null;
        try {
            JSONObject jobj = new JSONObject(json);

            // getInt throws JSONException when stat is missing or not a number. That reports
            // FAILED, the same as a value other than 200.
            if (jobj.getInt("stat") == 200) {

            } else {
                RoomNotifier.notifyFamilyTopRankLoaded(ResultCode.FAILED, rankType, null);
                return;
            }

            JSONArray usersArray = jobj.optJSONArray("data");
            // The list is still null here, so an empty or missing data array reports SUCCESS with
            // a null list, not an empty one.
            if (usersArray == null || usersArray.length() == 0) {
                RoomNotifier.notifyFamilyTopRankLoaded(ResultCode.SUCCESS, rankType, list);
                return;
            }

            list = new ArrayList<LiveUserInfo>();

            for (int i = 0; i < usersArray.length(); i++) {
                JSONObject rankItem = usersArray.getJSONObject(i);
                LiveUserInfo rankUser = new LiveUserInfo();
                // The rank comes from the reply's rank field, not the array position, and optInt
                // gives 0 when that field is missing.
                rankUser.setFansLevel(rankItem.optInt("rank"));
                // uid fills both the id and the medal field.
                rankUser.setId(rankItem.optString("uid", ""));
                rankUser.setMedal(rankItem.optString("uid", ""));
                rankUser.setRid(rankItem.optString("rid", ""));
                rankUser.setFid(rankItem.optString("fid", ""));
                rankUser.setConsume(rankItem.optString("cnt", ""));
                // The picture URL is URL-decoded here as well as the nickname.
                rankUser.setPic(URLDecoder.decode(rankItem.optString("pic", "")));
                rankUser.setNickname(URLDecoder.decode(rankItem.optString("nickName", "")));
                rankUser.setRichLevel(rankItem.optString("richLevel", ""));
                rankUser.setSingerLevel(rankItem.optString("singerlvl", ""));
                // Every entry is marked online whatever the reply says.
                rankUser.setOnlineStatus("1");
                list.add(rankUser);
            }

        } catch (JSONException e) {
            // An entry that is not an object ends up here and discards the whole list.
            e.printStackTrace();
            RoomNotifier.notifyFamilyTopRankLoaded(ResultCode.FAILED, rankType, null);
            return;
        }

        RoomNotifier.notifyFamilyTopRankLoaded(ResultCode.SUCCESS, rankType, list);
        return;
    }

    @Override
    protected void reset() {
    }

}
