/*
 * Handles the reply to an enable request tagged with the id given to the constructor; that id is
 * echoed in every notifyUserCode call. onResponse decodes the bytes as UTF-8 and passes the text
 * to parseOpenResponse, which can also be called with a body directly.
 */
package cn.zenrevik.show.mod.response2;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.http.HttpResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenStatusHandle extends ResponseCallback {
    int requestId;
    public OpenStatusHandle( int type ) {
        requestId = type;
    }

    @Override
    public void onResponse(HttpResponse response) {
        String errStr = "获取失败";
        // A transport failure passes a fixed message, while an encoding failure passes null.
        if (response == null || !response.isSuccess() || response.data == null) {
            UserInfoNotifier.notifyUserCode(false, requestId, errStr);
            return;
        }
        String body;
        try {
            body = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            UserInfoNotifier.notifyUserCode(false, requestId, null);
            e.printStackTrace();
            return;
        }
        parseOpenResponse( body );
    }

    public void parseOpenResponse(String body){
        try {
            JSONObject j = new JSONObject(body);
            String status = j.optString("status", "");
            String statusdesc = j.optString("statusdesc", "");
            // Only status "1" succeeds, with a fixed success text. Otherwise the URL-decoded
            // statusdesc is used when present, and a fixed failure text is used when it is empty
            // or absent.
            if ("1".equals(status)) {
                UserInfoNotifier.notifyUserCode(true, requestId, "开启成功");
            }else {
                if (StringUtils.isNotEmpty(statusdesc)){
                    UserInfoNotifier.notifyUserCode(false, requestId, URLDecoder.decode(statusdesc));
                }else {
                    UserInfoNotifier.notifyUserCode(false, requestId, "开启失败");
                }
            }
        } catch (JSONException e) {
            // Unparseable JSON gets the same fixed failure text as an empty statusdesc.
            e.printStackTrace();
            UserInfoNotifier.notifyUserCode(false, requestId, "开启失败");
        }
    }

    @Override
    protected void onFinish() {
    }
}
