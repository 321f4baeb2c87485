/*
 * Callback contract for UrlRequestTask; onResponse may receive null, which subclasses check.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.show.base.http.HttpResponse;

public abstract class ResponseHandler {
	protected abstract void reset();

	public abstract void onResponse(HttpResponse response);
}
