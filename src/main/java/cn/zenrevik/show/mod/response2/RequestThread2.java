/*
 * Thread that sends one HTTP request with no extra headers and hands the response to the callback
 * unless cancel was called. It then marks itself finished so callers can poll isFinished.
 */
package cn.zenrevik.show.mod.response2;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.http.HttpSession;

public class RequestThread2 extends Thread {

    volatile boolean cancelled = false;
    ResponseCallback listener = null;
    String url = null;
    boolean finished = false;

    public RequestThread2(ResponseCallback listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    public void cancel() {
        this.cancelled = true;
    }

    @Override
    public void run() {
        super.run();
        try {
            HttpSession session = new HttpSession();
            HttpResponse response = session.request(url);
            if (!cancelled) {
                listener.onResponse(response);
            }
        } finally {
            synchronized (this) {
                finished = true;
            }
        }
    }

    synchronized public boolean isFinished() {
        return finished;
    }
}
