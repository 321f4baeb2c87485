/*
 * Clears the live module's current user, opens the followed-anchors screen, and waits for the
 * loading overlay to go. Exactly one view in the window may then carry the empty-state text, and
 * it must be a shown TextView.
 */
package com.bratalin.moneybao.activity;

import android.view.View;
import android.widget.TextView;

import com.belvaro.base_lib.UserScreensApp;
import com.bratalin.moneybao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Followed anchors (from UserFragment): with no live screen running and no live account,
 * the live module answers the follow-list request at once, and the screen drops its loading
 * overlay for its empty state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class UserObserveAnchorActivityTest {

    @Test
    public void noLiveAccountShowsTheEmptyState() {
        // no live account (the live module's user outlives a test in the same sandbox)
        cn.zenrevik.show.manager.Modules.getLiveModule().setCurrentUser(null);
        UserObserveAnchorActivity activity = Robolectric.buildActivity(UserObserveAnchorActivity.class).setup().get();
        // The wait ends when rl_loading is gone, which happens only after the live module has
        // answered.
        assertTrue(UserScreensApp.idleUntil(() -> activity.findViewById(R.id.rl_loading).getVisibility() == View.GONE));
        View root = activity.getWindow().getDecorView();
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // The whole decor view is searched, so a second copy of the text anywhere in the window
        // would also be counted.
        root.findViewsWithText(found, "你还没有关注的主播哦！", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        // isShown needs the view and all its parents to be visible, so empty text inside a hidden
        // layout fails.
        assertTrue(found.get(0) instanceof TextView && found.get(0).isShown());
    }
}
