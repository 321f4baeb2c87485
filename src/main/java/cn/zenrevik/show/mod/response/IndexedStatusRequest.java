/*
 * Turns a status-style JSON reply into a RoomNotifier.notifyIndexedStatusResult call tagged with
 * the index passed at construction. onResponse handles transport failure and UTF-8 decoding, then
 * parseStatusResponse reads "status" and "statusdesc". A status of "1" in any case is success.
 * Every outcome carries the index so the listener can match it.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.http.HttpResponse;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexedStatusRequest extends ResponseHandler {
    private int index;

    public IndexedStatusRequest(int index) {
        this.index = index;
    }

    @Override
    protected void reset() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response == null || !response.isSuccess() || response.data == null) {
            RoomNotifier.notifyIndexedStatusResult(false, null, this.index);
            return;
        }
        String jsonData = null;
        try {
            jsonData = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            RoomNotifier.notifyIndexedStatusResult(false, null, this.index);
            return;
        }
        parseStatusResponse(jsonData);
    }

    public void parseStatusResponse(String jsonData) {
        try {
            JSONObject jsonObj = new JSONObject(jsonData);
            String status = "";
            if (jsonObj.has("status")) {
                // getString is used here instead of optString; any JSONException it raises falls
                // into the catch below and reports false with no description.
                status = jsonObj.getString("status");
            }
            String statusDesc = "";
            if (jsonObj.has("statusdesc")) {
                statusDesc = jsonObj.getString("statusdesc");
                statusDesc = StringUtils.decodeUrlTry(statusDesc);
            }
            // Example: {"status":"2","statusdesc":"x"} reports false with the description after
            // decodeUrlTry, and {"status":"1"} reports true with null.
            if (!StringUtils.isNotEmpty(status) || !StringUtils.equalsIgnoreCase("1", status)) {
                RoomNotifier.notifyIndexedStatusResult(false, statusDesc, this.index);
            } else {
                RoomNotifier.notifyIndexedStatusResult(true, null, this.index);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            RoomNotifier.notifyIndexedStatusResult(false, null, this.index);
        }
    }
}
