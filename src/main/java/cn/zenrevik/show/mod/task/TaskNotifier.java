/*
 * Sends playback-window events to the observers registered under the data observer type. Each
 * static method wraps one VolumeCallback method in an ObserverManager callback and forwards its
 * arguments unchanged, captured as finals. The methods near the end are alternate names: three
 * forward to notifyStatus and two to notifyClear. TaskMgrImpl uses notifyEnabled to publish the
 * red-dot flag.
 */
package cn.zenrevik.show.mod.task;

import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.callback.VolumeCallback;

public final class TaskNotifier {

	/**
	 * The status goes to onVolumeChanged. showFloatWindow, notifyPlayState and notifyTask all end
	 * up here.
	 */
	public static void notifyStatus(final int status) {
		ObserverManager.notifyObservers(ObserverType.OBSERVER_DATA,
				new ObserverManager.ObserverCallback<VolumeCallback>() {

			@Override
			public void call() {
				observer.onVolumeChanged(status);
			}
		});
	}
	
	/**
	 * Takes no arguments and calls onShow on each notified observer.
	 */
	public static void notifyRefresh() {
		ObserverManager.notifyObservers(ObserverType.OBSERVER_DATA,
				new ObserverManager.ObserverCallback<VolumeCallback>() {

			@Override
			public void call() {
				observer.onShow();
			}
		});
	}
	
	/**
	 * Calls onReset. hideFloatWindow and notifyPlayResume route here.
	 */
	public static void notifyClear() {
		ObserverManager.notifyObservers(ObserverType.OBSERVER_DATA,
				new ObserverManager.ObserverCallback<VolumeCallback>() {

			@Override
			public void call() {
				observer.onReset();
			}
		});
	}
	
	/**
	 * TaskMgrImpl passes false when the red-dot request fails, and otherwise passes its computed
	 * show flag.
	 */
	public static void notifyEnabled(final boolean enabled) {
		ObserverManager.notifyObservers(ObserverType.OBSERVER_DATA,
				new ObserverManager.ObserverCallback<VolumeCallback>() {

			@Override
			public void call() {
				observer.onEnabled(enabled);
			}
		});
	}
	
	/**
	 * position and color reach onVolumeSet in that order.
	 */
	public static void notifyProgress(final int position, final int color) {
		ObserverManager.notifyObservers(ObserverType.OBSERVER_DATA,
				new ObserverManager.ObserverCallback<VolumeCallback>() {

			@Override
			public void call() {
				observer.onVolumeSet(position, color);
			}
		});
	}
	
	/**
	 * Passes position and positionOffset straight to onVolumeScaled without changes.
	 */
	public static void notifyScore(final int position, final float positionOffset) {
		ObserverManager.notifyObservers(ObserverType.OBSERVER_DATA,
				new ObserverManager.ObserverCallback<VolumeCallback>() {

			@Override
			public void call() {
				observer.onVolumeScaled(position, positionOffset);
			}
		});
	}
	
	/**
	 * index and msg reach onVolumeLabel in that order.
	 */
	public static void notifyMessage(final int index, final String msg) {
		ObserverManager.notifyObservers(ObserverType.OBSERVER_DATA,
				new ObserverManager.ObserverCallback<VolumeCallback>() {

			@Override
			public void call() {
				observer.onVolumeLabel(index, msg);
			}
		});
	}
	
	/**
	 * The show flag is delivered as the argument of onMuted.
	 */
	public static void notifyVisible(final boolean show) {
		ObserverManager.notifyObservers(ObserverType.OBSERVER_DATA,
				new ObserverManager.ObserverCallback<VolumeCallback>() {

			@Override
			public void call() {
				observer.onMuted(show);
			}
		});
	}

	/* Names the live rooms use for the floating play window. */

	/** The room is left while playing on: the floating window shows with the given state. */
	public static void showFloatWindow(int status) {
		notifyStatus(status);
	}

	public static void notifyPlayState(int status) {
		notifyStatus(status);
	}

	public static void notifyTask(int status) {
		notifyStatus(status);
	}

	/** The room took its surface back: the floating window goes away. */
	public static void hideFloatWindow() {
		notifyClear();
	}

	public static void notifyPlayResume() {
		notifyClear();
	}
}
