package cn.zenrevik.show.mod.voice;

import android.content.Context;

import cn.zenrevik.show.manager.ModuleLifecycle;

/**
 * 语音识别模块
 * 
 */
public interface VoiceRecognizer extends ModuleLifecycle {

	/** 启动本次识别 */
	boolean start(Context context);

	/** 手动停止本次识别 */
	void stop(Context context);

	// Other names the callers use for the same calls

	default boolean startRecord(Context context) {
		return start(context);
	}

	default void stopRecord(Context context) {
		stop(context);
	}
}
