/*
 * Tests the follow page opened by JumpUtils.jumpToFollowLive. The tests cover switching between
 * its 全部 and 主播 child fragments, how the all list treats a failed request, and a full room session
 * in which following the anchor appears on the room header, the anchor card and all three tabs.
 * The first two tests build MainActivity on the user centre with no server behind the live module,
 * and they run posted work by idling the main looper. Child fragments are found by type through
 * the parent's child fragment manager, and the held activity controller is destroyed after each
 * test.
 */
package cn.zenrevik.show.ui.show.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belvaro.base_lib.UserScreensApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.LiveRoomSession;
import cn.zenrevik.show.base.room.SingerInfo;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.show.recyclerview.KWRecyclerBaseAdapter;
import cn.zenrevik.show.ui.utils.JumpUtils;

/**
 * Follows, ranks, search: "my follows" from the user centre opens the follow page with
 * the "all" list on show; the anchors tab shows the anchor list in its place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class FollowMainLiveFragmentTest {

    /**
     * Set only by openUserCentreWithoutServer, so closeHost has nothing to destroy in the session
     * test.
     */
    private ActivityController<MainActivity> host;

    /** the host goes, and with it the pages that listen to the live module */
    @After
    public void closeHost() {
        if (host != null) {
            host.destroy();
        }
    }

    @Test
    public void followPageSwitchesBetweenAllAndAnchors() {
        openUserCentreWithoutServer();

        JumpUtils.jumpToFollowLive(0, -1, 0);
        // Idling the main looper runs the posted fragment work, so the follow page is on top
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        FollowMainLiveFragment follow = (FollowMainLiveFragment) FragmentControl.getInstance().getTopFragment();
        // On entry the all tab is visible while the anchors tab exists but is hidden.
        assertTrue(childOf(follow, FollowAllFragment.class).isVisible());
        assertFalse(childOf(follow, FollowAnchorFragment.class).isVisible());

        follow.getView().findViewById(R.id.follow_anchor).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(childOf(follow, FollowAnchorFragment.class).isVisible());
        assertFalse(childOf(follow, FollowAllFragment.class).isVisible());
    }

    /**
     * A follows request that fails (no server) is not taken for "no follows": the all page keeps its list and
     * no empty tip, and a failed load-more page is asked for again, not skipped.
     */
    @Test
    public void aFailedFollowsPageIsNotTakenForAnEmptyOne() throws Exception {
        openUserCentreWithoutServer();
        JumpUtils.jumpToFollowLive(0, -1, 0);
        shadowOf(Looper.getMainLooper()).idle();
        FollowAllFragment all = child(FragmentControl.getInstance().getTopFragment(), FollowAllFragment.class);

        // Simulates a failed append with no data. The tip must not show the empty-result text, and
        // the list must stay on screen.
        all.followListener.onSingersAppended(false, null);
        TextView tip = LiveRoomSession.field(all, "tipText");
        assertFalse(host.get().getString(R.string.result_conetnt_null).equals(tip.getText().toString()));
        assertTrue(all.getView().findViewById(R.id.recyclerView).isShown());

        // A load-more request followed by a failure must leave pageNumber at 1, so the failed page
        // is not counted as loaded.
        all.loadFollowList(2, 4);
        all.followListener.onSingersAppended(false, null);
        assertEquals(1, (int) LiveRoomSession.<Integer>field(all, "pageNumber"));
    }

    /**
     * The room as the user has it (partner login, the live servers' replacement): following the room's anchor
     * raises its fans, its card reads 已关注, and the follows page lists the anchor under 全部 and 主播, none under 用户.
     */
    @Test
    public void followingTheAnchorRaisesItsFansAndListsItUnderFollows() throws Exception {
        LiveRoomSession.signIn("10");
        LiveRoomSession room = LiveRoomSession.enterRoom("100002");
        try {
            TextView fans = (TextView) room.shown(R.id.tv_room_fans_count);
            // Waits for the loaded header to read 粉丝:1 before clicking, so the rise to 2 is
            // measured from the server's value.
            assertTrue(LiveRoomSession.until(() -> "粉丝:1".equals(fans.getText().toString())));
            room.shown(R.id.btn_room_attention).performClick();
            assertTrue(LiveRoomSession.until(() -> "粉丝:2".equals(fans.getText().toString())));
            // the anchor card reads the follow from the anchor's user info
            room.shown(R.id.iv_room_head).performClick();
            assertTrue(LiveRoomSession.until(() -> room.shown(R.id.tv_bt_follow) != null
                    && "已关注".equals(((TextView) room.shown(R.id.tv_bt_follow)).getText().toString())));

            JumpUtils.jumpToFollowLive(0, -1, 0);
            FollowMainLiveFragment follow = (FollowMainLiveFragment) FragmentControl.getInstance().getTopFragment();
            FollowAllFragment all = child(follow, FollowAllFragment.class);
            // The all tab keeps its list in a private field named adapter, and its items are
            // polled until the followed anchor arrives.
            KWRecyclerBaseAdapter<?> followed = LiveRoomSession.field(all, "adapter");
            assertTrue(LiveRoomSession.until(() -> followed.items.size() == 1));
            assertEquals("阿杰", ((SingerInfo) followed.items.get(0)).getNickname());
            // 主播 lists it too, asked for as the live user (not the room it is in); 用户 none
            follow.getView().findViewById(R.id.follow_anchor).performClick();
            // The anchors tab keeps its list in listAdapter, unlike the all tab's adapter field.
            KWRecyclerBaseAdapter<?> anchors = LiveRoomSession.field(child(follow, FollowAnchorFragment.class), "listAdapter");
            assertTrue(LiveRoomSession.until(() -> anchors.items.size() == 1));
            assertEquals("阿杰", ((SingerInfo) anchors.items.get(0)).getNickname());
            follow.getView().findViewById(R.id.follow_customer).performClick();
            TextView tip = LiveRoomSession.field(child(follow, FollowCustomerFragment.class), "tipView");
            // Waiting for the users tab to set its tip marks its request as answered, so its empty
            // list is not checked too early.
            assertTrue(LiveRoomSession.until(() -> tip.getText().length() > 0));
            assertEquals(0, LiveRoomSession.<KWRecyclerBaseAdapter<?>>field(child(follow, FollowCustomerFragment.class), "listAdapter").items.size());
        } finally {
            room.close();
        }
    }

    /** A signed-in user whose live servers don't answer, on the user centre. */
    private void openUserCentreWithoutServer() {
        LiveRoomSession.signInWithoutServer();
        // Popping every fragment clears what earlier tests left, so the top fragment is the one
        // this test opens.
        FragmentControl.getInstance().popAllFragment();
        // The PageType extra starts MainActivity on the user centre, and setup runs it through
        // create, start and resume.
        host = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("PageType", "UserCentre")).setup();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        // The unchecked cast holds because childOf returns only an instance of type.
        return (T) childOf(parent, type);
    }

    private static Fragment childOf(Fragment parent, Class<?> type) {
        // Returns the first child of the given type. If there is none, it throws an AssertionError
        // naming the type, so a missing tab fails the test with that name.
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
