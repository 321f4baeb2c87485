/*
 * Forwards each report unchanged to ErrorReporter, which logs a stack trace when ok is false.
 */
package cn.zenrevik.show.base.utils;

/**
 * 调试期上报，转给 ErrorReporter
 */
public final class DebugUtils {
    private DebugUtils() {
    }

    public static void report(boolean ok, Throwable t) {
        ErrorReporter.report(ok, t);
    }
}
