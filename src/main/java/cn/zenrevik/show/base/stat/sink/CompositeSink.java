/*
 * Fans each message out to every added sink in insertion order, ignores their results and always
 * reports success.
 */
package cn.zenrevik.show.base.stat.sink;

import java.util.ArrayList;

public class CompositeSink implements LogSink {

	private ArrayList<LogSink> sinks = new ArrayList<LogSink>();

	public CompositeSink() {

	}

	@Override
	public boolean write(String logMsg) {
		for (LogSink sink : sinks) {
			sink.write(logMsg);
		}
		return true;
	}

	public void add(LogSink sink) {
		sinks.add(sink);
	}

	public void remove(LogSink sink) {
		sinks.remove(sink);
	}
}
