/*
 * Writes each message and then a newline through a buffered wrapper, flushing right away.
 */
package cn.zenrevik.show.base.stat.sink;

import cn.zenrevik.jx.base.utils.StringUtils;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class StreamSink implements LogSink {

	private OutputStream out;
	
	public StreamSink(OutputStream out){
		// With a null stream, every write is skipped and still returns true.
		if(out != null) {
			this.out = new BufferedOutputStream(out);
		}
	}
	
	@Override
	public boolean write(String logMsg) {
		
		if(out != null) {
			try {
				out.write(StringUtils.strToByte(logMsg));
				out.write(StringUtils.strToByte("\n"));
				out.flush();
			} catch (IOException e) {
				return false;
			}
		}
		
		return true;
	}

}
