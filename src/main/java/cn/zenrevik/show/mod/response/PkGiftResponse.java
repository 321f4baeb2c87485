/*
 * Handles the reply to a PK gift operation. Transport and decoding failures are dropped silently.
 * Otherwise the status picks a toast and a SUCCESS or FAILED value, which is passed to
 * RoomNotifier.notifyRoomEventOnly.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.mod.response.RoomEnums.ResultCode;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

public class PkGiftResponse extends ResponseHandler {
    @Override
    protected void reset() {
    }

    @Override
    public void onResponse(HttpResponse response) {
        String content = null;
        // When this fails, no toast and no notification are produced, so listeners receive no
        // event.
        if (response != null && response.isSuccess() && response.data != null) {
            try {
                content = new String(response.data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return;
            }
            try {
                JSONObject json = new JSONObject(content);
                // optInt yields 0 for a missing status, which lands in the final else branch.
                int status = json.optInt("status");
                if (status == 1) {
                    ToastUtil2.showToast("操作成功");
                    RoomNotifier.notifyRoomEventOnly(ResultCode.SUCCESS);
                } else if (status == 37) {
                    String desc = URLDecoder.decode(json.optString("statusdesc"), "utf-8");
                    if (StringUtils.isNotEmpty(desc)) {
                        ToastUtil2.showToast(desc);
                    }
                    RoomNotifier.notifyRoomEventOnly(ResultCode.SUCCESS);
                } else if (status == 28) {
                    ToastUtil2.showToast("您选择的PK礼物已过期，请重新选择");
                    RoomNotifier.notifyRoomEventOnly(ResultCode.FAILED);
                } else if (status == 34) {
                    ToastUtil2.showToast("PK已升级，需刷新页面后进行，支持双方自定义礼物,真声音投票和惩罚投票");
                    RoomNotifier.notifyRoomEventOnly(ResultCode.FAILED);
                } else {
                    // Falls back to a fixed message when statusdesc is missing or decodes to
                    // empty.
                    String desc = URLDecoder.decode(json.optString("statusdesc"), "utf-8");
                    if (StringUtils.isNotEmpty(desc)) {
                        ToastUtil2.showToast(desc);
                    } else {
                        ToastUtil2.showToast("请求失败！");
                    }
                    RoomNotifier.notifyRoomEventOnly(ResultCode.FAILED);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil2.showToast("请求异常！");
            }
        }
    }
}
