/*
 * Default PopupListener: dismissing closes the popup and opens the pay page, while both send
 * callbacks do nothing and return false.
 */
package cn.zenrevik.show.ui.chat.listener;

import android.widget.PopupWindow;

import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.ui.chat.gift.GiftItem;
import cn.zenrevik.show.ui.utils.JumpUtils;

public abstract class BasePopupListener implements PopupListener {
	@Override
	public void dismissPopup(PopupWindow popup) {
		popup.dismiss();
		JumpUtils.jumpToPayDetail(2);
	}

	@Override
	public boolean onGiftSend(GiftInfo gift, int count) {
		return false;
	}

	@Override
	public boolean onGiftItemSend(GiftItem item, int count) {
		return false;
	}
}
