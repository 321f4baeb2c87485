/*
 * Sink for formatted log lines; write reports whether the line was stored.
 */
package cn.zenrevik.jx.base.log.sink;

public interface LogWriter {
    boolean write(String msg);
}
