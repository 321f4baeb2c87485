/*
 * Plays keyword text through a GL keyword view inflated from a view stub with the main activity's
 * inflater, and forwards clear, pause and resume calls to it. The two-argument constructor
 * inflates from the keyword stub only when its flag is true, and the one-argument constructor
 * inflates from the gift stub. If no view exists yet, showKeyword inflates from a third id.
 * showKeyword ignores empty text and passes a fixed count.
 */
package cn.zenrevik.show.ui.chat.gift.glgift;

import android.view.View;
import android.view.ViewStub;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.live.activities.MainActivity;

public class KeyWordViewHolder {
    private View parentView;
    private GLKeyWordView keywordView;

    /**
     * With the flag false nothing is inflated here, and the view is created on the first non-empty
     * showKeyword.
     */
    public KeyWordViewHolder(View parentView, boolean noviewstub) {
        this.parentView = parentView;
        if (noviewstub) {
            ViewStub viewStub = (ViewStub) parentView.findViewById(R.id.glkeyword_viewstub);
            viewStub.setLayoutInflater(MainActivity.getInstance().getLayoutInflater());
            keywordView = (GLKeyWordView) viewStub.inflate();
        }
    }

    public KeyWordViewHolder(View parentView) {
        this.parentView = parentView;
        ViewStub viewStub = (ViewStub) parentView.findViewById(R.id.glgift_viewstub);
        viewStub.setLayoutInflater(MainActivity.getInstance().getLayoutInflater());
        keywordView = (GLKeyWordView) viewStub.inflate();
    }

    public void showKeyword(String text) {
        if (StringUtils.isNotEmpty(text)) {
            if (keywordView == null) {
                // This lazy path looks up a different id than either constructor, so the parent
                // layout must contain that stub whenever no view was inflated earlier.
                ViewStub viewStub = (ViewStub) parentView.findViewById(R.id.gift_glkeywordview);
                viewStub.setLayoutInflater(MainActivity.getInstance().getLayoutInflater());
                keywordView = (GLKeyWordView) viewStub.inflate();
            }
        } else {
            return;
        }
        // roundTier(24) returns 24 because 24 is below the first tier of 50, so every keyword is
        // shown with a count of 24.
        keywordView.setKeyWord(text, roundTier(24));
    }

    /**
     * Plays the keyword with a tiered count through playKeyWordTimes instead of setKeyWord.
     */
    private void renderKeyword(String text, int count) {
        keywordView.playKeyWordTimes(text, roundTier(count));
    }

    private void render() {
        keywordView.requestRender();
    }


    /**
     * Uses the same tiers as the gift holder. Counts under 50 pass through and higher counts snap
     * down to the nearest tier, so 400 gives 300 and anything from 9999 up gives 9999.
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
        if (keywordView != null) {
            keywordView.clearGifts();
        }
    }

    public void pause() {
        if (keywordView != null) {
            keywordView.pause();
        }
    }

    public void resume() {
        if (keywordView != null) {
            keywordView.resume();
        }
    }
}
