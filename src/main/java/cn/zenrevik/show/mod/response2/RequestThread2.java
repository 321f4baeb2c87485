package cn.zenrevik.show.mod.response2;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.http.HttpSession;

public class RequestThread2 extends Thread {

    boolean cancelled = false;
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
        synchronized (this) {
            finished = true;
        }
        HttpSession session = new HttpSession();
        HttpResponse response = session.request(url);
        listener.onResponse(response);
    }

    synchronized public boolean isFinished() {
        return finished;
    }
}
