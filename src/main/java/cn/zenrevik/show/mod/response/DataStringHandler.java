/*
 * Decodes an HTTP response body as UTF-8 JSON and reports the result through
 * RoomNotifier.notifyRoomFlagTextAlt2. With status 1 it sends true and the "data" string. An
 * unsuccessful or empty response, any other status, a parse error or a missing data field sends
 * false with an empty string.
 */
package cn.zenrevik.show.mod.response;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

import cn.zenrevik.show.base.http.HttpResponse;

public class DataStringHandler extends ResponseHandler {
    /**
     * The handler keeps no per-request state, so there is nothing to reset.
     */
    @Override
    protected void reset() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response != null && response.isSuccess() && response.data != null) {
            String ret = "";
            try {
                ret = new String(response.data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();

                // Returns without any notification, so listeners get no result for a body that
                // cannot be decoded.
                return;
            }
            try {
                JSONObject jobj = new JSONObject(ret);
                if (jobj.optInt("status") == 1) {
                    // getString throws when data is absent, which lands in the catch below and
                    // reports false.
                    String content = jobj.getString("data");
                    RoomNotifier.notifyRoomFlagTextAlt2(true, content);
                } else {
                    RoomNotifier.notifyRoomFlagTextAlt2(false, "");
                }
            } catch (Exception e) {
                e.printStackTrace();
                RoomNotifier.notifyRoomFlagTextAlt2(false, "");
            }
        } else {
            RoomNotifier.notifyRoomFlagTextAlt2(false, "");

        }
    }
}
