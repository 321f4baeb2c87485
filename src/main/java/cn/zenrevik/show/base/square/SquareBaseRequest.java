/*
 * Parses a square response string, reading statdesc, status and stat. It then hands the whole JSON
 * object to onBody when either the inherited status check passes or stat equals 1; subclasses
 * override onBody to read their data.
 */
package cn.zenrevik.show.base.square;

import cn.zenrevik.show.base.request.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

public class SquareBaseRequest extends BaseResult {

	private int stat;
	

	@Override
	public void parse(String result) throws JSONException {

		JSONObject jsonObj = new JSONObject(result);

		if (jsonObj.has("statdesc")) {
			this.statusDesc = getString(jsonObj, "statdesc");
		}
		this.status = getInt2(jsonObj, "status");
		this.stat = getInt2(jsonObj, "stat");

		// Either flag is enough, so a response with stat 1 reaches onBody even if the status check
		// fails.
		if (isSuccess() || isSuccess(this.stat)) {
			onBody(jsonObj);
		}
	}


	@Override
	protected void onBody(Object obj) throws JSONException {

	}
	
	/**
	 * 判断是成功还是失败
	 */
	private boolean isSuccess(int stat) {
		return (1 == stat ? true : false);
	}

}
