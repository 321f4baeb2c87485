/*
 * A Runnable that performs one HTTP request to a fixed URL with a Referer header. It passes the
 * response, which may be null, to a ResponseHandler on whatever thread runs it.
 */
package cn.zenrevik.show.mod.response;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.http.HttpSession;
import cn.zenrevik.show.base.utils.LiveUrls;

public class HttpTask implements Runnable {
    private ResponseHandler callback = null;
    private boolean cancelled = false;
    private String url = null;

    public HttpTask(String url, ResponseHandler callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpSession session = new HttpSession();
        session.addHeader("Referer", LiveUrls.webHost);
        HttpResponse response = session.request(this.url);
        // a cancelled task drops the response
        if (!this.cancelled && this.callback != null) {
            this.callback.onResponse(response);
        }
    }

    /**
     * Suppresses delivery only. Calling this after onResponse has started has no effect.
     */
    public void cancel() {
        this.cancelled = true;
    }
}
