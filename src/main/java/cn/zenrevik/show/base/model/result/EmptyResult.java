/*
 * onBody is left empty, so the response body is never read and any state comes from BaseResult
 * alone.
 */
package cn.zenrevik.show.base.model.result;

import cn.zenrevik.show.base.request.BaseResult;

import org.json.JSONException;

/**
 * 空包，只有状态码，包体不做任何处理。
 */
public class EmptyResult extends BaseResult {
	@Override
	protected void onBody(Object body) throws JSONException {}
}
