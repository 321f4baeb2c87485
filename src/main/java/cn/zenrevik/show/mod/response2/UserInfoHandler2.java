/*
 * Builds a UserInfo3 from the user object of a JSON reply using UserInfo3.fromJson and reports it
 * through UserInfoNotifier.notifyRoomInfo. Every failure sends false with a null info.
 */
package cn.zenrevik.show.mod.response2;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zenrevik.show.base.model.UserInfo3;
import cn.zenrevik.show.base.http.HttpResponse;

public class UserInfoHandler2 extends ResponseCallback {
    @Override
    public void onResponse(HttpResponse response) {
        if (response == null || !response.isSuccess() || (response.data == null)) {
            // On a transport failure the third argument is the response's url, or null when there
            // is no response. The later failures send a fixed message instead.
            UserInfoNotifier.notifyRoomInfo(false, (UserInfo3) null, response != null ? response.url : null);
            return;
        }

        String data = null;
        try {
            data = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            UserInfoNotifier.notifyRoomInfo(false, (UserInfo3) null, "数据解析异常");
            return;
        }

        JSONObject root = null;
        try {
            root = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
            UserInfoNotifier.notifyRoomInfo(false, (UserInfo3) null, "数据解析异常");
            return;
        }
        // optJSONObject returns null for a missing or non-object user field, and that is reported
        // as the same failure as bad JSON.
        JSONObject jUser = root.optJSONObject("user");
        if (jUser == null) {
            UserInfoNotifier.notifyRoomInfo(false, (UserInfo3) null, "数据解析异常");
            return;
        }
        UserInfo3 myinfo = UserInfo3.fromJson(jUser);
        UserInfoNotifier.notifyRoomInfo(true, myinfo, null);
    }

    @Override
    protected void onFinish() {
    }
}
