/*
 * Common logging interface with one method per level, each taking a tag and a message.
 */
package cn.zenrevik.jx.base.log.core;

public interface Logger {
    void verbose(String tag, String msg);
    void debug(String tag, String msg);
    void info(String tag, String msg);
    void warn(String tag, String msg);
    void error(String tag, String msg);
    void wtf(String tag, String msg);
}
