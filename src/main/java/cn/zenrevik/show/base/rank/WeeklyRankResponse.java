/*
 * Parses the weekly ranking reply: onBody finds the "data" object and passes it to parseData,
 * which records the difference between mondayZeroStmp and curStmp and builds weeklyUsers with
 * RankUser.parseWeeklyUser.
 */
package cn.zenrevik.show.base.rank;

import cn.zenrevik.show.base.request.BaseResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeeklyRankResponse extends BaseResult {

    public ArrayList<RankUser> weeklyUsers;
    /**
     * mondayZeroStmp minus curStmp; for example 400 minus 1000 gives -600. A missing key counts as
     * 0, so the offset then equals the other value or its negation.
     */
    public long mondayOffset;

    @Override
    protected void onBody(Object body) throws JSONException {
        if (body == null) {
            return;
        }
        JSONObject response = (JSONObject) body;
        if (response == null) {
            return;
        }

        JSONObject data = null;
        if (response.has("data")) {
            data = response.optJSONObject("data");
        }
        if (data != null) {
            parseData(data);
        }
    }

    public void parseData(JSONObject data) {
        // Public and callable directly, so it checks success itself; on failure both fields keep
        // their previous values.
        if (!isSuccess()) {
            return;
        }

        long curStmp = 0;
        if (data.has("curStmp")) {
            curStmp = data.optLong("curStmp");
        }

        long mondayStmp = 0;
        if (data.has("mondayZeroStmp")) {
            mondayStmp = data.optLong("mondayZeroStmp");
        }
        mondayOffset = mondayStmp - curStmp;

        JSONArray rankArray = null;
        if (data.has("list")) {
            rankArray = data.optJSONArray("list");
        }

        if (rankArray == null) {
            return;
        }

        // Without "list" weeklyUsers stays null; entries that are not objects are dropped.
        weeklyUsers = new ArrayList<RankUser>();

        for (int i = 0; i < rankArray.length(); i++) {
            JSONObject obj = rankArray.optJSONObject(i);
            RankUser rankUser = RankUser.parseWeeklyUser(obj);
            if (rankUser != null)
                weeklyUsers.add(rankUser);
        }
    }
}
