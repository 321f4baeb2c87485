/*
 * Builds the sink chain once, then sends each posted event to it on one background daemon thread,
 * so events are written one at a time in the order they were posted. init must run before post,
 * because each task captures the sink as it stands at the moment post is called.
 */
package cn.zenrevik.show.base.stat;

import cn.zenrevik.jx.base.utils.KwDirs;
import cn.zenrevik.show.base.utils.AppInfo;
import cn.zenrevik.show.base.utils.ErrorReporter;
import cn.zenrevik.show.base.stat.sink.CompositeSink;
import cn.zenrevik.show.base.stat.sink.FileSink;
import cn.zenrevik.show.base.stat.sink.HttpSink;
import cn.zenrevik.show.base.stat.sink.LogCatSink;
import cn.zenrevik.show.base.stat.sink.LogSink;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class EventDispatcher {
	
	private static ExecutorService executor = Executors.newSingleThreadExecutor(new DaemonThreadFactory());
	
	private static LogSink sink;
		
	public static void init(String addr) { 
		ErrorReporter.checkCaller();
		// A second call is reported as an error and then ignored, so the first sink stays in
		// place.
		ErrorReporter.check(sink == null);

		if(sink!=null){
			return;
		}

		CompositeSink compositeSink = new CompositeSink();

		String cacheName;
		cacheName = KwDirs.getDir(KwDirs.LOG) + "offline.log";
		// The network sink is always added; debug builds also get a file named by a millisecond
		// timestamp, so each init gets its own file, plus logcat output.
		HttpSink httpSink=new HttpSink(addr, cacheName);
		compositeSink.add(httpSink);
		
	    if(AppInfo.isDebugMode()){
	    	String fileName;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
			String currentDate = sdf.format(new Date());
			fileName = KwDirs.getDir(KwDirs.LOG) + String.format("stat_%s.log",currentDate);
			FileSink fileSink=new FileSink(fileName);
			compositeSink.add(fileSink);
			compositeSink.add(LogCatSink.getInstance());
		}
		
		sink=compositeSink;
	}
	
	public static void post(EventBuilder builder) {
		// A null builder is dropped here and never reaches the queue.
		if(builder == null) {
			return;
		}
		
		executor.submit(new SendTask(builder, sink));
	}
	
	/**
	 * 封装线程池的ThreadFactory，让线程池里的线程都为精灵线程。
	 *
	 */
	private static class DaemonThreadFactory implements ThreadFactory {

		@Override
		public Thread newThread(Runnable runnable) {
			Thread t = new Thread(runnable);
			t.setDaemon(true);
			return t;
		}
		
	}
}
