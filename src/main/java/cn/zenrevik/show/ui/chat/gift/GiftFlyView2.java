/*
 * Display surface driven by GiftFlyQueue, which registers its room listener through setListener.
 */
package cn.zenrevik.show.ui.chat.gift;

public interface GiftFlyView2 {

	void setListener(GiftFlyQueue.GiftFlyRoomListener listener);

	void reset();

	void show(GiftFlyItem item);

	void hide();

	void suspend();
	
}
