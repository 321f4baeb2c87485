/*
 * Checks conditions and, when one is false, logs an error with a message and a stack trace through
 * LogMgr, then returns so the caller carries on. The many public names all funnel into check(ok,
 * msg) or assertWithException. Both end in fail, the only place that counts reports and writes the
 * log. Thread and readiness checks feed main-looper and BaseInit.getApp state into the same path.
 * init only sets a flag that isInited reads.
 */
package cn.zenrevik.show.base.utils;

import android.os.Looper;

import cn.zenrevik.jx.base.log.LogMgr;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 断言与错误上报：条件不成立时记一条带调用栈的错误日志，不打断调用方
 */
public final class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    /**
     * Set by init and read only by isInited; no check here depends on it.
     */
    private static volatile boolean inited = false;
    /**
     * Raised once per logged failure in fail and never reset.
     */
    private static volatile int reportCount = 0;

    private ErrorReporter() {
    }

    public static void init() {
        inited = true;
    }

    public static boolean isInited() {
        return inited;
    }

    /**
     * Number of broken checks and reports logged so far.
     */
    public static int getReportCount() {
        return reportCount;
    }

    /**
     * Same as checkThread.
     */
    public static void check() {
        checkThread();
    }

    public static void check(boolean ok) {
        check(ok, (String) null);
    }

    public static void check(boolean ok, String msg) {
        if (!ok) {
            fail(msg, null);
        }
    }

    public static void check(boolean ok, Throwable t) {
        assertWithException(ok, t);
    }

    public static void assertTrue(boolean ok) {
        check(ok, (String) null);
    }

    public static void require(boolean ok) {
        check(ok, (String) null);
    }

    /**
     * Logs unconditionally, for code paths that should not be reached.
     */
    public static void checkState() {
        fail("unexpected state", null);
    }

    public static void checkState(boolean ok) {
        check(ok, "unexpected state");
    }

    public static void assertWithMessage(boolean ok, String msg) {
        check(ok, msg);
    }

    public static void assertWithException(boolean ok, Throwable t) {
        if (!ok) {
            fail(null, t);
        }
    }

    public static void report(boolean ok) {
        check(ok, (String) null);
    }

    public static void report(boolean ok, Throwable t) {
        assertWithException(ok, t);
    }

    public static void report(boolean ok, String msg) {
        check(ok, msg);
    }

    public static void reportUnexpected() {
        fail("unexpected call", null);
    }

    public static void checkNotNull(Object o) {
        check(o != null, "null value");
    }

    public static void assertNotNull(Object o) {
        checkNotNull(o);
    }

    public static void reportIfNull(Object o) {
        checkNotNull(o);
    }

    /**
     * The SDK context must be set before the call.
     */
    public static void assertReady() {
        check(cn.zenrevik.jx.base.BaseInit.getApp() != null, "sdk not initialized");
    }

    /**
     * The call must come from the main thread.
     */
    public static void checkThread() {
        // Looper.myLooper() is null on a thread without a looper, so such threads also fail this
        // check.
        check(Looper.myLooper() == Looper.getMainLooper(), "not on main thread");
    }

    public static void checkCaller() {
        checkThread();
    }

    public static void verifyCaller() {
        checkThread();
    }

    public static void checkType(Class<?> cls, Object o) {
        // A null class or a null object skips the check and logs nothing; otherwise the message
        // names both classes.
        if (cls != null && o != null) {
            check(cls.isInstance(o), o.getClass().getName() + " is no " + cls.getName());
        }
    }

    public static String stackTrace() {
        return getStackTrace(new Throwable());
    }

    public static String stackTraceOf(Throwable t) {
        return getStackTrace(t);
    }

    public static String getStackTrace(Throwable t) {
        // A null throwable yields an empty string rather than the text null.
        if (t == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    private static void fail(String msg, Throwable t) {
        reportCount++;
        // Without a given throwable, a new one is made here so the log shows the call chain
        // through fail back to the broken check; a null msg still gives a trace.
        Throwable where = t != null ? t : new Throwable(msg);
        // A message, when present, goes on its own line before the trace.
        LogMgr.e(TAG, (msg == null ? "" : msg + "\n") + getStackTrace(where));
    }
}
