/*
 * Static pass-through to ErrorReporter: checkState forwards the condition alone, and the
 * two-argument form forwards it with a Throwable for the report.
 */
package cn.zenrevik.show.base.utils;

/**
 * 状态检查：不成立时经 ErrorReporter 记录，不打断调用方
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static void checkState(boolean ok) {
        ErrorReporter.checkState(ok);
    }

    public static void checkState(boolean ok, Throwable t) {
        ErrorReporter.assertWithException(ok, t);
    }
}
