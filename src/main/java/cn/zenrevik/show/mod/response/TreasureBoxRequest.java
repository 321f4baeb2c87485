/*
 * Handles the reply to grabbing a treasure box: it notifies RoomNotifier.notifyRoomFlagTextChanged
 * with the coin text and shows a toast to the user. A failed transport or undecodable body does
 * nothing. Every parsed reply first goes through BaseResult.handleSessionExpired. A numeric status
 * of 1 then reports the won coins; any other status or error reports false with "0".
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.request.BaseResult;
import cn.zenrevik.show.base.utils.ToastUtil2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

public class TreasureBoxRequest extends ResponseHandler {
    @Override
    protected void reset() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response == null || !response.isSuccess() || response.data == null) {
            return;
        }
        String txtJson = null;
        try {
            txtJson = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        try {
            JSONObject json = new JSONObject(txtJson);
            BaseResult.handleSessionExpired(json);
            if (json.optInt("status") == 1) {
                // getString throws when coin or user_coin is missing, and the broad catch turns
                // that into the failure notice and the fixed miss toast.
                String nCoin = json.getString("coin");
                String userCoin = json.getString("user_coin");
                // The two values are joined with "|"; for example, coin "50" and user_coin "1200"
                // give "50|1200". A coin of "0" still reports true but shows the miss toast.
                RoomNotifier.notifyRoomFlagTextChanged(true, nCoin + "|" + userCoin);
                if (nCoin.equals("0")) {
                    ToastUtil2.showToast("呜呼，未抢到宝箱星币~！");
                } else {
                    ToastUtil2.showToast("恭喜你！抢到了" + nCoin + "星币");
                }
            } else {
                String status = json.optString("statusdesc");
                status = URLDecoder.decode(status, "utf-8");
                if (StringUtils.isNotEmpty(status)) {
                    RoomNotifier.notifyRoomFlagTextChanged(false, "0");
                    ToastUtil2.showToast(status);
                } else {
                    RoomNotifier.notifyRoomFlagTextChanged(false, "0");
                    ToastUtil2.showToast("呜呼，未抢到宝箱星币~！");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            RoomNotifier.notifyRoomFlagTextChanged(false, "0");
            ToastUtil2.showToast("呜呼，未抢到宝箱星币~！");
        }
    }
}
