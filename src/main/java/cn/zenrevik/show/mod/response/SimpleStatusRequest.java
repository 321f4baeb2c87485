/*
 * Reports whether a status-style JSON reply succeeded through
 * RoomNotifier.notifySimpleStatusResult, with no index or flag attached. onResponse checks the
 * transport and decodes UTF-8. parseStatusResponse treats a "status" of "1" in any case as
 * success. Every other outcome reports false, with the decoded "statusdesc" when the JSON parsed.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.http.HttpResponse;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleStatusRequest extends ResponseHandler {
    @Override
    public void onResponse(HttpResponse response) {
        if (response == null || !response.isSuccess() || response.data == null) {
            RoomNotifier.notifySimpleStatusResult(false, null);
            return;
        }
        try {
            String jsonData = new String(response.data, "UTF-8");
            // Parsing runs inside the same try as the decoding, but only
            // UnsupportedEncodingException is caught here; JSON errors are handled inside
            // parseStatusResponse.
            parseStatusResponse(jsonData);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            RoomNotifier.notifySimpleStatusResult(false, null);
        }
    }

    public void parseStatusResponse(String jsonData) {
        try {
            JSONObject jsonObj = new JSONObject(jsonData);
            String status = "";
            if (jsonObj.has("status")) {
                status = jsonObj.optString("status");
            }
            String msg = "";
            if (jsonObj.has("statusdesc")) {
                msg = jsonObj.optString("statusdesc");
                msg = StringUtils.decodeUrlTry(msg);
            }
            // A missing status stays "" and fails the first test, so the reply reports false with
            // the description, itself "" when absent.
            if (!StringUtils.isNotEmpty(status) || !StringUtils.equalsIgnoreCase("1", status)) {
                RoomNotifier.notifySimpleStatusResult(false, msg);
            } else {
                RoomNotifier.notifySimpleStatusResult(true, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            RoomNotifier.notifySimpleStatusResult(false, null);
        }
    }

    @Override
    protected void reset() {
    }
}
