/*
 * Forwards every call to each added logger in the order they were added, passing tag and message
 * unchanged, so one call can reach logcat and a file together.
 */
package cn.zenrevik.jx.base.log.core;

import java.util.ArrayList;

public class MultiLogger implements Logger {
    /**
     * Add loggers before other threads start logging, because the list is unsynchronized and its
     * iterator is fail-fast. A logger added twice receives each message twice, and a null entry
     * throws on the first call.
     */
    private ArrayList<Logger> loggers;

    public MultiLogger() {
        loggers = new ArrayList<>();
    }

    public void addLogger(Logger logger) {
        loggers.add(logger);
    }

    @Override
    public void verbose(String tag, String msg) {
        for (Logger l : loggers) {
            l.verbose(tag, msg);
        }
    }

    @Override
    public void debug(String tag, String msg) {
        for (Logger l : loggers) {
            l.debug(tag, msg);
        }
    }

    @Override
    public void info(String tag, String msg) {
        for (Logger l : loggers) {
            l.info(tag, msg);
        }
    }

    @Override
    public void warn(String tag, String msg) {
        for (Logger l : loggers) {
            l.warn(tag, msg);
        }
    }

    @Override
    public void error(String tag, String msg) {
        for (Logger l : loggers) {
            l.error(tag, msg);
        }
    }

    @Override
    public void wtf(String tag, String msg) {
        for (Logger l : loggers) {
            l.wtf(tag, msg);
        }
    }
}
