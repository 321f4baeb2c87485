/*
 * Callbacks a gift popup uses to hand off dismissal for recharge and to report gifts sent with
 * counts.
 */
package cn.zenrevik.show.ui.chat.listener;

import android.widget.PopupWindow;

import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.ui.chat.gift.GiftItem;

public interface PopupListener {
	void dismissPopup(PopupWindow popup);

	boolean onGiftSend(GiftInfo gift, int count);

	boolean onGiftItemSend(GiftItem item, int count);
}
