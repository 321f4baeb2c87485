/*
 * Destination for one formatted event line; write reports success as a boolean.
 */
package cn.zenrevik.show.base.stat.sink;

public interface LogSink {
	
	public boolean write(String logMsg);
}
