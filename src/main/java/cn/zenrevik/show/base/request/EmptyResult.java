/*
 * Result that keeps only the envelope status fields and ignores the reply body.
 */
package cn.zenrevik.show.base.request;

import org.json.JSONException;

/**
 * 空请求类，不需要解析服务器返回
 */
public class EmptyResult extends BaseResult {

	public EmptyResult() {
	}

	@Override
	protected void onBody(Object json) throws JSONException {

	}
}
