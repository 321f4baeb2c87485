/*
 * Builds the live-ended view from an inflater and listens to its two buttons. It checks the follow
 * button's label for follow states 1, 2 and an unknown 0, then checks that each button calls its
 * own listener method, in the order tapped.
 */
package cn.zenrevik.show.ui.liveplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.zenrevik.lib.R;

/**
 * Watch a live room: when the anchor ends the show, the play fragment shows the
 * live-ended page; its follow button tells whether the viewer follows the anchor (1 followed,
 * 2 not yet), and its two buttons reach the fragment as "back to main" and "follow".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LivePlayEndViewTest {

    @Test
    public void endedShowTellsTheFollowStateAndRoutesBothButtons() {
        Context context = RuntimeEnvironment.getApplication();
        // The view inflates its own layout from the inflater, and getRootView below returns that
        // layout's root.
        LivePlayEndView endView = new LivePlayEndView(LayoutInflater.from(context));
        final List<String> clicks = new ArrayList<>();
        endView.setListener(new LivePlayEndListener() {
            @Override
            public void onBackToMain() {
                clicks.add("back");
            }

            @Override
            public void onFollowClick() {
                clicks.add("follow");
            }
        });
        View page = endView.getRootView();
        Button follow = page.findViewById(R.id.btn_follow_user);

        // State 1 gives the followed label, and state 2 switches the label to the follow-user
        // resource string.
        endView.setFollowState(1);
        assertEquals("已关注", follow.getText().toString());
        endView.setFollowState(2);
        assertEquals(context.getString(R.string.live_follow_user), follow.getText().toString());
        // a state the page does not know leaves the label as it is
        endView.setFollowState(0);
        // Because state 0 changes nothing, the label still holds what state 2 set.
        assertEquals(context.getString(R.string.live_follow_user), follow.getText().toString());

        // Follow is tapped first and back second, so the recorded order must be follow, then back.
        // Each performClick returning true shows that the button has a click listener.
        assertTrue(follow.performClick());
        assertTrue(page.findViewById(R.id.btn_back_to_main).performClick());
        assertEquals("[follow, back]", clicks.toString());
    }
}
