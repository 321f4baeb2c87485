/*
 * Shared executor for background work: one static pool of daemon threads named KwThreadPool-N.
 * Tasks wait in an unbounded queue once all threads are busy, and idle threads exit after 30
 * seconds, core threads included.
 */
package cn.zenrevik.jx.base.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 公用线程池，后台任务（网络请求、文件读写）都从这里跑；最多 16 个线程，闲置 30 秒回收
 */
public final class KwThreadPool {
    private static final int MAX_SIZE = 16;

    private static final AtomicInteger threadSeq = new AtomicInteger(1);

    // with an unbounded queue a pool never grows past its core size: the core is the maximum, and idle threads go
    private static final ThreadPoolExecutor pool = new ThreadPoolExecutor(MAX_SIZE, MAX_SIZE, 30L,
            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "KwThreadPool-" + threadSeq.getAndIncrement());
            // Daemon threads do not keep the process's JVM alive while tasks are still queued.
            t.setDaemon(true);
            return t;
        }
    });

    static {
        // Lets core threads time out as well; without this, the 16 threads would stay alive once
        // started.
        pool.allowCoreThreadTimeOut(true);
    }

    private KwThreadPool() {
    }

    public static void runThread(Runnable task) {
        if (task == null) {
            // A null task is dropped here instead of reaching execute, which throws a
            // NullPointerException on null.
            return;
        }
        pool.execute(task);
    }
}
