/*
 * Counts calls atomically and runs a callback once, when the count reaches the target.
 */
package cn.zenrevik.show.base.utils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 一个线程安全的组件，包含一些count,当count达到一定的数目的时候，触发一个回调。
 */
public final class CountTrigger {
	private AtomicInteger counter = new AtomicInteger();
	private int target;
	private TriggerCallback callback;

	public CountTrigger(int target, TriggerCallback callback) {
		ErrorReporter.check(callback != null);
		this.target = target;
		this.callback = callback;
	}

	/**
	 * Fires only on the call where the count equals the target exactly, so calls after that never
	 * fire again.
	 */
	public void increment() {
		boolean execute = counter.addAndGet(1) == target;
		if(execute){
			fire();
		}
	}

	/**
	 * Clears the callback before invoking it, so it runs at most once, even after reset.
	 */
	public synchronized void fire() {
		if (callback != null) {
			TriggerCallback callback = this.callback;
			this.callback = null;
			callback.onTrigger();
		}
	}

	public void reset() {
		counter.set(0);
	}

	public static interface TriggerCallback {

		void onTrigger();
	}
}
