/*
 * Reports the outcome of sending a gift as toasts, and on success hands the new coin balance to
 * UserInfoNotifier.notifyUserBanned. Network, decoding and parse failures all end in the same
 * generic error toast.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.request.BaseResult;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.mod.response2.UserInfoNotifier;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

public class SendGiftResponse extends ResponseHandler {
    @Override
    public void onResponse(HttpResponse response) {
        if (response == null || !response.isSuccess() || response.data == null) {
            ToastUtil2.showToast("网络错误, 请稍后重试");
            return;
        }
        String body;
        try {
            body = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            ToastUtil2.showToast("网络错误, 请稍后重试");
            return;
        }
        try {
            JSONObject json = new JSONObject(body);
            BaseResult.handleSessionExpired(json);
            if (json.optInt("status") == 1) {
                ToastUtil2.showToast("发送成功");
                // The balance is read from user.coin.value, and a missing level throws into the
                // catch below after the success toast has already shown.
                UserInfoNotifier.notifyUserBanned(true, json.getJSONObject("user").getJSONObject("coin").getString("value"), null);
                return;
            }
            // For other statuses the server's URL-decoded statusdesc is shown as is, falling back
            // to the generic error toast when it is empty.
            String desc = URLDecoder.decode(json.optString("statusdesc"), "utf-8");
            if (StringUtils.isNotEmpty(desc)) {
                ToastUtil2.showToast(desc);
            } else {
                ToastUtil2.showToast("网络错误, 请稍后重试");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil2.showToast("网络错误, 请稍后重试");
        }
    }

    @Override
    protected void reset() {
    }
}
