/*
 * Copies the "url" and "wxreferer" strings from the body.
 */
package cn.zenrevik.show.base.model.result;

import cn.zenrevik.show.base.request.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareUrlResult extends BaseResult {
	
	public String url;
	public String wxReferer;
	
	@Override
	protected void onBody(Object body) throws JSONException {
		if (body == null) {
			return;
		}
		JSONObject json = (JSONObject)body;
		if (json != null) {								
			// Each field is set only when its key exists, so it otherwise stays null.
			if(json.has("url")){
				this.url=json.optString("url");
			}
			if(json.has("wxreferer")){
				this.wxReferer=json.optString("wxreferer");
			}
		}
	}
	
}
