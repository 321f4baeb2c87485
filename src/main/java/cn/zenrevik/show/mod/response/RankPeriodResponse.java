/*
 * Loads a contribution ranking for the RankPeriod given at construction and reports it, with that
 * period, through RoomNotifier.notifyFansRankLoaded. WEEK and THIRTY read a "data" array and keep
 * only online entries. CURRENT reads "userlist" and takes up to ten users built by
 * LiveUserInfo.fromJson. An empty array gives SUCCESS with an empty, non-null list, while
 * transport, charset and JSON errors give FAILED with null.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.mod.response.RoomEnums.RankPeriod;
import cn.zenrevik.show.mod.response.RoomEnums.ResultCode;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 贡献榜
 *
 */
public class RankPeriodResponse extends ResponseHandler {
    RankPeriod rankPeriod;

    public RankPeriodResponse(RankPeriod rankPeriod) {
        super();
        this.rankPeriod = rankPeriod;
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response == null || !response.isSuccess() || response.data == null) {
            RoomNotifier.notifyFansRankLoaded(ResultCode.FAILED, rankPeriod, null);
            return;
        }

        String json;
        try {
            json = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            RoomNotifier.notifyFansRankLoaded(ResultCode.FAILED, rankPeriod, null);
            return;
        }

        ArrayList<LiveUserInfo> list = new ArrayList<LiveUserInfo>();
        try {
            JSONObject jobj = new JSONObject(json);
            if (rankPeriod == RankPeriod.THIRTY || rankPeriod == RankPeriod.WEEK) {//周，月
                JSONArray fansList = jobj.optJSONArray("data");
                if (fansList == null || fansList.length() == 0) {
                    RoomNotifier.notifyFansRankLoaded(ResultCode.SUCCESS, rankPeriod, list);
                    return;
                }
                for (int i = 0; i < fansList.length(); i++) {
                    JSONObject rankItem = fansList.getJSONObject(i);
                    // An entry with no onlinestatus counts as "1" and is kept, while any other
                    // value such as "0" is dropped. The list can therefore be shorter than the
                    // array.
                    if ("1".equals(rankItem.optString("onlinestatus", "1"))) {
                        LiveUserInfo liveUserInfo = new LiveUserInfo();
                        // Both id and fid are taken from fid, and this branch sets no fans level.
                        liveUserInfo.setId(rankItem.optString("fid", ""));
                        liveUserInfo.setFid(rankItem.optString("fid", ""));
                        liveUserInfo.setPic(rankItem.optString("pic", ""));
                        liveUserInfo.setNickname(URLDecoder.decode(rankItem.optString("nickName", "")));
                        liveUserInfo.setRichLevel(rankItem.optString("richLevel", ""));
                        liveUserInfo.setConsume(rankItem.optString("cnt", ""));
                        liveUserInfo.setOnlineStatus(rankItem.optString("onlinestatus", "1"));
                        list.add(liveUserInfo);
                    }
                }
            } else if (rankPeriod == RankPeriod.CURRENT) {
                JSONArray usersArray = jobj.optJSONArray("userlist");
                if (usersArray == null || usersArray.length() == 0) {
                    RoomNotifier.notifyFansRankLoaded(ResultCode.SUCCESS, rankPeriod, list);
                    return;
                }

                // The list is capped at ten. A userlist of 15 entries yields ranks 1 through 10,
                // and the last five entries are ignored.
                int length = usersArray.length();
                if (length > 10) {
                    length = 10;
                }
                for (int i = 0; i < length; i++) {
                    LiveUserInfo liveUserInfo = LiveUserInfo.fromJson(usersArray.getJSONObject(i));
                    // A null from fromJson gets no fans level but is still added. The list thus
                    // keeps one slot per position, which may hold null.
                    if (liveUserInfo != null) {
                        liveUserInfo.setFansLevel(i + 1);
                    }

                    list.add(liveUserInfo);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            RoomNotifier.notifyFansRankLoaded(ResultCode.FAILED, rankPeriod, null);
            return;
        }

        RoomNotifier.notifyFansRankLoaded(ResultCode.SUCCESS, rankPeriod, list);
        return;
    }

    @Override
    protected void reset() {
    }

}
