/*
 * Sends each level straight to Android logcat, with LogMgr.getFileNameLineNum() prefixed to the
 * message. There is no priority filter here. wtf goes through Log.e rather than Log.wtf.
 */
package cn.zenrevik.jx.base.log.core;

import android.util.Log;

import cn.zenrevik.jx.base.log.LogMgr;

public class LogcatLogger implements Logger {
    private LogcatLogger() {
    }

    public static LogcatLogger getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void verbose(String tag, String msg) {
        Log.v(tag, LogMgr.getFileNameLineNum() + msg);
    }

    @Override
    public void debug(String tag, String msg) {
        Log.d(tag, LogMgr.getFileNameLineNum() + msg);
    }

    @Override
    public void info(String tag, String msg) {
        Log.i(tag, LogMgr.getFileNameLineNum() + msg);
    }

    @Override
    public void warn(String tag, String msg) {
        Log.w(tag, LogMgr.getFileNameLineNum() + msg);
    }

    @Override
    public void error(String tag, String msg) {
        Log.e(tag, LogMgr.getFileNameLineNum() + msg);
    }

    @Override
    public void wtf(String tag, String msg) {
        Log.e(tag, LogMgr.getFileNameLineNum() + msg);
    }

    /**
     * The holder class is initialized on the first getInstance call, so the single instance is
     * created lazily, and class initialization runs only once even with concurrent callers.
     */
    private static class InstanceHolder {
        public static LogcatLogger instance = new LogcatLogger();
    }
}
