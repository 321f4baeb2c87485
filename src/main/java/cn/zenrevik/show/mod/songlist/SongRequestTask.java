/*
 * Runs one song request with the Referer header on the thread that calls run, and passes the
 * response, which may be null, to its ResponseHandler there.
 */
package cn.zenrevik.show.mod.songlist;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.http.HttpSession;
import cn.zenrevik.show.base.utils.LiveUrls;

public class SongRequestTask implements Runnable {

	private boolean cancelled = false;
	private String url = null;
	private ResponseHandler handler = null;

	public SongRequestTask(String url, ResponseHandler handler) {
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {
		HttpSession session = new HttpSession();
		session.addHeader("Referer", LiveUrls.webHost);
		HttpResponse resp = session.request(this.url); // 这里是同步阻塞的请求，返回数据

		if (this.cancelled) {
			return; // 如果取消了，也不用继续转调handler了
		}

		this.handler.onResponse(resp);
	}

	/**
	 * Only sets the flag that run reads after the request returns; a request already underway
	 * still runs to its end.
	 */
	public void cancel() {
		this.cancelled = true;
	}

}
