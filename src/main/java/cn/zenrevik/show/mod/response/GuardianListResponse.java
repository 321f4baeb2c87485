/*
 * Parses a guardian list reply into ProgramSchedule objects, sorts them with GuardianComparator
 * and reports them through RoomNotifier.notifyFansRankEntriesLoaded. A status other than "1", a
 * transport or charset failure, or a JSON error reports FAILED with a null list. A missing or
 * empty "guardianlist" reports SUCCESS with an empty list.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.ProgramSchedule;
import cn.zenrevik.show.mod.response.RoomEnums.ResultCode;
import cn.zenrevik.show.mod.task.BaseListModel;
import cn.zenrevik.show.ui.user.myinfo.GuardianComparator;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuardianListResponse extends ResponseHandler {
    /**
     * Created on the first non-empty list and reused by every later response handled by the same
     * instance.
     */
    GuardianComparator guardianComparator;

    @Override
    public void onResponse(HttpResponse response) {
        if (response == null || !response.isSuccess() || response.data == null) {
            RoomNotifier.notifyFansRankEntriesLoaded(ResultCode.FAILED, null);

            return;
        }

        String json;
        try {
            json = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            RoomNotifier.notifyFansRankEntriesLoaded(ResultCode.FAILED, null);
            return;
        }

        ArrayList<ProgramSchedule> list = new ArrayList<ProgramSchedule>();
        try {
            JSONObject jobj = new JSONObject(json);
            // Only "1" counts as success, and a numeric 1 also matches because optString turns it
            // into "1". A missing status becomes "" and fails.
            if ("1".equals(jobj.optString("status", ""))) {

            } else {
                RoomNotifier.notifyFansRankEntriesLoaded(ResultCode.FAILED, null);
                return;
            }

            JSONArray fansList = jobj.optJSONArray("guardianlist");
            if (fansList == null || fansList.length() == 0) {
                RoomNotifier.notifyFansRankEntriesLoaded(ResultCode.SUCCESS, list);
                return;
            }

            // getJSONObject throws JSONException for an entry that is not an object. That drops
            // the whole list and reports FAILED instead of skipping the one entry.
            for (int i = 0; i < fansList.length(); i++) {
                JSONObject rankItem = fansList.getJSONObject(i);

                ProgramSchedule gu = new ProgramSchedule();
                gu.setId(rankItem.optString("id", ""));
                gu.setGid(rankItem.optString("guardid", ""));
                // Several fields go into setters with unrelated names: sguardid to location,
                // online to tag, richlvl to hostName and identity to hostRid. Code reading these
                // objects must use the same mapping.
                gu.setLocation(rankItem.optString("sguardid", ""));
                gu.setPic(BaseListModel.sanitize(rankItem.optString("pic", "")));
                gu.setName(URLDecoder.decode(BaseListModel.sanitize(rankItem.optString("nickname", ""))));
                gu.setRid(rankItem.optString("rid", ""));
                gu.setStar(rankItem.optString("starttm", ""));
                gu.setEnd(rankItem.optString("endtm", ""));
                gu.setTag(rankItem.optString("online", ""));
                gu.setHostName(rankItem.optString("richlvl", ""));
                gu.setHostRid(rankItem.optString("identity", ""));

                list.add(gu);
            }
            if (guardianComparator == null)
                guardianComparator = new GuardianComparator();
            // Sorting runs only after all entries are built, so listeners get the list in the
            // comparator's order rather than the reply's order.
            Collections.sort(list, guardianComparator);
        } catch (JSONException e) {
            e.printStackTrace();
            RoomNotifier.notifyFansRankEntriesLoaded(ResultCode.FAILED, null);
            return;
        }

        RoomNotifier.notifyFansRankEntriesLoaded(ResultCode.SUCCESS, list);
        return;
    }

    @Override
    protected void reset() {
    }

}
