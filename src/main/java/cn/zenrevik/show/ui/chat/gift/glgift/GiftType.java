/*
 * Maps a gift count to an animated layout type and, as a side effect, sets the shared sprite
 * display duration.
 */
package cn.zenrevik.show.ui.chat.gift.glgift;

public enum GiftType {
    TYPE_NONE, TYPE_50, TYPE_99, TYPE_200, TYPE_300, TYPE_520, TYPE_999, TYPE_1314, TYPE_3344, TYPE_9999;

    /**
     * Only exact counts match, so 100 or 500 give TYPE_NONE.
     */
    public static GiftType fromCount(int count) {
    	// 根据礼物个数设置礼物动画显示时长
    	applyDuration(count);
        if (count == 50) {
            return TYPE_50;
        } else if (count == 99) {
            return TYPE_99;
        } else if (count == 200) {
            return TYPE_200;
        } else if (count == 300) {
            return TYPE_300;
        } else if (count == 520) {
            return TYPE_520;
        } else if (count == 999) {
            return TYPE_999;
        } else if (count == 1314) {
            return TYPE_1314;
        } else if (count == 3344) {
            return TYPE_3344;
        } else if (count == 9999) {
            return TYPE_9999;
        } else {
            return TYPE_NONE;
        }

    }

    /**
     * 50 to 99 gives 7000 ms, 100 to 300 gives 8000, 520 to 999 gives 9000, 1314 to 3344 gives
     * 11000, and 9999 or more gives 12000. Gaps such as 500, and counts below 50, get 6000. This
     * runs before the match, so TYPE_NONE counts also set a duration.
     */
    private static void applyDuration(int count) {
		if (count >= 50 && count <= 99) {
			GLGiftSprite.DISPLAY_DURATION = 7000;
		} else if (count >= 100 && count <= 300) {
			GLGiftSprite.DISPLAY_DURATION = 8000;
		} else if (count >= 520 && count <= 999) {
			GLGiftSprite.DISPLAY_DURATION = 9000;
		} else if (count >= 1314 && count <= 3344) {
			GLGiftSprite.DISPLAY_DURATION = 11000;
		} else if (count >= 9999) {
			GLGiftSprite.DISPLAY_DURATION = 12000;
		} else {
			GLGiftSprite.DISPLAY_DURATION = 6000;
		}
	}
}
