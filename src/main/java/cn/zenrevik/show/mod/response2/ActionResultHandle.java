/*
 * Turns the reply of a toggle-style request into a notifyFlagToggled call carrying (request
 * succeeded, flag now set, message). onResponse decodes the bytes as UTF-8 and hands the text to
 * parseActionResponse, which callers may also invoke directly with a body string.
 */
package cn.zenrevik.show.mod.response2;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.request.BaseResult;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionResultHandle extends ResponseCallback {
	@Override
	public void onResponse(HttpResponse response) {
        String errStr="获取失败";
		// Transport failures pass a fixed message, while an encoding failure below passes null.
		if (response == null || !response.isSuccess() || response.data == null) {
			UserInfoNotifier.notifyFlagToggled(false,false, errStr);
			return;
		}
        String body = "";
        try {
            body = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        	UserInfoNotifier.notifyFlagToggled(false, false, null);
            e.printStackTrace();
            return;
        }
        parseActionResponse(body);
	}

    public void parseActionResponse(String body ){
        try {
            JSONObject j = new JSONObject(body);
            // The session-expiry check runs on every reply that parses, before status is looked
            // at, so it also applies to replies that end up reported as failures.
            BaseResult.handleSessionExpired( j );
            String status = j.optString("status", "");
            String statusDesc = j.optString("statusdesc", "");
            // Status "1" reports success with the flag set and "16" reports success with the flag
            // cleared. Any other value, including a missing one (default ""), is a failure
            // carrying statusdesc.
            if ("1".equals(status)) {
            	UserInfoNotifier.notifyFlagToggled(true, true, null);
            }else if("16".equals(status)){
                UserInfoNotifier.notifyFlagToggled(true, false, null);
            }else {
            	UserInfoNotifier.notifyFlagToggled(false, false, statusDesc);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            UserInfoNotifier.notifyFlagToggled(false, false, null);
        }
    }

	@Override
	protected void onFinish() {
	}
}
