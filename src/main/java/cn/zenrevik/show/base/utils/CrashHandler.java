/*
 * Installs itself once as the default uncaught-exception handler. On a crash it logs the thread
 * name and stack trace, and then passes the crash to the handler that was installed before it.
 */
package cn.zenrevik.show.base.utils;

import cn.zenrevik.jx.base.log.LogMgr;

/**
 * 未捕获异常处理：记下崩溃日志后交回原来的处理器
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static CrashHandler instance;

    private final Thread.UncaughtExceptionHandler previous;

    private CrashHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    /**
     * The method is synchronized with an early return, so repeated calls never chain this handler
     * to itself.
     */
    public static synchronized void init() {
        if (instance != null) {
            return;
        }
        instance = new CrashHandler(Thread.getDefaultUncaughtExceptionHandler());
        Thread.setDefaultUncaughtExceptionHandler(instance);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        LogMgr.e(TAG, "crash in " + t.getName() + "\n" + ErrorReporter.getStackTrace(e));
        // The earlier handler still runs, so the usual crash behaviour follows the log.
        if (previous != null) {
            previous.uncaughtException(t, e);
        }
    }
}
