/*
 * Runs one blocking request with a Referer header on whatever thread executes it, then gives the
 * response to the handler.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.http.HttpSession;
import cn.zenrevik.show.base.utils.LiveUrls;

public class UrlRequestTask implements Runnable {


	private boolean cancelled = false;
	private String url = null;
	private ResponseHandler callback = null;

	public UrlRequestTask(String url, ResponseHandler callback) {
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void run() {
		HttpSession session = new HttpSession();
		session.addHeader("Referer", LiveUrls.webHost);
		HttpResponse response = session.request(url);
		// cancel does not stop a request in progress; it only drops the response once request
		// returns.
		if (cancelled) {
			return;
		}

		if (callback != null) {
			callback.onResponse(response);
		}
	}

	public void cancel() {
		this.cancelled = true;
	}

}
