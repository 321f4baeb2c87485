/*
 * The reply bytes are read as UTF-8 and parsed with org.json. The transport check and the three
 * caught exception types all send the same -1 report, so listeners cannot tell which step failed.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.show.base.http.HttpResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the coin result as the server status with the decoded statusdesc, or -1 with a fixed message.
 */
public class CoinResultResponse extends ResponseHandler {

    @Override
    public void onResponse(HttpResponse response) {

        if (response == null || !response.isSuccess() || response.data == null) {
            RoomNotifier.notifyRoomIdTextChanged(-1, "getcoin fail");
            return;
        }

        String json = null;
        try {
            json = new String(response.data, "UTF-8");
            JSONObject object = new JSONObject(json);

            // status 缺失时按失败处理
            int status = object.getInt("status");

            // Both getInt and getString throw JSONException when their key is absent, so a reply
            // without statusdesc is reported as -1 even if its status was valid.
            RoomNotifier.notifyRoomIdTextChanged(status, URLDecoder.decode(object.getString("statusdesc")));

        } catch (JSONException e) {
            RoomNotifier.notifyRoomIdTextChanged(-1, "getcoin fail");
        } catch (UnsupportedEncodingException e) {
            RoomNotifier.notifyRoomIdTextChanged(-1, "getcoin fail");
        } catch (IllegalArgumentException e) {
            RoomNotifier.notifyRoomIdTextChanged(-1, "getcoin fail");
        }
    }

    @Override
    protected void reset() {
    }

}
