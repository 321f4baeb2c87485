/*
 * Decides success only from the integer under "status". On success it passes the whole JSON to the
 * empty onBody; otherwise it calls handleFailure.
 */
package cn.zenrevik.show.base.model.result;

import cn.zenrevik.show.base.request.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 只根据status判断成功与否的简单结果
 */
public class StatusResponse extends BaseResult{	
	@Override
	public void parse(String content) throws JSONException {
		JSONObject json = new JSONObject(content);
		// Assigned before isSuccess, which reads it.
		this.status = getInt2(json, "status");
		if(isSuccess()){
			onBody(json);
		}else{
			handleFailure();
		}
	}

	@Override
	protected void onBody(Object body) throws JSONException {}
	
}
