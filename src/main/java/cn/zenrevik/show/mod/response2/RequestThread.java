/*
 * Runs one POST on its own thread through a new HttpSession and hands the response to the given
 * callback, unless cancel was called first.
 */
package cn.zenrevik.show.mod.response2;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.http.HttpSession;

public class RequestThread extends Thread {
    /**
     * The field is volatile so that a cancel from another thread is seen by run.
     */
    volatile boolean cancelled = false;
    ResponseCallback handler = null;
    String url = null;
    byte[] body = null;
    boolean running = false;

    public RequestThread(ResponseCallback handler, String url, byte[] body) {
        this.handler = handler;
        this.url = url;
        this.body = body;
    }

    public void cancel() {
        this.cancelled = true;
    }

    @Override
    public void run() {
        super.run();
        synchronized (this) {
            running = true;
        }
        HttpSession session = new HttpSession();
        HttpResponse response = session.post(url, body);
        // Cancelling only stops delivery; the post itself runs to the end, and a cancel that
        // arrives after this check still lets onResponse run.
        if (!cancelled) {
            handler.onResponse(response);
        }
    }

    /**
     * running becomes true once run starts and is never reset here, so this reports that the
     * thread has started, not that the request is still in progress.
     */
    synchronized public boolean isRunning() {
        return running;
    }
}
