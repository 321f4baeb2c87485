/*
 * Handles the reply to an account request. It AES-decrypts the body, reads status and msg from the
 * JSON, and reports through UserInfoNotifier.notifyUserNameChanged. It reports success only when
 * status is 200. The user passed to the constructor is stored, but onResponse never reads it.
 */
package cn.zenrevik.show.mod.response2;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.utils.crypto.AesCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountCancelHandle extends ResponseCallback {

    cn.zenrevik.show.base.model.UserInfo2 user;

    public AccountCancelHandle(cn.zenrevik.show.base.model.UserInfo2 user) {
        this.user = user;
    }

    @Override
    public void onResponse(HttpResponse response) {
        // Transport failures (no response, an unsuccessful one, or one without data) are reported
        // with a fixed network-error message before any decryption is tried.
        if (response == null || !response.isSuccess() || response.data == null) {
            UserInfoNotifier.notifyUserNameChanged(false, "网络异常");
            return;
        }
        String jsonStr = response.getString();
        jsonStr = AesCipher.decrypt(jsonStr);
        try {
            JSONObject json = new JSONObject(jsonStr);
            // optInt yields 0 when status is missing, so such a reply takes the failure branch
            // with msg as its text, which is an empty string if msg is absent.
            int status = json.optInt("status");
            String statusDesc = json.optString("msg");
            if (status == 200) {
                UserInfoNotifier.notifyUserNameChanged(true, statusDesc);
            } else {
                UserInfoNotifier.notifyUserNameChanged(false, statusDesc);
            }
        } catch (JSONException e) {
            // A decrypted body that is not valid JSON is logged and reported as a failure with a
            // fixed message.
            LogMgr.e("AccountCancelHandle", e.getMessage());
            UserInfoNotifier.notifyUserNameChanged(false, "注销失败");
        }
    }

    @Override
    protected void onFinish() {
    }
}
