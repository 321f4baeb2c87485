/*
 * Performs one HTTP request for a URL with a Referer header set to LiveUrls.webHost on a pool
 * thread, then passes the response to the callback unless cancel was called first.
 */
package cn.zenrevik.show.mod.chat;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.http.HttpSession;
import cn.zenrevik.show.base.utils.LiveUrls;

public class RequestTask implements Runnable{

    private boolean cancelled = false;
    private String url = null;
    private ResponseCallback callback = null;

    public RequestTask(String url, ResponseCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpSession session = new HttpSession();

        session.addHeader("Referer", LiveUrls.webHost);
        HttpResponse response = session.request(url);
        if(cancelled) return;

        if(null != callback){
            callback.onResponse(response);
        }
    }

    /**
     * Only checked after the request returns, so cancelling drops the response but does not stop
     * the request.
     */
    public void cancel(){
        cancelled = true;
    }

}
