/*
 * Shows gift-fly items on a GiftFlyView2 one at a time, in arrival order. The head of the queue is
 * the item on screen. addItem shows an item at once only when it is the only entry. The view's
 * room callbacks drop the head and then show the next item or hide the view. clear empties the
 * queue and resets the view.
 */
package cn.zenrevik.show.ui.chat.gift;

import cn.zenrevik.jx.base.log.LogMgr;

import java.util.LinkedList;

public class GiftFlyQueue {

	private static final String TAG = "GiftFly";
	private LinkedList<GiftFlyItem> queue;
	private GiftFlyView2 view;

	public GiftFlyQueue(GiftFlyView2 view) {
		queue = new LinkedList<GiftFlyItem>();
		this.view = view;
		view.setListener(roomListener);
	}

	public void addItem(String jsonStr) {
		GiftFlyItem item = GiftFlyItem.parse(jsonStr);
		LogMgr.d(TAG, "addItem: item = " + item + " jsonStr = " + jsonStr);
		if (item == null) {
			return;
		}
		queue.addLast(item);
		// The item is shown only when the queue was empty before. Any later item waits behind the
		// head until a room callback moves the queue on.
		if (queue.size() == 1) {
			view.show(item);
		}
	}

	public void clear() {
		queue.clear();
		view.reset();
	}

	/**
	 * Removes the head, which is the item just shown, and then shows the new head. For a queue of
	 * A and B it shows B and keeps only B. For a queue of only A it hides the view and leaves the
	 * queue empty.
	 */
	private void showNext(boolean closeFirst) {
		if (queue.isEmpty()) {
			return;
		}
		queue.pollFirst();
		GiftFlyItem next = queue.peekFirst();
		if (next != null) {
			if (closeFirst) {
				view.suspend();
			}
			view.show(next);
		} else {
			view.hide();
		}
	}

	private GiftFlyRoomListener roomListener = new GiftFlyRoomListener() {
		@Override
		public void onRoomChanging() {
			LogMgr.d(TAG, "onRoomChanging isRoomChanging");
		}

		@Override
		public void onRoomChanged() {
			showNext(false);
		}

		@Override
		public void onRoomEntered() {
			// There must be an item waiting behind the one on screen, otherwise there is nothing
			// to switch to.
			if (queue.size() < 2) {
				return;
			}
			showNext(true);
		}

	};

	public interface GiftFlyRoomListener {
		void onRoomChanging();

		void onRoomChanged();

		void onRoomEntered();
	}

}
