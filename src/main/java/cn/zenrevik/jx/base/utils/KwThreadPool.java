package cn.zenrevik.jx.base.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 公用线程池，后台任务（网络请求、文件读写）都从这里跑
 */
public final class KwThreadPool {
    private static final int CORE_SIZE = 4;
    private static final int MAX_SIZE = 16;

    private static final AtomicInteger threadSeq = new AtomicInteger(1);

    private static final ExecutorService pool = new ThreadPoolExecutor(CORE_SIZE, MAX_SIZE, 30L,
            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "KwThreadPool-" + threadSeq.getAndIncrement());
            t.setDaemon(true);
            return t;
        }
    });

    private KwThreadPool() {
    }

    public static void runThread(Runnable task) {
        if (task == null) {
            return;
        }
        pool.execute(task);
    }
}
