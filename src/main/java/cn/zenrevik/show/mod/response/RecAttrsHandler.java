/*
 * Decodes a UTF-8 JSON response and passes its recattrs string to
 * RoomNotifier.notifyRoomFlagTextAlt when status is 1. Any other status, a missing recattrs, a
 * parse error or an unsuccessful response sends false with an empty string. A decoding failure
 * returns without notifying.
 */
package cn.zenrevik.show.mod.response;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

import cn.zenrevik.show.base.http.HttpResponse;

public class RecAttrsHandler extends ResponseHandler {
    /**
     * The handler keeps no per-request state, so there is nothing to reset.
     */
    @Override
    protected void reset() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response != null && response.isSuccess() && response.data != null) {
            String sresult = "";
            try {
                sresult = new String(response.data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return;
            }
            try {
                JSONObject jobj = new JSONObject(sresult);
                if (jobj.optInt("status") == 1) {
                    // getString throws if recattrs is absent, which the catch turns into a false
                    // report.
                    String content = jobj.getString("recattrs");
                    RoomNotifier.notifyRoomFlagTextAlt(true, content);
                } else {
                    RoomNotifier.notifyRoomFlagTextAlt(false, "");
                }
            } catch (Exception e) {
                e.printStackTrace();
                RoomNotifier.notifyRoomFlagTextAlt(false, "");
            }
        } else {
            RoomNotifier.notifyRoomFlagTextAlt(false, "");

        }

    }
}
