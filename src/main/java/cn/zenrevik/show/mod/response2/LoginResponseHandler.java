/*
 * Turns a login reply into updates on the UserInfo2 passed in, then announces it through
 * UserInfoNotifier.notifyUserInfo. The same object is changed and sent on both success and
 * failure, so listeners receive the caller's instance.
 */
package cn.zenrevik.show.mod.response2;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.http.HttpResponse;

public class LoginResponseHandler extends ResponseCallback {
    UserInfo2 loginInfo = null;

    public LoginResponseHandler(UserInfo2 loginInfo) {
        this.loginInfo = loginInfo;
    }

    @Override
    protected void onFinish() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response == null || !response.isSuccess() || (response.data == null)) {
            // On any failure the badge count is reset to 0 and the client version field is set to
            // one of two fixed labels. One label marks a transport failure; the other marks
            // decode, parse or status failures.
            loginInfo.setBadgeCount(0);
            loginInfo.setClientVersion("网络");
            UserInfoNotifier.notifyUserInfo(false, loginInfo);
            return;
        }

        String data = null;
        try {
            data = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            loginInfo.setBadgeCount(0);
            loginInfo.setClientVersion("系统");
            UserInfoNotifier.notifyUserInfo(false, loginInfo);
            return;
        }

        JSONObject root = null;
        try {
            root = new JSONObject(data);
        } catch (JSONException e) {
            loginInfo.setBadgeCount(0);
            loginInfo.setClientVersion("系统");
            UserInfoNotifier.notifyUserInfo(false, loginInfo);
            e.printStackTrace();
            return;
        }

        try {
            // A missing or non-numeric status throws. Any status other than 1 falls through to the
            // shared failure block at the end.
            int status = root.getInt("status");
            if (status == 1) {
                // login ok, store id / sid
                JSONObject jUser = root.getJSONObject("user");
                // The user object's id and sid are stored in the anonymous-name and
                // anonymous-picture fields; a missing key stores an empty string.
                loginInfo.setAnonymousName(jUser.optString("id", ""));
                loginInfo.setAnonymousPic(jUser.optString("sid", ""));

                UserInfoNotifier.notifyUserInfo(true, loginInfo);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        loginInfo.setBadgeCount(0);
        loginInfo.setClientVersion("系统");
        UserInfoNotifier.notifyUserInfo(false, loginInfo);
    }
}
