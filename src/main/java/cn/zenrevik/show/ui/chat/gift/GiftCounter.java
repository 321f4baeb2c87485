/*
 * Tracks how many units of one GiftCommand remain. The count starts at the command's quantity.
 * consume takes one off, and add puts more on until stop is called. A listener set through
 * setListener hears every change that add makes.
 */
package cn.zenrevik.show.ui.chat.gift;

import cn.zenrevik.show.base.utils.ErrorReporter;
import cn.zenrevik.show.ui.chat.c.GiftCommand;

/**
 * 礼物计数器
 */
public class GiftCounter {

	private int remaining;
	private int consumed;
	private boolean stopped = false;
	private CounterListener listener;
	private GiftCommand target;

	public GiftCounter(GiftCommand target) {
		this.target = target;
		this.consumed = 0;
		this.remaining = target.getQuantity();
	}

	public void setListener(CounterListener l) {
		this.listener = l;
	}

	public GiftCommand getTarget() {
		return target;
	}

	/**
	 * Returns the running total consumed, so a quantity of 2 gives 1 and then 2.
	 * ErrorReporter.check receives whether remaining is still zero or more.
	 */
	public int consume() {
		consumed++;
		remaining--;
		ErrorReporter.check(remaining >= 0);
		return consumed;
	}

	public void stop() {
		stopped = true;
	}

	public boolean addOne() {
		return add(1);
	}

	/**
	 * Once stopped, this returns false and changes nothing. A delta of zero or less counts as 1,
	 * so add(-3) adds 1.
	 */
	public boolean add(int delta) {
		if (stopped) {
			return false;
		}
		if (delta <= 0) {
			delta = 1;
		}
		remaining += delta;
		if (null != listener) {
			listener.onCountChanged(remaining);
		}
		return true;
	}

	public int getRemaining() {
		return remaining;
	}

	public void reset() {
		remaining = 0;
	}

	/**
	 * Gives the target's price, or 0 when there is no target.
	 */
	public int getTargetValue() {
		if (null != target) {
			return target.getPrice();
		}
		return 0;
	}

	public boolean matches(GiftCommand cmd) {
		return target.equals(cmd);
	}

	public interface CounterListener {
		void onCountChanged(int newCount);
	}

}
