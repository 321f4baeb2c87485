/*
 * Base type for the song-list reply parsers: a request task calls onResponse on its worker thread
 * with the raw response, which may be null.
 */
package cn.zenrevik.show.mod.songlist;

import cn.zenrevik.show.base.http.HttpResponse;

public abstract class ResponseHandler {

    protected abstract void onStart();
	
	/**
	 * 在工作线程中执行
	 * @param resp
	 */
	public abstract void onResponse(HttpResponse resp);

}
