/*
 * Base type for handlers that take an HttpResponse, plus a finish hook.
 */
package cn.zenrevik.show.mod.response2;

import cn.zenrevik.show.base.http.HttpResponse;

public abstract class ResponseCallback {

	public abstract void onResponse(HttpResponse response);
	
	protected abstract void onFinish();
	
}
