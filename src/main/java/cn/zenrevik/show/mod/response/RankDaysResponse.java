/*
 * Parses the 7-day and 30-day contribution lists of one user from a single reply. Both are
 * reported in one RoomNotifier.notifyFansRankMobLoaded call tagged with the userId given at
 * construction. The two arrays are parsed independently by identical loops, so a change to one
 * mapping must be made in both. Only transport, charset and JSON errors report FAILED, with both
 * lists null.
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

/**
 * 7,30天贡献榜
 *
 */
public class RankDaysResponse extends ResponseHandler {
    /**
     * Not used in parsing. It is sent back in every notification so listeners can match the result
     * to its request.
     */
    private String userId;

    public RankDaysResponse(String userId) {
        super();
        this.userId = userId;
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response == null || !response.isSuccess() || response.data == null) {
            RoomNotifier.notifyFansRankMobLoaded(ResultCode.FAILED, userId, null, null);
            return;
        }

        String json;
        try {
            json = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            RoomNotifier.notifyFansRankMobLoaded(ResultCode.FAILED, userId, null, null);
            return;
        }

        ArrayList<LiveUserInfo> list7Days = null;
        ArrayList<LiveUserInfo> list30Days = null;
        try {
            JSONObject jobj = new JSONObject(json);
            JSONArray fans7DaysList = jobj.optJSONArray("days7");
            JSONArray fans30DaysList = jobj.optJSONArray("days30");

            // A missing or empty array leaves its list null rather than empty, and the call still
            // reports SUCCESS, even when both lists are null.
            if (fans7DaysList != null && fans7DaysList.length() > 0) {
                list7Days = new ArrayList<LiveUserInfo>();
                for (int i = 0; i < fans7DaysList.length(); i++) {
                    JSONObject rankItem = fans7DaysList.getJSONObject(i);
                    LiveUserInfo liveUserInfo = new LiveUserInfo();

                    // The rank comes from array position, so the third entry gets fans level 3.
                    liveUserInfo.setFansLevel(i + 1);
                    // The keys are crossed: the reply's fid becomes the id and its id becomes the
                    // fid.
                    liveUserInfo.setId(rankItem.optString("fid", ""));
                    liveUserInfo.setFid(rankItem.optString("id", ""));
                    liveUserInfo.setPic(rankItem.optString("pic", ""));
                    // This reply spells the key nickName, and the value goes through the
                    // one-argument URLDecoder.decode.
                    liveUserInfo.setNickname(URLDecoder.decode(rankItem.optString("nickName", "")));
                    liveUserInfo.setRichLevel(rankItem.optString("richLevel", ""));
                    liveUserInfo.setConsume(rankItem.optString("cnt", ""));
                    // A missing onlinestatus defaults to "1".
                    liveUserInfo.setOnlineStatus(rankItem.optString("onlinestatus", "1"));

                    list7Days.add(liveUserInfo);
                }
            }

            if (fans30DaysList != null && fans30DaysList.length() > 0) {
                list30Days = new ArrayList<LiveUserInfo>();
                for (int i = 0; i < fans30DaysList.length(); i++) {
                    JSONObject rankItem = fans30DaysList.getJSONObject(i);
                    LiveUserInfo liveUserInfo = new LiveUserInfo();

                    // Same mapping as the 7-day loop, including position-based rank and the
                    // crossed id and fid keys.
                    liveUserInfo.setFansLevel(i + 1);
                    liveUserInfo.setId(rankItem.optString("fid", ""));
                    liveUserInfo.setFid(rankItem.optString("id", ""));
                    liveUserInfo.setPic(rankItem.optString("pic", ""));
                    liveUserInfo.setNickname(URLDecoder.decode(rankItem.optString("nickName", "")));
                    liveUserInfo.setRichLevel(rankItem.optString("richLevel", ""));
                    liveUserInfo.setConsume(rankItem.optString("cnt", ""));
                    liveUserInfo.setOnlineStatus(rankItem.optString("onlinestatus", "1"));

                    list30Days.add(liveUserInfo);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            RoomNotifier.notifyFansRankMobLoaded(ResultCode.FAILED, userId, null, null);
            return;
        }

        RoomNotifier.notifyFansRankMobLoaded(ResultCode.SUCCESS, userId, list7Days, list30Days);
        return;
    }

    @Override
    protected void reset() {
    }

}
