/*
 * A single-line text view that shows one gift item at a time and, SHOW_MS after each show, calls
 * the queue's listener so the queue can move on. The pending runnable is the only state kept
 * between calls: show restarts it, and hide and suspend cancel it.
 */
package cn.zenrevik.show.ui.chat.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The fly-in gift line of the audio room, the display GiftFlyQueue drives: the head item is shown
 * for a while, then the queue is told the line has passed (onRoomChanged) and shows the next one.
 */
public class GiftFlyView extends TextView implements GiftFlyView2 {

	private static final long SHOW_MS = 5000;

	private GiftFlyQueue.GiftFlyRoomListener listener;

	private final Runnable passed = new Runnable() {
		@Override
		public void run() {
			if (listener != null) {
				listener.onRoomChanged();
			}
		}
	};

	public GiftFlyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setVisibility(GONE);
	}

	@Override
	public void setListener(GiftFlyQueue.GiftFlyRoomListener listener) {
		this.listener = listener;
	}

	@Override
	public void reset() {
		hide();
		setText("");
	}

	@Override
	public void show(GiftFlyItem item) {
		// Cancelling first means a second show within the 5000 ms restarts the full wait instead
		// of firing early.
		removeCallbacks(passed);
		setText(item.getFromNickname() + " 送给 " + item.getToNickname() + " " + item.getCount() + "个礼物");
		setVisibility(VISIBLE);
		postDelayed(passed, SHOW_MS);
	}

	@Override
	public void hide() {
		removeCallbacks(passed);
		setVisibility(GONE);
	}

	@Override
	public void suspend() {
		// Unlike hide, this leaves the line visible; only the timer stops, so the queue is not
		// told to advance.
		removeCallbacks(passed);
	}
}
