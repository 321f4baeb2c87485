/*
 * Runs one song-list request with the Referer header on the thread that calls run, and passes the
 * response, possibly null, to its ResponseHandler there.
 */
package cn.zenrevik.show.mod.songlist;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.http.HttpSession;
import cn.zenrevik.show.base.utils.LiveUrls;

public class HandlerRequestTask implements Runnable {

	private boolean cancelled = false;
	private String url = null;
	private ResponseHandler handler = null;

	public HandlerRequestTask(String url, ResponseHandler handler) {
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {
		HttpSession session = new HttpSession();
		session.addHeader("Referer",LiveUrls.webHost);
		HttpResponse resp = session.request(this.url);

		// Checked only once the blocking request has returned; a cancelled task still completes
		// the request but skips the handler.
		if (this.cancelled) {
			return; 
		}
		this.handler.onResponse(resp);
	}

	public void cancel() {
		this.cancelled = true;
	}
}
