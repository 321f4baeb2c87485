/*
 * Checks a mission-list reply for any mission that is complete but not yet awarded and reports the
 * result through notifyRoomBoolPairUpdated. Finding one gives SUCCESS with true. Every other
 * outcome, including decoding and parsing failures, gives FAILED with false. The third argument is
 * true in all cases.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.show.base.http.HttpResponse;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MissionCheckCallback extends ResponseHandler {

    @Override
    public void onResponse(HttpResponse response) {
        if (response != null && response.isSuccess() && response.data != null) {
            String result = null;
            try {
                result = new String(response.data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                RoomNotifier.notifyRoomBoolPairUpdated(RoomEnums.ResultCode.FAILED,
                        false, true);
                return;
            }

            // Works as a flag: set to 1 once a qualifying mission is seen, otherwise left at 0.
            int hasMission = 0;
            try {
                JSONObject jobj = new JSONObject(result);
                // optInt yields 0 for a missing status, so such replies count as failures; only
                // the JSONObject constructor can throw in this block.
                int status = jobj.optInt("status");
                if (status == 1) {
                    JSONArray array = jobj.optJSONArray("missionlist");
                    if (array != null && array.length() > 0) {
                        for (int i = 0, Size = array.length(); i < Size; i++) {
                            JSONObject item = array.optJSONObject(i);
                            if (item != null) {
                                // Missing flags default to -1 so they never match. Example:
                                // [{iscomplete:1,isaward:1},{iscomplete:1,isaward:0}] skips the
                                // first item, matches the second and stops the loop.
                                int iscomplete = item.optInt("iscomplete", -1);
                                int isaward = item.optInt("isaward", -1);
                                if (iscomplete == 1 && isaward == 0) {
                                    hasMission = 1;
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                RoomNotifier.notifyRoomBoolPairUpdated(RoomEnums.ResultCode.FAILED,
                        false, true);
                return;
            }
            if (hasMission ==1){
                RoomNotifier.notifyRoomBoolPairUpdated(RoomEnums.ResultCode.SUCCESS,
                        true, true);
                return;
            }
        }
        // Reached for null or failed responses, a status other than 1, and lists with no completed
        // but unawarded mission.
        RoomNotifier.notifyRoomBoolPairUpdated(RoomEnums.ResultCode.FAILED,
                false, true);

    }

    @Override
    protected void reset() {
    }
}
