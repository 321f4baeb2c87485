/*
 * Fetches one URL on its own thread and hands the response to the ResponseHandler given at
 * construction. HallPresenter starts it through KwThreadPool and keeps the instance as its busy
 * marker. The started flag is set under the instance lock so isStarted, also synchronized, reads
 * it consistently from another thread.
 */
package cn.zenrevik.show.mod.online.parse;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.http.HttpSession;

/**
 * 网络线程类，接收请求url，发送url后解析结果
 *
 */
public class RequestThread extends Thread{
    boolean cancelled;
    ResponseHandler handler;
    String url;
    boolean started;

    public RequestThread(ResponseHandler handler, String url) {
        this.cancelled = false;
        this.handler = null;
        this.url = null;
        this.started = false;
        this.handler = handler;
        this.url = url;
    }

    public void cancel() {
        this.cancelled = true;
    }

    public void run() {
        super.run();

        // Set before the blocking request, so isStarted turns true as soon as the fetch begins,
        // not when it ends.
        synchronized(this) {
            this.started = true;
        }

        // The fetch runs synchronously on this thread; the handler receives the response as
        // returned, and the handlers here treat null as a failure.
        HttpResponse res = (new HttpSession()).request(this.url);
        this.handler.onResponse(res);
    }

    public synchronized boolean isStarted() {
        return this.started;
    }
}
