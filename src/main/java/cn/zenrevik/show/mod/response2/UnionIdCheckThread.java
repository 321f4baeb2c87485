/*
 * Checks a union id against the server on a background thread and acts on the answer. run builds a
 * query string from app and device info, sends it with HttpSession to the URL from
 * LiveUrls.getCheckLoginUrl, and passes the response to handleCheckResult. A registered id is
 * logged in through the live module; an unregistered one is stored under login_unionid. Failures
 * show a toast and log a numbered code.
 */
package cn.zenrevik.show.mod.response2;

import android.os.Build;
import android.text.TextUtils;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.config.ConfigFacade;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.http.HttpSession;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.base.utils.crypto.AesCipher;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.sdk.ReportTrigger;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionIdCheckThread extends Thread {

	private String unionId;
	
	public UnionIdCheckThread(String unionId) {
		this.unionId = unionId;
	}
	
	@Override
	public synchronized void run() {
		try {
			StringBuilder param = new StringBuilder();
			param.append("&sx="+cn.zenrevik.show.base.utils.AppInfo.sessionSeed);
			param.append("&src="+cn.zenrevik.show.base.utils.AppInfo.apkName);
			param.append("&unionId="+unionId);
			param.append("&dev_id=show_mobile");
			param.append("&dev_name=jx");
			// Spaces are removed from the device model and an empty model becomes "arr". For
			// example, "Pixel 7" is sent as "Pixel7".
			String devAndroidType = Build.MODEL.contains(" ") ? Build.MODEL.replaceAll(" ",	"") : (TextUtils.isEmpty(Build.MODEL) ? "arr" : Build.MODEL);
			param.append("&devType="+devAndroidType);
			// The resolution is sent as short side times long side, for example 1080*1920.
			param.append("&devResolution="+DeviceInfo.screenShortSide+"*"+DeviceInfo.screenLongSide);
			param.append("&from=show_ar");
			String checkRequestUrl = LiveUrls.getCheckLoginUrl(param.toString());
			HttpSession httpSession = new HttpSession();
			HttpResponse response = httpSession.request(checkRequestUrl);
			handleCheckResult(response);
		} catch (Exception e) {
			ToastUtil2.showToast("加载失败");
			LogMgr.e("sdk", "账号校验失败-1");
		
		}
	}
	
	/**处理校验结果*/
	private void handleCheckResult(HttpResponse response) {
		if (response != null && response.isSuccess() && response.data != null) {
			String register_data = response.getString();// 如果是json格式需要解析传入处理结果同时获取sid,uid.
			String data = AesCipher.decrypt(register_data);
			LogMgr.e(getClass().getSimpleName(), "data:" + data);
			try {
				JSONObject jsonObject = new JSONObject(data);
				String result = jsonObject.optString("result");
				// Only a result of exactly "succ" proceeds. Any other result gives code -3 and
				// unparseable data gives code -4; both call ReportTrigger.d(null) first.
				if (StringUtils.isNotEmpty(result) && result.equals("succ")) {//请求成功
					// registered defaults to 0 when absent, so a missing field takes the branch
					// that only stores the id.
					int isRegisterResult = jsonObject.optInt("registered");
					if (isRegisterResult==1) {//注册成功，登录
						Modules.getLiveModule().loginByUnionId(unionId);
					} else {
						ConfigFacade.setString("", "login_unionid", unionId, false);//即使没注册提前预存unionid
					}
				} else {//请求失败
					ToastUtil2.showToast("加载失败");
					ReportTrigger.d(null);
					LogMgr.e("sdk", "账号校验失败-3");
				}
			} catch (JSONException e) {
				ToastUtil2.showToast("加载失败");
				ReportTrigger.d(null);
				LogMgr.e("sdk", "账号校验失败-4");
			}
		} else {
			ReportTrigger.d(null);
			ToastUtil2.showToast("加载失败");
			LogMgr.e("sdk", "账号校验失败-2");
		}
	}
	
}
