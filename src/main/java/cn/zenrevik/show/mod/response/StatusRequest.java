/*
 * Turns a status-style JSON reply into a RoomNotifier.notifyRoomFlagBool call that also echoes the
 * boolean given at construction. Transport failure, undecodable bytes and malformed JSON report
 * false with no text. A "status" equal to "1" ignoring case reports true. Any other status reports
 * false with the URL-decoded "statusdesc".
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.http.HttpResponse;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusRequest extends ResponseHandler {
    /**
     * Overwritten by the only constructor, so the true initializer never reaches a notice; the
     * value is passed through untouched in every outcome.
     */
    boolean flag = true;

    public StatusRequest(boolean flag) {
        this.flag = flag;
    }

    @Override
    protected void reset() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response == null || !response.isSuccess() || response.data == null) {
            RoomNotifier.notifyRoomFlagBool(false, null, this.flag);
            return;
        }
        String jsonData = null;
        try {
            jsonData = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            RoomNotifier.notifyRoomFlagBool(false, null, this.flag);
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
            // Example: {"status":"1"} reports true, null and the flag; {"status":"3"} with no
            // description reports false, "" and the flag.
            if (!StringUtils.isNotEmpty(status) || !StringUtils.equalsIgnoreCase("1", status)) {
                RoomNotifier.notifyRoomFlagBool(false, statusDesc, this.flag);
            } else {
                RoomNotifier.notifyRoomFlagBool(true, null, this.flag);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            RoomNotifier.notifyRoomFlagBool(false, null, this.flag);
        }
    }
}
