/*
 * Runnable that sends one HTTP request with a Referer header of LiveUrls.webHost, on whatever
 * thread runs it. It passes the response to the callback unless cancel was called first.
 */
package cn.zenrevik.show.mod.response2;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.http.HttpSession;
import cn.zenrevik.show.base.utils.LiveUrls;

public class RequestTask implements Runnable {
    private boolean cancelled = false;
    private String url = null;
    private ResponseCallback listener = null;

    public RequestTask(String url, ResponseCallback listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void run() {
        HttpSession session = new HttpSession();
        session.addHeader("Referer", LiveUrls.webHost);
        HttpResponse response = session.request(url);
        // cancel does not stop a request already in flight; it only suppresses the callback once
        // the response arrives.
        if (cancelled) {
            return;
        }
        listener.onResponse(response);
    }

    public void cancel() {
        cancelled = true;
    }
}
