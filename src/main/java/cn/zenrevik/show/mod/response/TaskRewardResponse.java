/*
 * Reads status, complete and reward from a task reply and reports through
 * RoomNotifier.notifyRoomBoolPairUpdated. complete and reward are bit masks with one bit per task.
 * SUCCESS with true, true is sent only from the bit scan. Every other path, including a non-1
 * status, a zero complete mask and bad input, sends FAILED with false, false.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.mod.response.RoomEnums.ResultCode;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskRewardResponse extends ResponseHandler {
    @Override
    public void onResponse(HttpResponse response) {
        if (response == null || !response.isSuccess() || response.data == null) {
            RoomNotifier.notifyRoomBoolPairUpdated(ResultCode.FAILED, false, false);
            return;
        }
        String body;
        try {
            body = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            RoomNotifier.notifyRoomBoolPairUpdated(ResultCode.FAILED, false, false);
            return;
        }
        try {
            JSONObject json = new JSONObject(body);
            if (json.optInt("status") != 1) {
                RoomNotifier.notifyRoomBoolPairUpdated(ResultCode.FAILED, false, false);
                return;
            }
            int complete = json.optInt("complete");
            if (complete == 0) {
                RoomNotifier.notifyRoomBoolPairUpdated(ResultCode.FAILED, false, false);
                return;
            }
            int reward = json.optInt("reward");
            // succeeds when some completed task bit has not been rewarded yet
            boolean found = false;
            int i = 0;
            while (true) {
                if (i >= 32) {
                    break;
                }
                int bit = 1 << i;
                // complete & bit keeps the task's done bit, and ~(reward & bit) has that bit set
                // only while it is unrewarded. Example: with complete 6 and reward 2, bit value 2
                // is done and rewarded, but bit value 4 is done and not rewarded, so found becomes
                // true.
                if (((complete & bit) & (~(reward & bit))) > 0) {
                    found = true;
                    break;
                }
                i++;
            }
            if (found) {
                RoomNotifier.notifyRoomBoolPairUpdated(ResultCode.SUCCESS, true, true);
            } else {
                RoomNotifier.notifyRoomBoolPairUpdated(ResultCode.FAILED, false, false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            RoomNotifier.notifyRoomBoolPairUpdated(ResultCode.FAILED, false, false);
        }
    }

    @Override
    protected void reset() {
    }
}
