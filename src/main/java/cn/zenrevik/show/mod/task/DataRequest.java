/*
 * Holds the retry loop and JSON fetch shared by the request subclasses, plus an abort flag and an
 * optional result listener. requestWithRetry is the building block. requestJson wraps it and then
 * marks the object aborted and drops its listener, so any later retry loop on the same object
 * stops after its first failed attempt.
 */
package cn.zenrevik.show.mod.task;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.http.HttpSession;

import org.json.JSONException;
import org.json.JSONObject;

public class DataRequest {

	protected Listener listener;

	/**
	 * volatile so a flag set on one thread is seen by a retry loop running on another.
	 */
	volatile boolean aborted = false;

	/**
	 * Makes up to retryCount attempts, each with a fresh HttpSession, and returns the last
	 * response, which may be null or unsuccessful. A retryCount of 0 or less makes no request and
	 * returns null. With retryCount 3, two failures and then a success return the third response.
	 */
	protected HttpResponse requestWithRetry(String url, int retryCount) {
		HttpResponse resp = null;
		for (int i = retryCount; i > 0; --i) {
			resp = new HttpSession().request(url);
			if (resp != null && resp.isSuccess()) {
				break;
			}

			// stop retrying once aborted
			if (aborted) {
				break;
			}
		}

		return resp;
	}

	protected JSONObject requestJson(String url, int retryCount) {
		JSONObject jsonObj = null;
		HttpResponse resp = requestWithRetry(url, retryCount);
		if (resp != null && resp.isSuccess() && resp.getString() != null) {
			String data = resp.getString();
			LogMgr.e(getClass().getSimpleName(), "data:" + data);

			try {
				jsonObj = new JSONObject(data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Set on every path, success or not, so later requestWithRetry calls on this object give
		// up after one failed attempt.
		aborted = true;
		listener = null;
		return jsonObj;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void onComplete() {
	}

	public interface Listener {
		void onResult(boolean result);

		void onDualResult(boolean result, boolean followed);
	}
}
