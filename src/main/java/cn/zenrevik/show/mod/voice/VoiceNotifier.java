/*
 * Broadcasts recognition progress to each observer registered under OBSERVER_VOICE2TEXT, handled
 * as a ShowStatusCallback. notifyReset calls onReady when speech begins, and notifyResult passes
 * the success flag, the recognised text and the error code to onStatus.
 */
package cn.zenrevik.show.mod.voice;

import cn.zenrevik.show.callback.ShowStatusCallback;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;

public class VoiceNotifier {

	/** 识别进行中等待回调的时候，先将黑框渐隐消失 */
	public static void notifyReset() {
		ObserverManager.notifyObservers(ObserverType.OBSERVER_VOICE2TEXT,
				new ObserverManager.ObserverCallback<ShowStatusCallback>() {
					@Override
					public void call() {
						observer.onReady();
					}
				});
	}

	/**
	 * 识别结束的通知
	 * 
	 * @param success
	 *            是否识别成功
	 * @param result
	 *            识别结果文本
	 */
	public static void notifyResult(final boolean success,
			final String result, final int errorCode) {
		ObserverManager.notifyObservers(ObserverType.OBSERVER_VOICE2TEXT,
				new ObserverManager.ObserverCallback<ShowStatusCallback>() {
					@Override
					public void call() {
						// The parameters are final so that the anonymous callback can read them
						// whenever the dispatch runs.
						observer.onStatus(success, result, errorCode);
					}
				});
	}
}
