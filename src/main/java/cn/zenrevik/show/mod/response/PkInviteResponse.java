/*
 * Handles the reply to a PK invitation by showing toasts only; it notifies no listener. Transport
 * and decoding failures are dropped without any message.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.utils.ToastUtil2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

public class PkInviteResponse extends ResponseHandler {
    @Override
    protected void reset() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        String content = null;
        if (response != null && response.isSuccess() && response.data != null) {
            try {
                content = new String(response.data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return;
            }
            try {
                JSONObject json = new JSONObject(content);
                int status = json.optInt("status");
                // optString returns "" for a missing cmd, so cmd is never null and the equals call
                // below cannot throw.
                String cmd = json.optString("cmd");
                if (status == 1) {
                    // A success with cmd "singerfightretire" shows nothing. Any other cmd,
                    // including a missing one, shows the invitation-sent message.
                    if (!cmd.equals("singerfightretire")) {
                        ToastUtil2.showToast("邀请已发出，对方同意后游戏立即开始...");
                    }
                } else if (status == 28) {
                    ToastUtil2.showToast("您选择的PK礼物已过期，请重新选择");
                } else {
                    String desc = URLDecoder.decode(json.optString("statusdesc"), "utf-8");
                    if (StringUtils.isNotEmpty(desc)) {
                        ToastUtil2.showToast(desc);
                    } else {
                        ToastUtil2.showToast("请求失败！");
                    }
                }
            } catch (Exception e) {
                // Catches JSON errors and a malformed statusdesc escape alike.
                e.printStackTrace();
                ToastUtil2.showToast("请求异常！");
            }
        }
    }
}
