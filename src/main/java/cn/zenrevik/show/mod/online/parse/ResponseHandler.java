/*
 * Base for the parsers that RequestThread calls with each fetched HttpResponse; subclasses decode
 * it and publish the result themselves.
 */
package cn.zenrevik.show.mod.online.parse;

import cn.zenrevik.show.base.http.HttpResponse;

public abstract class ResponseHandler {

	public abstract void onResponse(HttpResponse response);

	protected abstract void onFinish();

}
