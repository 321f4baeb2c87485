/*
 * Robolectric tests for the video live room and parts it uses. Room tests sign in, enter room
 * 100001 through LiveRoomSession, act on views found with shown(), poll with until() for changes
 * that land later, and close the session in finally so the next test starts with no room open. The
 * other tests drive pieces directly: the player callback adapter's mapping onto its hooks, the
 * light view's item queue, a list measured under a height cap, and the rob-seat dialog's OK path.
 */
package cn.zenrevik.show.ui.liveroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belvaro.base_lib.UserScreensApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.LiveRoomSession;
import cn.zenrevik.show.base.model.LoginTicket;
import cn.zenrevik.show.listener.LiveCallbackAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.chat.light.LightView;
import cn.zenrevik.show.ui.common.KwAutoHListView;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.room.widget.RobSeatDialog;
import cn.zenrevik.show.ui.utils.UiUtils;

import java.util.Queue;

/**
 * Watch a live room: the video room 100001 shows its loading page until its player reports the first
 * frame, then the room alone; the header's close asks before leaving, and leaving closes the room. 更多 opens the
 * right-hand panel, as does a leftward swipe across the room, and its entries close it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class LiveRoomFragmentTest {

    @Test
    public void theLoadingPageGoesOnceTheStreamPlaysAndCloseAsksBeforeLeaving() throws Exception {
        LiveRoomSession.signIn("11");
        LiveRoomSession room = LiveRoomSession.enterRoom("100001");
        try {
            // Right after entering, before any frame is reported, the loading page must be on
            // show.
            assertNotNull(room.shown(R.id.page_live_loading));
            // the player's first video frame, as the seat module's player reports it
            Modules.getSeatModule().onVideoRenderingStart();
            assertTrue(LiveRoomSession.until(() -> room.shown(R.id.page_live_loading) == null));

            room.shown(R.id.btn_room_close).performClick();
            // Robolectric's latest dialog is the one the close button just built, so it is taken
            // as the leave confirmation.
            KwDialog ask = (KwDialog) ShadowDialog.getLatestDialog();
            assertTrue(ask.isShowing());
            assertEquals("你确定要退出直播间吗？", ((TextView) ask.findViewById(R.id.message)).getText().toString());
            ask.findViewById(R.id.ok_btn).performClick();
            // Leaving happens after OK is handled, so the check polls until the room fragment is
            // no longer on top.
            assertTrue(LiveRoomSession.until(() -> !(FragmentControl.getInstance().getTopFragment() instanceof LiveRoomFragment)));
        } finally {
            // Closing in finally tears the session down even when an assertion fails, keeping
            // later tests from inheriting an open room.
            room.close();
        }
    }

    @Test
    public void moreOpensTheRightHandPanel() throws Exception {
        LiveRoomSession.signIn("11");
        LiveRoomSession room = LiveRoomSession.enterRoom("100001");
        try {
            room.shown(R.id.more_tv).performClick();
            assertNotNull(room.shown(R.id.other_singer_view_total_rel));
            // Tapping the panel's background is one of the ways it closes, which the poll below
            // waits for.
            room.shown(R.id.other_singer_bg).performClick();
            assertTrue(LiveRoomSession.until(() -> room.shown(R.id.other_singer_view_total_rel) == null));
        } finally {
            room.close();
        }
    }

    @Test
    public void aLeftSwipeOverTheRoomOpensTheRightHandPanel() throws Exception {
        LiveRoomSession.signIn("11");
        LiveRoomSession room = LiveRoomSession.enterRoom("100001");
        try {
            // across the lower row of the room's header, above the chat frame (whose own clicks take the touches
            // below it) and below the header's audience avatars
            View screen = room.host.get().getWindow().getDecorView();
            View header = room.shown(R.id.room_header);
            int[] at = new int[2];
            header.getLocationInWindow(at);
            // Seven eighths down the header: a header at window y 100 with height 160 gives y =
            // 100 + 140 = 240.
            float y = at[1] + header.getHeight() * 7 / 8f;
            long down = SystemClock.uptimeMillis();
            // Four points from 80% to 20% of the width make a leftward swipe over 60% of it; a 480
            // px wide screen gives 384, 288, 192, 96.
            float[] xs = {screen.getWidth() * 0.8f, screen.getWidth() * 0.6f, screen.getWidth() * 0.4f, screen.getWidth() * 0.2f};
            for (int i = 0; i < xs.length; i++) {
                // The first point is DOWN, the last UP and those between MOVE, so four points give
                // DOWN, MOVE, MOVE, UP.
                int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                // All events share one down time and step 30 ms apart, so the gesture spans 90 ms
                // from DOWN to UP.
                MotionEvent event = MotionEvent.obtain(down, down + 30L * i, action, xs[i], y, 0);
                screen.dispatchTouchEvent(event);
                // An obtained event goes back to the pool once dispatched.
                event.recycle();
            }
            // The panel is checked straight after the UP event, with no idle or polling.
            assertNotNull(room.shown(R.id.other_singer_view_total_rel));
        } finally {
            room.close();
        }
    }

    @Test
    public void thePlayersStartReachesTheResumeHookAndItsPauseThePauseHook() {
        StringBuilder seen = new StringBuilder();
        LiveCallbackAdapter player = new LiveCallbackAdapter() {
            @Override
            public void onLiveResume() {
                seen.append("resume ");
            }

            @Override
            public void onLivePause() {
                seen.append("pause ");
            }
        };
        // onStarted must reach onLiveResume and onPaused onLivePause, in that order; each hook
        // appends once, so "resume pause " also shows neither ran twice.
        player.onStarted();
        player.onPaused();
        assertEquals("resume pause ", seen.toString());
    }

    @Test
    public void thePlayersUrlReachesTheUrlHookAndItsErrorTheMessageHook() {
        StringBuilder seen = new StringBuilder();
        LiveCallbackAdapter player = new LiveCallbackAdapter() {
            @Override
            public void onLiveUrl(String url) {
                seen.append("url ").append(url).append(' ');
            }

            @Override
            public void onLiveMessage(String result) {
                seen.append("message ").append(result);
            }
        };
        // onUrl hands its url through to onLiveUrl, and onError hands its text to onLiveMessage.
        player.onUrl("u");
        player.onError("e");
        assertEquals("url u message e", seen.toString());
    }

    @Test
    public void aLightAddedToTheStartedLightViewRises() throws Exception {
        LightView light = new LightView(RuntimeEnvironment.getApplication(), null);
        // The view is started before an item is added and stopped in finally whatever the
        // assertion does.
        light.start();
        try {
            LightView.LightParticle heart = new LightView.LightParticle(Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888), 24, 24);
            light.addItem(heart);
            // The private queue "items" is read by reflection to see that the added particle is
            // held.
            assertTrue(LiveRoomSession.<Queue<?>>field(light, "items").contains(heart));
        } finally {
            light.stop();
        }
    }

    @Test
    public void aDialogListWithNoHeightCapShowsItsRows() {
        KwAutoHListView list = new KwAutoHListView(RuntimeEnvironment.getApplication());
        list.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
        // Width is fixed at 480 and height capped at 800, so the list sizes itself from its two
        // rows within the cap.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        assertTrue(list.getMeasuredHeight() > 0);
    }

    /** A parking place's rob dialog: OK with enough tickets and coins robs the place and tells the caller. */
    @Test
    public void theRobSeatDialogsOkRobsAndConfirms() throws Exception {
        // No server is used; 1000 coins are set so the place can be paid for.
        LiveRoomSession.signInWithoutServer().setCoin("1000");
        // the repeated-tap guard keeps the last tap of a test before (Robolectric's clock starts again)
        ReflectionHelpers.setStaticField(UiUtils.class, "lastClickTime", 0L);
        LoginTicket place = new LoginTicket();
        place.setId("7");
        place.setTicket("2");
        // A one-element array lets the lambda record that the confirm callback ran.
        boolean[] confirmed = {false};
        RobSeatDialog dialog = new RobSeatDialog(Robolectric.buildActivity(Activity.class).setup().get(),
                () -> confirmed[0] = true, null, place, 1);
        dialog.show();
        dialog.findViewById(R.id.ok_btn).performClick();
        // The flag is checked right after the click, so the callback must run synchronously within
        // it.
        assertTrue(confirmed[0]);
    }
}
