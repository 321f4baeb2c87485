/*
 * Processes the sign-in reply. It checks status, then requires a user object that contains a
 * signin object, and copies the signin fields into an AccountInfo on the user. It records the
 * server time and merges the rest of the user JSON through UserInfo2.updateFromJson. Each failing
 * step returns early with a message; on success the full reply is kept on the user and
 * notifyUserInfoUpdate reports it.
 */
package cn.zenrevik.show.mod.response2;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.model2.AccountInfo;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInHandle extends ResponseCallback {

    private String tag = this.getClass().getName();
    UserInfo2 user = null;

    public SignInHandle(UserInfo2 user) {
        this.user = user;
    }

    @Override
    public void onResponse(HttpResponse response) {
        // error starts as the generic parse-failure message and is replaced only when status is
        // not 1.
        String error = "数据解析异常";
        if (response == null || !response.isSuccess() || response.data == null) {
            // For transport failures the third argument is the response url, or null when there is
            // no response, not a message.
            UserInfoNotifier.notifyUserInfoUpdate(false, null, response == null ? null : response.url);
            return;
        }
        String sresult = "";
        JSONObject json;
        try {
            sresult = new String(response.data, "UTF-8");
            // The whole reply is logged at error level.
            LogMgr.e(tag, "sresult:" + sresult);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            UserInfoNotifier.notifyUserInfoUpdate(false, null, error);
            return;
        }
        try {
            json = new JSONObject(sresult);
        } catch (JSONException e) {
            e.printStackTrace();
            UserInfoNotifier.notifyUserInfoUpdate(false, null, error);
            return;
        }
        int status = json.optInt("status");
        // A missing status reads as 0 and fails. Status 7 gets a fixed verification message; other
        // codes get the UTF-8 URL-decoded statusdesc, and the generic message is kept if decoding
        // throws.
        if (1 != status) {
            if (status == 7) {
                error = "登录验证失败";
            } else {
                try {
                    error = StringUtils.decodeUrl(json.optString("statusdesc"), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            UserInfoNotifier.notifyUserInfoUpdate(false, null, error);
            return;
        }

        String systm = json.optString("systm");
        JSONObject userObj = json.optJSONObject("user");
        // A successful status without a user object, or without a signin object inside it, still
        // fails with the generic message.
        if (userObj == null) {
            UserInfoNotifier.notifyUserInfoUpdate(false, null, error);
            return;
        }
        JSONObject signinObj = userObj.optJSONObject("signin");
        if (signinObj == null) {
            UserInfoNotifier.notifyUserInfoUpdate(false, null, error);
            return;
        }

        AccountInfo accountInfo = new AccountInfo();
        // curmap, lastmap and days become the name, value and extra of the AccountInfo.
        accountInfo.setName(signinObj.optString("curmap"));
        accountInfo.setValue(signinObj.optString("lastmap"));
        accountInfo.setExtra(signinObj.optString("days"));

        user.setRankInfo(accountInfo);
        // The server time string and the local clock, both in seconds, are stored together on the
        // user.
        user.setRemainSeconds(systm);
        user.setBaseTime(System.currentTimeMillis() / 1000);
        if (StringUtils.isNotEmpty(systm)) {
            // systm is in seconds
            final long millis = Long.parseLong(systm) * 1000;
            ObserverManager.addCallback(new ObserverManager.Callback2() {
                @Override
                public void call() {
                    Modules.getLiveModule().setServerTime(millis);
                }
            });
        }
        UserInfo2.updateFromJson(userObj, user);
        // The raw reply is stored after the merge, and success is reported with the same user
        // object the caller passed in.
        user.setRawJson(sresult);
        UserInfoNotifier.notifyUserInfoUpdate(true, user, null);
    }

    @Override
    protected void onFinish() {
    }
}
