/*
 * Robolectric tests for the room's audience list and its fan-rank pages. The first two tests build
 * an AudienceListAdapter over users parsed from JSON and inspect the rows that getView returns.
 * The second of them passes a row back in as convertView to check what a reused row shows. The
 * rank tests open a LiveRoomSession, add a FansTabFullFragment to MainActivity's instance, push a
 * result through RoomNotifier and idle the main looper before asserting. The last test signs in,
 * enters a room and polls the UI with LiveRoomSession.until; each session is closed in a finally
 * block.
 */
package cn.zenrevik.show.ui.room.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvaro.base_lib.UserScreensApp;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.LiveRoomSession;
import cn.zenrevik.show.base.image.ListImageLoader;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.response.RoomEnums;
import cn.zenrevik.show.mod.response.RoomNotifier;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.room.fragment.AudienceFullFragment;
import cn.zenrevik.show.ui.room.fragment.FansTabFullFragment;

/**
 * Room audience: the audience list shows each user as the audience reply is parsed;
 * an online user by name with the role mark of a room manager, an offline one masked as
 * "神秘人" without marks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class AudienceListAdapterTest {

    /**
     * Both users carry role 12 and differ only in onlinestatus, so online status alone decides
     * whether the name and the role mark are shown.
     */
    @Test
    public void onlineUsersShowTheirNameAndRoleOfflineOnesAreMasked() throws Exception {
        List<LiveUserInfo> audience = new ArrayList<>();
        // The nickname is percent-encoded, and the assertion below expects the decoded text in the
        // row; only this user has a richlvl.
        audience.add(LiveUserInfo.fromJson(new JSONObject().put("id", "5").put("nickname", "%E5%B0%8F%E7%8E%8B")
                .put("onlinestatus", "1").put("role", "12").put("richlvl", "3")));
        audience.add(LiveUserInfo.fromJson(new JSONObject().put("id", "6").put("nickname", "hidden")
                .put("onlinestatus", "0").put("role", "12")));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        AudienceListAdapter adapter = new AudienceListAdapter(audience, activity, new ListImageLoader(activity));
        FrameLayout parent = new FrameLayout(activity);
        // Passing null as convertView makes each call build a fresh row, so neither row carries
        // state from the other.
        View online = adapter.getView(0, null, parent);
        View offline = adapter.getView(1, null, parent);

        assertEquals(2, adapter.getCount());
        assertEquals("小王", ((TextView) online.findViewById(R.id.audience_name_tv)).getText().toString());
        assertEquals(View.VISIBLE, online.findViewById(R.id.audience_role_img).getVisibility());
        assertEquals("神秘人", ((TextView) offline.findViewById(R.id.audience_name_tv)).getText().toString());
        assertEquals(View.GONE, offline.findViewById(R.id.audience_role_img).getVisibility());
    }

    @Test
    public void aRowOfAMaskedUserShowsTheLevelOfTheOnlineUserItIsReusedFor() throws Exception {
        List<LiveUserInfo> audience = new ArrayList<>();
        audience.add(LiveUserInfo.fromJson(new JSONObject().put("id", "5").put("nickname", "a")
                .put("onlinestatus", "1").put("richlvl", "3")));
        audience.add(LiveUserInfo.fromJson(new JSONObject().put("id", "6").put("nickname", "hidden")
                .put("onlinestatus", "0")));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AudienceListAdapter adapter = new AudienceListAdapter(audience, activity, new ListImageLoader(activity));
        FrameLayout parent = new FrameLayout(activity);

        // The row is first built for the masked user, whose level image is GONE.
        View row = adapter.getView(1, null, parent);
        assertEquals(View.GONE, row.findViewById(R.id.audience_level_img).getVisibility());
        // The same row is reused for the online user, so the adapter has to make the level image
        // visible again rather than only ever hiding it.
        row = adapter.getView(0, row, parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.audience_level_img).getVisibility());
    }

    /** The contribution list's current rank: a failed first load shows the error page with its retry. */
    @Test
    public void aFailedCurrentRankShowsTheRetry() throws Exception {
        // The session supplies the host that MainActivity.getInstance() returns below; closing it
        // in finally keeps it from leaking into later tests.
        LiveRoomSession host = LiveRoomSession.open();
        try {
            FansTabFullFragment page = new FansTabFullFragment(FansTabFullFragment.TYPE_CURRENT);
            // commitNow attaches the page and builds its view before the notification is sent.
            MainActivity.getInstance().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            // A FAILED result for the current period carries no rows.
            RoomNotifier.notifyFansRankLoaded(RoomEnums.ResultCode.FAILED, RoomEnums.RankPeriod.CURRENT, null);
            // Idling runs the work posted to the main looper so the page's views are updated
            // before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, page.getView().findViewById(R.id.online_error_content).getVisibility());
            assertEquals(View.GONE, page.getView().findViewById(R.id.load_content).getVisibility());
        } finally {
            host.close();
        }
    }

    /** The contribution list's week tab stays the week tab when the host is recreated: the current rank's rows don't show in it. */
    @Test
    public void aRecreatedWeekTabKeepsToItsOwnRank() throws Exception {
        LiveRoomSession host = LiveRoomSession.open();
        try {
            MainActivity.getInstance().getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new FansTabFullFragment(FansTabFullFragment.TYPE_WEEK)).commitNow();
            // recreate rebuilds the activity and restores its fragments from saved state.
            host.host.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            // The page is looked up again because the instance added above may no longer be the
            // attached one.
            Fragment page = MainActivity.getInstance().getSupportFragmentManager().findFragmentById(android.R.id.content);
            assertTrue(page instanceof FansTabFullFragment);
            ArrayList<LiveUserInfo> current = new ArrayList<>();
            current.add(LiveUserInfo.fromJson(new JSONObject().put("id", "5").put("nickname", "a").put("onlinestatus", "1")));
            // A successful CURRENT-period result is sent; the recreated week tab must ignore it.
            RoomNotifier.notifyFansRankLoaded(RoomEnums.ResultCode.SUCCESS, RoomEnums.RankPeriod.CURRENT, current);
            shadowOf(Looper.getMainLooper()).idle();
            // The private adapter field is read reflectively, and a count of 0 shows that none of
            // the current rank's rows reached the week tab.
            assertEquals(0, LiveRoomSession.<FansListAdapter>field(page, "adapter").getCount());
        } finally {
            host.close();
        }
    }

    /**
     * The room as the user has it (partner login, the live servers' replacement): the header's audience count
     * opens the audience page, which shows the count and lists the room's audience by name.
     */
    @Test
    public void theRoomsAudiencePageShowsItsCountAndItsUsers() throws Exception {
        // Signs in as user 11; the last expected audience name ends in that id, so the signed-in
        // user is listed too.
        LiveRoomSession.signIn("11");
        LiveRoomSession room = LiveRoomSession.enterRoom("100001");
        try {
            room.shown(R.id.tv_room_audience).performClick();
            // until polls because the audience page is opened asynchronously after the click.
            assertTrue(LiveRoomSession.until(() -> FragmentControl.getInstance().getTopFragment() instanceof AudienceFullFragment));
            View page = FragmentControl.getInstance().getTopFragment().getView();
            String count = ((TextView) page.findViewById(R.id.audience_title_tv)).getText().toString();
            // The count must be a single digit from 3 to 9, enough for the three users checked
            // below; the actual text is the failure message.
            assertTrue(count, count.matches("在线人数:[3-9]人"));
            assertTrue(LiveRoomSession.audienceLists("小雨", "大白", "哇咔用户11"));
        } finally {
            room.close();
        }
    }
}
