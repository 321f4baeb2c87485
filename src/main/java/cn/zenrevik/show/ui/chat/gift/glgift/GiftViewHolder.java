/*
 * Holds a GL gift view inflated from a view stub in the given parent with the main activity's
 * inflater, and forwards display, clear, pause and resume calls to it. showGift ignores empty text
 * and inflates the view if it is still missing. It then passes the count on snapped down to a
 * fixed tier.
 */
package cn.zenrevik.show.ui.chat.gift.glgift;

import android.view.View;
import android.view.ViewStub;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.live.activities.MainActivity;

public class GiftViewHolder {
    private View parentView;
    private GLGiftView giftView;

    /**
     * Inflates at construction, so the parent must contain the stub and MainActivity.getInstance()
     * must already return an activity.
     */
    public GiftViewHolder(View parentView) {
        this.parentView = parentView;
        ViewStub viewStub = (ViewStub) parentView.findViewById(R.id.glgift_viewstub);
        viewStub.setLayoutInflater(MainActivity.getInstance().getLayoutInflater());
        giftView = (GLGiftView) viewStub.inflate();
    }

    public void showGift(String text, int count) {
        if (StringUtils.isNotEmpty(text)) {
            if (giftView == null) {
                // A ViewStub is removed from its parent once inflated, so this path can find the
                // stub only while it is still in the layout.
                ViewStub viewStub = (ViewStub) parentView.findViewById(R.id.glgift_viewstub);
                viewStub.setLayoutInflater(MainActivity.getInstance().getLayoutInflater());
                giftView = (GLGiftView) viewStub.inflate();
            }
        } else {
            return;
        }
        renderGift(text, count);
    }

    private void renderGift(String text, int count) {
        giftView.playTextTimes(text, roundTier(count));
    }

    private void render() {
        giftView.requestRender();
    }


    /**
     * Snaps a count down to the highest tier not above it. Counts below 50 are returned unchanged,
     * 150 gives 99, 520 stays 520, 1000 gives 999, and anything from 9999 up gives 9999.
     */
    private int roundTier(int repeat) {
        int[] levels = {50, 99, 200, 300, 520, 999, 1314, 3344, 9999};
        if (repeat < levels[0]) {
            return repeat;
        }
        if (repeat >= levels[levels.length - 1]) {
            return levels[levels.length - 1];
        }
        for (int i = 0; i < levels.length - 1; i++) {
            if (repeat >= levels[i] && repeat < levels[i + 1]) {
                return levels[i];
            }
        }
        return repeat;
    }

    public void clearGifts() {
        if (giftView != null) {
            giftView.clearGifts();
        }
    }

    public void pause() {
        if (giftView != null) {
            giftView.pause();
        }
    }

    public void resume() {
        if (giftView != null) {
            giftView.resume();
        }
    }

    public int getGiftCount() {
        return giftView.getGiftsLength();
    }

    /**
     * Reports false when no view has been inflated.
     */
    public boolean isPaused() {
        if (giftView != null) {
            return giftView.isPaused();
        }
        return false;
    }
}
