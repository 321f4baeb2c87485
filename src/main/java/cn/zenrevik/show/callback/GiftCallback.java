/*
 * Declares one callback delivering a GiftItem to an Observer2 implementer.
 */
package cn.zenrevik.show.callback;

import cn.zenrevik.show.observer.Observer2;
import cn.zenrevik.show.ui.chat.gift.GiftItem;

public interface GiftCallback extends Observer2 {
    void onGiftSelected(GiftItem giftItem);
}
