/*
 * Builds loggers: the shared logcat logger, or a queued file logger writing to "<LOG_DETAIL
 * dir><fileName>.log".
 */
package cn.zenrevik.jx.base.log.api;

import cn.zenrevik.jx.base.log.core.AsyncLogger;
import cn.zenrevik.jx.base.log.core.LogcatLogger;
import cn.zenrevik.jx.base.log.core.Logger;
import cn.zenrevik.jx.base.log.sink.FileLogWriter;
import cn.zenrevik.jx.base.utils.KwDirs;

public class LogFactory {
    public static Logger getLogcatLogger() {
        return LogcatLogger.getInstance();
    }

    public static Logger createFileLogger(String tag, int minPriority, String fileName) {
        // getDir returns the folder with a trailing separator, so fileName "app" gives
        // ".../log/detail/app.log".
        String path = KwDirs.getDir(KwDirs.LOG_DETAIL) + fileName + ".log";
        return new AsyncLogger(tag, minPriority, new FileLogWriter(path));
    }
}
