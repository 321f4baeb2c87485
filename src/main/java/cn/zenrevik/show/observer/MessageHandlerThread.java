/*
 * Supplies an Android Handler, either on a newly started HandlerThread named
 * core.ThreadMessageHandler or on a caller-given Looper. In the Looper case no thread is created
 * and the thread field stays null.
 */
package cn.zenrevik.show.observer;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * 新建线程
 */
public final class MessageHandlerThread {

    private HandlerThread thread = null;
    private Handler handler = null;

    public Handler getHandler() {
        return handler;
    }

    public MessageHandlerThread() {
        thread = new HandlerThread("core.ThreadMessageHandler");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public MessageHandlerThread(Looper loop) {
        handler = new Handler(loop);
    }

}
