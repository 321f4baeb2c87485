/*
 * Reports whether a status-style JSON reply succeeded through RoomNotifier.notifyRoomFlagInt,
 * tagged with the index given at construction. Transport failures, undecodable bytes and malformed
 * JSON report false with no text. Otherwise "status" decides, and a failing status carries the
 * URL-decoded "statusdesc".
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.http.HttpResponse;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexedResultRequest extends ResponseHandler {
    /**
     * Echoed unchanged in every notice, whatever the reply holds.
     */
    private int index;

    public IndexedResultRequest(int index) {
        this.index = index;
    }

    @Override
    protected void reset() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response == null || !response.isSuccess() || response.data == null) {
            RoomNotifier.notifyRoomFlagInt(false, null, this.index);
            return;
        }
        String jsonData = null;
        try {
            jsonData = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            RoomNotifier.notifyRoomFlagInt(false, null, this.index);
            return;
        }
        parseStatusResponse(jsonData);
    }

    public void parseStatusResponse(String jsonData) {
        try {
            JSONObject jsonObj = new JSONObject(jsonData);
            String status = "";
            if (jsonObj.has("status")) {
                status = jsonObj.optString("status");
            }
            String statusDesc = "";
            if (jsonObj.has("statusdesc")) {
                statusDesc = jsonObj.optString("statusdesc");
                statusDesc = StringUtils.decodeUrlTry(statusDesc);
            }
            // Success needs a non-empty status equal to "1" ignoring case, such as {"status":"1"}
            // or a numeric 1 that optString renders as "1"; {"status":"0"} or a reply with no
            // status reports false with the decoded description, which is "" when absent.
            if (!StringUtils.isNotEmpty(status) || !StringUtils.equalsIgnoreCase("1", status)) {
                RoomNotifier.notifyRoomFlagInt(false, statusDesc, this.index);
            } else {
                RoomNotifier.notifyRoomFlagInt(true, null, this.index);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            RoomNotifier.notifyRoomFlagInt(false, null, this.index);
        }
    }
}
