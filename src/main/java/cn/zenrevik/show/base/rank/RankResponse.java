/*
 * Parses a ranking reply: parse reads the status from "stat", then either hands the whole
 * top-level object to onBody or takes the failure path. onBody turns each "ranklist" entry into a
 * RankUser, keeping array order.
 */
package cn.zenrevik.show.base.rank;

import cn.zenrevik.show.base.request.BaseResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankResponse extends BaseResult {

    public ArrayList<RankUser> rankList;

    @Override
    protected void onBody(Object body) throws JSONException {
        JSONObject response = (JSONObject) body;
        JSONArray rankArray = response.optJSONArray("ranklist");
        // Without "ranklist" rankList stays null; an empty array yields an empty list.
        if (rankArray == null) {
            return;
        }

        rankList = new ArrayList<RankUser>();

        for (int i = 0; i < rankArray.length(); i++) {
            JSONObject obj = rankArray.optJSONObject(i);
            RankUser rankUser = RankUser.parseRankUser(obj);
            // Non-object entries give null from parseRankUser and are dropped.
            if (rankUser != null)
                rankList.add(rankUser);
        }
    }

    @Override
    public void parse(String jsonContent) throws JSONException {
        JSONObject json = new JSONObject(jsonContent);
        this.status = getInt2(json, "stat");
        if (isSuccess()) {
            onBody(json);
        } else {
            handleFailure();
        }
    }

}
