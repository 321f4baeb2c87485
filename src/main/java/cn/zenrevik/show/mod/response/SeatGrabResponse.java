/*
 * Handles the reply to a seat or parking grab by showing a toast for every outcome, recording a
 * tracking event on success and passing the new coin balance to UserInfoNotifier. Failures produce
 * only toasts; no failure event is sent anywhere.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.request.BaseResult;
import cn.zenrevik.show.base.utils.StatUtils;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.mod.response2.UserInfoNotifier;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

public class SeatGrabResponse extends ResponseHandler {
    // 0 grabs a seat, anything else a parking place
    private int type;

    public SeatGrabResponse(int type) {
        this.type = type;
    }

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
            BaseResult.handleSessionExpired(json);
            // Status 1 is success, and any other value falls to the description check below.
            if (json.optInt("status") == 1) {
                if (this.type == 0) {
                    StatUtils.onTrack("audience_ticket_success");
                    ToastUtil2.showToast("抢座成功");
                } else {
                    StatUtils.onTrack("audience_parking_success");
                    ToastUtil2.showToast("抢车位成功");
                }
                // This runs after the success toast, so a missing user or coin object throws here
                // and adds the error toast on top of it, with no balance update.
                String coinValue = json.getJSONObject("user").getJSONObject("coin").getString("value");
                LogMgr.e("show", "value=" + coinValue);
                UserInfoNotifier.notifyUserDetail(true, coinValue, 0, null, "gift");
            } else if (StringUtils.isNotEmpty(URLDecoder.decode(json.optString("statusdesc"), "utf-8"))) {
                ToastUtil2.showToast("操作频繁,请稍后再试!");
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
