/*
 * Runs on the dispatcher thread to turn one event into a full log line and write it to the sink.
 * The event's own pairs come first, then shared app, user, network and device fields are appended
 * in a fixed order, all in the same key=value|… format.
 */
package cn.zenrevik.show.base.stat;

import android.text.TextUtils;

import cn.zenrevik.show.base.utils.AppInfo;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ErrorReporter;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.stat.sink.LogSink;
import cn.zenrevik.show.manager.Modules;

/**
 * 发送指定的日志信息。
 */
public class SendTask implements Runnable {
	
	private String userId;
	
	private EventBuilder event;
	
	private LogSink sink;
	
	public SendTask(EventBuilder builder, LogSink sink) {
		this.event = builder;
		this.sink = sink;
		// Read at construction on the posting thread, so the user id is the one current when the
		// event was posted, not when it is sent.
		userId = Modules.getLiveModule().getUserId();
	}
	
	private String buildParams() {
		if(event == null) {
			ErrorReporter.check(false);
			return null;
		}
		

		StringBuilder deviceSB = new StringBuilder(50);
		deviceSB.append(android.os.Build.MANUFACTURER)
				.append(" ").append(android.os.Build.MODEL).append(" ")
				.append(android.os.Build.DEVICE);
		
		StringBuilder devInfoSB = new StringBuilder(50);
		// Shape is shortSide*longSide:totalMemoryMb:cpuMaxFreq; on append '*' stays as is but ':'
		// becomes %3A, and the spaces in dev become %20.
		devInfoSB.append(DeviceInfo.getScreenShortSide()).append('*')
				.append(DeviceInfo.getScreenLongSide()).append(':')
				.append(DeviceInfo.getTotalMemoryMb()).append(':')
				.append(DeviceInfo.getCpuMaxFreq());
	
		EventBuilder params = new EventBuilder(4096);
		params.appendAll(event)
			.appendString("appver", AppInfo.getVersionTag())
			.appendString("adid", DeviceInfo.getDeviceId2())
			.appendString("cid", AppInfo.getAppUid())
			.appendString("uid", userId)
			.appendString("chid", AppInfo.getChannel())
			.appendString("net", NetworkStateUtil.getNetworkName())
			.appendString("dev", deviceSB)
			.appendString("osv", android.os.Build.VERSION.RELEASE)
			.appendString("devinfo", devInfoSB);
			
	
		return params.toString();
	}
	
	@Override
	public void run() {
		ErrorReporter.checkNotNull(sink);
		String params = buildParams();
		// Empty params arise only from a null event, and then nothing is written.
		if (TextUtils.isEmpty(params)) {
			return;
		}
		
		sink.write(params);
	}
}
