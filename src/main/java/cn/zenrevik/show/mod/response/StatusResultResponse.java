/*
 * Reports a status reply through RoomNotifier.notifyRoomIdTextUpdated as the integer status and
 * the URL-decoded statusdesc. On failure it sends -1 with a short text naming the step that
 * failed.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.show.base.http.HttpResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusResultResponse extends ResponseHandler {

    @Override
    public void onResponse(HttpResponse response) {

        if (response == null || !response.isSuccess() || response.data == null) {
            // fail1 means a failed or empty transport result, fail2 a missing or malformed status
            // or statusdesc, fail3 an unsupported charset, and fail4 a malformed percent escape in
            // statusdesc.
            RoomNotifier.notifyRoomIdTextUpdated(-1, "fail1");
            return;
        }

        String json = null;
        try {
            json = new String(response.data, "UTF-8");
            JSONObject object = new JSONObject(json);

            int Status = object.getInt("status");

            RoomNotifier.notifyRoomIdTextUpdated(Status, URLDecoder.decode(object.getString("statusdesc")));

        } catch (JSONException e) {
            RoomNotifier.notifyRoomIdTextUpdated(-1, "fail2");
        } catch (UnsupportedEncodingException e) {
            RoomNotifier.notifyRoomIdTextUpdated(-1, "fail3");
        } catch (IllegalArgumentException e) {
            RoomNotifier.notifyRoomIdTextUpdated(-1, "fail4");
        }
    }

    @Override
    protected void reset() {
    }

}
