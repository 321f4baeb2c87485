/*
 * Reads a JSON reply whose "stat" is "1", splits its "jsdata" string on commas into a map, and
 * passes the map to UserInfoNotifier.notifyAttributes; other statuses and errors report failure.
 */
package cn.zenrevik.show.mod.response2;

import cn.zenrevik.show.base.http.HttpResponse;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析jsdata中逗号分隔的属性列表
 * 
 */
public class JsDataHandler extends ResponseCallback {
	@Override
	protected void onFinish() {
	}

	@Override
	public void onResponse(HttpResponse response) {
		if (response == null || !response.isSuccess() || response.data == null) {
			UserInfoNotifier.notifyAttributes(false, null,"暂无记录");
			return;
		}
		
		String sresult;
		try {
			sresult = new String(response.data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			UserInfoNotifier.notifyAttributes(false, null,null);
			return;
		}
		try {
			JSONObject json = new JSONObject(sresult);
			String status = json.optString("stat", "");
			String jsData = json.optString("jsdata","");
			if ("1".equals(status)) {
				HashMap<String,String> result = new HashMap<String, String>();
				// Each piece serves as both key and value, so duplicates collapse: "a,b,a" gives
				// {a=a, b=b}. split drops trailing empty pieces ("a,b," gives two), while an empty
				// jsdata yields one empty-string key.
				String[] temp = jsData.split(",");
				for(int i = 0; i < temp.length; i++){
					result.put(temp[i], temp[i]);
				}
				UserInfoNotifier.notifyAttributes(true, result,null);
			} else {
				UserInfoNotifier.notifyAttributes(false, null,null);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			UserInfoNotifier.notifyAttributes(false, null,null);
			return ;
		}
	}
}
