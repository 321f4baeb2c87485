/*
 * Pairs a GiftItem with a checked flag that starts false.
 */
package cn.zenrevik.show.ui.chat.adapter.a;

import cn.zenrevik.show.ui.chat.gift.GiftItem;

public class GiftSelection {
    private GiftItem gift;
    private boolean checked;

    public GiftSelection(GiftItem gift) {
        this.gift = gift;
    }

    public boolean matchesId(String id) {
        // Compares ids with equals on the gift's id, so a null gift or a null gift id throws
        // rather than returning false.
        return gift.getGiftId().equals(id);
    }

    public GiftItem getGift() {
        return gift;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
