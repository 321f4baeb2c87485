/*
 * Interprets the reply to an on/off switch request and reports through notifyUserLeft with
 * (handled, resulting state, message). onResponse decodes the bytes as UTF-8 and hands the body to
 * parseSwitchResponse, which builds its message from the isopen field.
 */
package cn.zenrevik.show.mod.response2;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.http.HttpResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchStatusHandle extends ResponseCallback {
    @Override
    public void onResponse(HttpResponse response) {
        String errStr = "获取失败";
        // A transport failure passes a fixed message, while an encoding failure passes null.
        if (response == null || !response.isSuccess() || response.data == null) {
            UserInfoNotifier.notifyUserLeft(false, null, errStr);
            return;
        }
        String body;
        try {
            body = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            UserInfoNotifier.notifyUserLeft(false, null, null);
            e.printStackTrace();
            return;
        }
        parseSwitchResponse( body );
    }

    public void parseSwitchResponse(String body){
        try {
            JSONObject j = new JSONObject(body);
            String status = j.optString("status", "");
            String statusdesc = j.optString("statusdesc", "");
            String isopen = j.optString("isopen", "");
            // isopen "0" picks the close verb and "1" the open verb for the message; an empty or
            // other value keeps the generic operation verb.
            String typeStr = "操作";
            if ( StringUtils.isNotEmpty( isopen ) ) {
                if ( StringUtils.equalsIgnoreCase( "0", isopen ) ) {
                    typeStr = "关闭";
                } else if(StringUtils.equalsIgnoreCase( "1", isopen )){
                    typeStr = "开启";
                }
            }
            // Status "1" succeeds and passes isopen through as the state. "20" counts as handled,
            // with state "2" and a no-password message.
            if ("1".equals(status)) {
                String succsStr = typeStr + "成功";
                UserInfoNotifier.notifyUserLeft(true, isopen, succsStr);
            }else if ("20".equals(status)) {
                UserInfoNotifier.notifyUserLeft(true, "2", "未设置密码");
            }else {
                // A non-empty statusdesc is URL-decoded and used; otherwise the verb plus a
                // failure suffix is used, so isopen "0" with no statusdesc gives the close verb
                // followed by the failure text.
                if (StringUtils.isNotEmpty(statusdesc)){
                    UserInfoNotifier.notifyUserLeft(false, null, URLDecoder.decode(statusdesc));
                }else {
                    String failStr = typeStr + "失败";
                    UserInfoNotifier.notifyUserLeft(false, null, failStr);
                }
            }
        } catch (JSONException e) {
            // Bad JSON gets the generic operation-failed text whatever isopen held.
            e.printStackTrace();
            UserInfoNotifier.notifyUserLeft(false, null, "操作失败");
        }
    }

    @Override
    protected void onFinish() {
    }
}
