/*
 * Maps the reply of a room-control request onto notifyRoomAdminFlag calls of (request handled,
 * flag set, message). onResponse decodes the bytes as UTF-8 and passes the body to
 * parseRoomControlResponse, which can also be called directly.
 */
package cn.zenrevik.show.mod.response2;

import cn.zenrevik.show.base.http.HttpResponse;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomControlHandle extends ResponseCallback {
    @Override
    public void onResponse(HttpResponse response) {
        String errStr = "获取失败";
        if (response == null || !response.isSuccess() || response.data == null) {
            UserInfoNotifier.notifyRoomAdminFlag(false, false, errStr);
            return;
        }
        String body;
        try {
            body = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            UserInfoNotifier.notifyRoomAdminFlag(false, false, null);
            e.printStackTrace();
            return;
        }
        parseRoomControlResponse( body );
    }

    public void parseRoomControlResponse(String body){
        try {
            JSONObject j = new JSONObject(body);
            String status = j.optString("status", "");
            // Status "1" sets the flag. "2" and "25" count as handled but not set and carry text
            // for the user, "25" with a longer explanation of the limit. Anything else, including
            // a missing status, is an unhandled failure with no message.
            if ("1".equals(status)) {
                UserInfoNotifier.notifyRoomAdminFlag(true, true, null);
            }else if ("2".equals(status)) {
                UserInfoNotifier.notifyRoomAdminFlag(true, false, "操作失败");
            }else if ("25".equals(status)){
                UserInfoNotifier.notifyRoomAdminFlag(true, false, "最多设置3名场控\n可在个人中心-房间管理中,解除当前场控后添加新场控");
            }
            else {
                UserInfoNotifier.notifyRoomAdminFlag(false, false, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            UserInfoNotifier.notifyRoomAdminFlag(false, false, null);
        }
    }

    @Override
    protected void onFinish() {
    }
}
