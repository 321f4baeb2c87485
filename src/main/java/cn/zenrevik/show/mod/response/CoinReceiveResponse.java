/*
 * Handles the reply to a request whose success carries a "getcoin" value. It decodes the body as
 * UTF-8, parses it as JSON and lets BaseResult.handleSessionExpired inspect it. It then reports
 * the outcome through UserInfoNotifier.notifyUserUnbanned, with a toast on every failure path that
 * gets past the transport check.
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

public class CoinReceiveResponse extends ResponseHandler {
    @Override
    protected void reset() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        String content = null;
        // A transport failure shows only the toast, so notifyUserUnbanned is not called and
        // listeners hear nothing on this path.
        if (response == null || !response.isSuccess() || response.data == null) {
            ToastUtil2.showToast("网络错误, 请稍后重试");
            return;
        }
        try {
            content = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            ToastUtil2.showToast("网络错误, 请稍后重试");
            return;
        }
        try {
            JSONObject json = new JSONObject(content);
            BaseResult.handleSessionExpired(json);
            // On status 1, getString throws JSONException when "getcoin" is absent, so the catch
            // below reports failure instead.
            if (json.optInt("status") == 1) {
                UserInfoNotifier.notifyUserUnbanned(true, json.getString("getcoin"), null);
                return;
            }
            // optString yields "" for a missing statusdesc, which decodes to "" and falls through
            // to the generic message below.
            String err = URLDecoder.decode(json.optString("statusdesc"), "utf-8");
            if (StringUtils.isNotEmpty(err)) {
                UserInfoNotifier.notifyUserUnbanned(false, "0", err);
                ToastUtil2.showToast(err);
                return;
            }
            UserInfoNotifier.notifyUserUnbanned(false, "0", "网络错误, 请稍后重试");
            ToastUtil2.showToast("网络错误, 请稍后重试");
        } catch (Exception e) {
            e.printStackTrace();
            UserInfoNotifier.notifyUserUnbanned(false, "0", "网络错误, 请稍后重试");
            ToastUtil2.showToast("网络错误, 请稍后重试");
        }
    }
}
