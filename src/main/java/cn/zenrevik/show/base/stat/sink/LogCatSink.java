/*
 * Writes each message to the platform log at info level under a fixed tag, through one shared,
 * eagerly created instance.
 */
package cn.zenrevik.show.base.stat.sink;

import cn.zenrevik.jx.base.log.LogMgr;

public class LogCatSink implements LogSink {

	private static LogCatSink instance = new LogCatSink();

	private LogCatSink() {
	}

	public static LogCatSink getInstance() {
		return instance;
	}

	@Override
	public boolean write(String logMsg) {
		LogMgr.i("stat-LogCatSender", logMsg);
		return true;
	}
}
