/*
 * Variant of the envelope parse for replies that carry the status only under stat; a separate
 * status key is ignored.
 */
package cn.zenrevik.show.base.request;

import android.text.TextUtils;

import cn.zenrevik.jx.base.utils.StringUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResultWithStat extends BaseResult {
	@Override
	public void parse(String content) throws JSONException {
		JSONObject json = new JSONObject(content);
		cmd = getString(json, "cmd");
		if (json.has("statusdesc")) {
			try {
				statusDesc = StringUtils.decodeUrl(getString(json, "statusdesc"), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				statusDesc = getString(json, "statusdesc");
				e.printStackTrace();
			}
		} 
		// Unlike the base parse, statdesc is also used when statusdesc is present but decodes to
		// an empty string.
		if(TextUtils.isEmpty(statusDesc) && json.has("statdesc")){
			try {
				statusDesc = StringUtils.decodeUrl(getString(json, "statdesc"), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				statusDesc = getString(json, "statdesc");
				e.printStackTrace();
			}
		}
		// A missing or non-integer stat gives -1, which counts as a failure.
		status = getInt2(json, "stat");
		
		systemTime = getLong(json, "systm");
		if (isSuccess()) {
			onBody(json);
		} else {
			handleFailure();
		}
	}
}
