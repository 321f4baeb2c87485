/*
 * Reads the reply header shared by the article replies. It takes the optional "statdesc" text and
 * the "stat" code, then passes the whole JSON object to onBody when isSuccess() holds, or calls
 * handleFailure otherwise. Subclasses override the empty onBody to read their own keys.
 */
package cn.zenrevik.show.base.article;

import cn.zenrevik.show.base.request.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类负责解析返回数据的公共头
 */
public class ArticleBaseResult extends BaseResult {
	
	@Override
	public void parse(String result) throws JSONException {
		JSONObject json = new JSONObject(result);
		if (json.has("statdesc")) {
			statusDesc = getString(json, "statdesc");
		}
		
		status = getInt2(json, "stat"); 
		if (isSuccess()) {
			onBody(json);
		}else{
			handleFailure();
		}
	}

	/**
	 * 处理包体
	 * 
	 * @param dataObj
	 * @throws JSONException
	 */
	@Override
	protected void onBody(Object dataObj) throws JSONException{
	}

	/**
	 * The server's status text ("statdesc") of this reply.
	 */
	public String getMessage() {
		return statusDesc;
	}
}
