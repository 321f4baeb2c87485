/*
 * Appends each message to a file as UTF-8 text, prefixed by a [MM-dd HH:mm:ss.SSS] local timestamp
 * and followed by a blank line.
 */
package cn.zenrevik.show.base.stat.sink;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileSink implements LogSink {
	
	private String path;
	
	public FileSink(String path) {
		this.path = path;
	}

	@Override
	public boolean write(String logMsg) {
		FileOutputStream out = null;
		BufferedWriter writer = null;
		
		try{
			// The file is reopened in append mode on every write, so nothing stays open between
			// calls and earlier content is kept.
			out = new FileOutputStream(path, true);
			writer =new BufferedWriter(new OutputStreamWriter(out, "UTF-8"));
			SimpleDateFormat sdf=new SimpleDateFormat("[MM-dd HH:mm:ss.SSS]");
			String currentTime=sdf.format(new Date());
			writer.write(currentTime);
			writer.write(" ");
			writer.write(logMsg);
			writer.write("\n\n");
			writer.flush();
		} catch (IOException e) {
			try {
		        if(writer != null) {
		        	writer.close();
		        }
	        } catch (IOException e1) {
	        	
	        }
			// Clearing writer keeps finally from closing it a second time; after an IOException,
			// write returns false.
			writer = null;
			return false;
		} finally{
			try {
	            if(writer != null) {
	            	writer.close();
	            }
            } catch (IOException e) {
            	
            }
		}
		
		return true;
	}

}
