/*
 * Turns a throwable into the full text printStackTrace writes, causes included, by printing into
 * an in-memory StringWriter; null becomes the text "null".
 */
package cn.zenrevik.jx.base.log.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 异常转成日志文本（含调用栈与 cause）
 */
public final class ThrowableFormatter {
    private ThrowableFormatter() {
    }

    public static String format(Throwable t) {
        if (t == null) {
            return "null";
        }
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
}
