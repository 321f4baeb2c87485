/*
 * Decrypts a server reply with AesCipher and reports through UserInfoNotifier.notifyUserId: a
 * fixed success text when msg is "ok" and status "200", otherwise the server's msg, which is also
 * toasted.
 */
package cn.zenrevik.show.mod.response2;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.base.utils.crypto.AesCipher;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordRetrieveHandler extends ResponseCallback {

	@Override
	protected void onFinish() {
	}

	@Override
	public void onResponse(HttpResponse response) {
		// On a null response, the failure is reported without a url.
		if (response == null || !response.isSuccess() || response.data == null) {
			UserInfoNotifier.notifyUserId(false, response == null ? null : response.url);
			return;
		}
		
		String sresult = AesCipher.decrypt(response.getString());
		JSONObject json = null;
		try {
			json = new JSONObject(sresult);
		} catch (JSONException e) {
			e.printStackTrace();
			// A reply that does not parse as JSON reports failure with a fixed parse-error text
			// and shows no toast.
			UserInfoNotifier.notifyUserId(false, "数据解析异常");
			return;
		}
		
		String msg = json.optString("msg");
		String status = json.optString("status");
		// Both fields must match; msg "ok" with any other status falls to the failure branch.
		if (msg.equals("ok") && status.equals("200")) {
			String tm = json.optString("msg", "");
			UserInfoNotifier.notifyUserId(true, "找回成功");
		} else {
			String errorMsg = json.optString("msg", "");
			// The toast shows the server msg even when it is empty.
			ToastUtil2.showToast(errorMsg);
			UserInfoNotifier.notifyUserId(false, errorMsg);
		}
	}
}
