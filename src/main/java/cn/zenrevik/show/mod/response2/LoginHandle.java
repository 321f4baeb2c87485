/*
 * Handles a login HTTP response by decrypting the body with AesCipher, parsing it as JSON and
 * branching on its result field. Each outcome writes a status code into the user's badge count and
 * a message into its client version, then calls UserInfoNotifier.notifyUserInfo once with a
 * success flag. On success, the uid, sid and account details are first stored through
 * ConfigFacade.
 */
package cn.zenrevik.show.mod.response2;

import android.text.TextUtils;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.config.ConfigFacade;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.utils.crypto.AesCipher;
import cn.zenrevik.show.base.utils.crypto.Base64Codec;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginHandle extends ResponseCallback {

    /**
     * Every branch of onResponse mutates this object and then notifies with it, so it must be
     * non-null.
     */
    UserInfo2 user = null;

    public LoginHandle(UserInfo2 user) {
        this.user = user;
    }

    @Override
    public void onResponse(HttpResponse response) {
        // A transport failure gets code 0 and a fixed label, and decryption is skipped.
        if (response == null || !response.isSuccess() || response.data == null) {
            user.setBadgeCount(0);
            user.setClientVersion("网络");
            UserInfoNotifier.notifyUserInfo(false, user);
            return;
        }
        String body = response.getString();
        body = AesCipher.decrypt(body);
        // the body carries the session id, so it is not logged
        LogMgr.e(this.getClass().getSimpleName(), "sresult received");
        if (TextUtils.isEmpty(body)) {
            user.setBadgeCount(0);
            user.setClientVersion("系统");
            UserInfoNotifier.notifyUserInfo(false, user);
            return;
        }
        JSONObject json = null;
        // A parse error is only printed, which leaves json null so the check below reports it.
        try {
            json = new JSONObject(body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json == null) {
            user.setBadgeCount(0);
            user.setClientVersion("系统");
            UserInfoNotifier.notifyUserInfo(false, user);
            return;
        }

        if ("succ".equals(json.optString("result"))) {
            String uid = json.optString("uid");
            String sid = json.optString("sid");
            user.setDisplayName(uid);
            user.setDisplayPic(sid);
            // The uid and sid are stored under login_uid (read back via getDisplayName) and the
            // display pic. The name and level tag go through Base64Codec.encode, the login type is
            // recorded as ACCOUNT and one-key login is cleared.
            ConfigFacade.setString("","login_uid", user.getDisplayName(), false);
            ConfigFacade.setString("","login_nickname", user.getNickname(), false);
            ConfigFacade.setString("","login_headpic", user.getDefaultPic(), false);
            ConfigFacade.setString("","login_username_secret", Base64Codec.encode(user.getName(), "UTF-8", "LOCALKEY"), false);
            ConfigFacade.setString("","login_password_secret", Base64Codec.encode(user.getLevelTag(), "UTF-8", "LOCALKEY"), false);
            ConfigFacade.setString("","login_type", UserInfo2.LoginType.ACCOUNT.name(), false);
            ConfigFacade.setBoolean("", "onekey_login", false, false);
            UserInfoNotifier.notifyUserInfo(true, user);
        } else if ("fail".equals(json.optString("result"))) {
            String error = json.optString("msg");

            // Fail codes are 1 without a msg and 11 with one. For example, msg "x" gives code 11
            // and client version "x", while an empty msg gives code 1 and an empty version.
            user.setBadgeCount(1);
            if (StringUtils.isNotEmpty(error))
                user.setBadgeCount(11);
            user.setClientVersion(error);
            UserInfoNotifier.notifyUserInfo(false, user);
        } else {
            user.setBadgeCount(0);
            user.setClientVersion("网络");
            UserInfoNotifier.notifyUserInfo(false, user);
        }
    }

    @Override
    protected void onFinish() {
    }
}
