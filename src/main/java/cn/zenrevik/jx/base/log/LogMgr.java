/*
 * Static logging front end. init reads a saved level name from the log preference file, builds a
 * MultiLogger and stores it in impl. With enable set, the MultiLogger holds logcat plus a dated
 * file; without it, only the file. Every a/e/w/i/d/v call forwards to impl, and calls made before
 * init are dropped because each method returns early while impl is null. init needs BaseInit.Init
 * to have run first, because it calls BaseInit.getApp, which throws otherwise.
 */
package cn.zenrevik.jx.base.log;

import cn.zenrevik.jx.base.BaseInit;
import cn.zenrevik.jx.base.config.ConfDef;
import cn.zenrevik.jx.base.log.api.LogFactory;
import cn.zenrevik.jx.base.log.core.Logger;
import cn.zenrevik.jx.base.log.core.MultiLogger;
import cn.zenrevik.jx.base.log.util.ThrowableFormatter;

import java.util.Calendar;
import java.util.Locale;

public final class LogMgr {
	
	private final static String DEBUG_FILE_OUT = "debug.log.out";

	private final static String TAG = LogMgr.class.getName();
	
	private static Logger impl = null;
	
	// 是否是调试模式
	private static volatile boolean mbDebug = false;

	private static volatile boolean mbTrace = true;

	private static LogSharedPreferenceUtil preferenceUtil;



	public static synchronized boolean isTrace() {
		return mbTrace;
	}

	public static synchronized void setTrace(boolean mbTrace) {
		LogMgr.mbTrace = mbTrace;
	}
	
	
	/**
	 * Maps a level name to an int. The values 2 to 7 match android.util.Log's VERBOSE to ASSERT
	 * priorities. "abnormal" gives 8, higher than all of them, and any other name, including a
	 * mistyped one, gives 0.
	 */
	static public int createLogType(String logType) {

		int type;
		switch (logType) {
			case "verbose":
				type = 2;
				break;
			case "debug":
				type = 3;
				break;
			case "info":
				type = 4;
				break;
			case "warn":
				type = 5;
				break;
			case "error":
				type = 6;
				break;
			case "assert1":
				type = 7;
				break;
			case "abnormal":
				type = 8;
				break;
			default:
				type = 0;
				break;
		}
		return type;
	}

	static public void init(boolean enable) {
		preferenceUtil= new LogSharedPreferenceUtil(BaseInit.getApp());
		// An empty saved value means no level was ever set, and each branch below then picks its
		// own default.
		String logType=preferenceUtil.readSharedPreferences(ConfDef.LOG_SETTING,"");
		//开启调试和日志
		if (enable) {
			final MultiLogger sub = new MultiLogger();
			sub.addLogger(LogFactory.getLogcatLogger());
			if(logType.equals(""))
			{
			  logType = "verbose";
			}
			Calendar  c=Calendar.getInstance();
			// Calendar.MONTH counts from 0, hence the +1. For level "verbose" in March the name
			// reads kwjx_log_verbose_<year>_3_<day>, so the name changes from day to day.
			String logName="kwjx_log_"+logType+"_"+c.get(Calendar.YEAR) + "_" + (c.get(Calendar.MONTH) + 1) + "_" + c.get(Calendar.DAY_OF_MONTH) ;
			sub.addLogger(LogFactory.createFileLogger("test", createLogType(logType), logName));
			impl = sub;
		// 开始日志但不开调试 //只开日志
		} else {
			final MultiLogger sub = new MultiLogger();
			if(logType.equals(""))
			{
			  logType = "abnormal";
			}
			Calendar  c=Calendar.getInstance();
			String logName="kwjx_log_"+logType+"_"+c.get(Calendar.YEAR) + "_" + (c.get(Calendar.MONTH) + 1) + "_" + c.get(Calendar.DAY_OF_MONTH) ;			
			sub.addLogger(LogFactory.createFileLogger("test",createLogType(logType), logName));
			impl = sub;
		}

	}

	static public synchronized boolean isDebug() {
		return mbDebug;
	}

	static public synchronized void setDebug(boolean enable) {
		mbDebug = enable;
	} 

	static public void a(String tag, String message) {
		if (null == impl)
			return;

		impl.wtf(tag, message);
	}

	static public void efmt(String tag, String fmt, Object... args)
	{
		if(null == impl)
			return;
		
		// Locale.US keeps formatted numbers the same on every device. A mismatch between fmt and
		// args throws from String.format here, before anything is logged.
		String msg = String.format(Locale.US, fmt, args);
		impl.error(tag, msg);
	}

	static public void wfmt(String tag, String fmt, Object... args) {
		if (null == impl)
			return;

		String msg = String.format(Locale.US, fmt, args);
		impl.warn(tag, msg);
	}
	
	static public void ifmt(String tag, String fmt, Object... args)
	{
		if(null == impl)
			return;
		
		String msg = String.format(Locale.US, fmt, args);
		impl.info(tag, msg);
	}
	
	static public void dfmt(String tag, String msg, Object... args)
	{
		if(null == impl)
			return;
		
		String logString = String.format(Locale.US, msg, args);
		impl.debug(tag, logString);
	}
	
	static public void vfmt(String tag, String msg, Object... args)
	{
		if(null == impl)
			return;
		
		String logString = String.format(Locale.US, msg, args);
		impl.verbose(tag, logString);
	}
	
	static public void v(String tag, String msg)
	{
		if (null == impl)
			return;
		    impl.verbose(tag, msg);
	}

	static public void d(String tag, String msg)
	{
		if(null == impl)
			return;
		
		impl.debug(tag, msg);
	}
	
	static public void i(String tag, String msg)
	{
		if(null == impl)
			return;
		
		impl.info(tag, msg);
	}

	static public void w(final String tag, final String msg) {
		if (null == impl)
			return;

		impl.warn(tag, msg);
	}
	
	static public void e(String tag, String msg)
	{
		if(null == impl)
			return;
		
		impl.error(tag, msg);
	}

	static public void e(String tag, Throwable e) {
		if (null == impl)
			return;

		// ThrowableFormatter turns the throwable into text so it goes through the same string
		// error path.
		impl.error(tag, ThrowableFormatter.format(e));
	}

	static private String PACKAGE_NAME = null;
	/**
	 * Walks the current stack and returns "File.java[Line: n] " for the first frame that is not
	 * native, not in Thread, and whose class name does not contain this package's name, so frames
	 * from the log package are skipped. Returns null if no frame qualifies.
	 */
	static public String getFileNameLineNum(){
		// The package name never changes, so it is looked up once and cached.
		if(PACKAGE_NAME == null){
			PACKAGE_NAME = LogMgr.class.getPackage().getName();
		}
		StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
		if(traceElements == null) {
			return null;
		}
		for(StackTraceElement e:traceElements){
			if (!e.isNativeMethod() && !e.getClassName().equals(Thread.class.getName()) && !e.getClassName().contains(PACKAGE_NAME)) {
				return e.getFileName() + "[Line: " + e.getLineNumber() + "] ";	
			}			
		}
		return null;
	}
}
