/*
 * Opens the mic-link screen through JumpUtils.jumpToAudioConnection for a room put into
 * RoomManager by hand, then reads the anchor name, hint and button texts off the screen. The first
 * test uses a bare MainActivity and a user set on the live module, with a room whose stream id
 * marks a stopped show. The second goes through LiveRoomSession, signs in, and waits until the
 * seat module's joinState shows the request as applied. Both grant the recording and storage
 * permissions up front.
 */
package cn.zenrevik.show.ui.audiolive.audioliveplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belvaro.base_lib.UserScreensApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.LiveRoomSession;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.response.RoomManager;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.utils.JumpUtils;

/**
 * Mic-link: the audio room's "connect" opens the mic-link screen in the live host, which
 * shows the room's anchor and asks to join at once; when the anchor has stopped the show the seat
 * module refuses the request, and the screen says so and offers a retry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class AudioConnectionFragmentTest {

    @Test
    public void joiningARoomWhoseAnchorStoppedShowsItAndOffersARetry() {
        FragmentControl.getInstance().popAllFragment(); // a new host
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserInfo2 user = new UserInfo2(UserInfo2.LoginType.ACCOUNT);
        user.setDisplayName("42");
        // The room's current user is set directly on the live module instead of through a sign-in.
        Modules.getLiveModule().setCurrentUser(user);
        LiveUserInfo anchor = new LiveUserInfo();
        anchor.setId("77");
        anchor.setNickname("主播A");
        RoomState room = new RoomState();
        room.setConfig(anchor);
        room.setAnchorId("77");
        room.setStreamId("1"); // the anchor's show has stopped
        RoomManager.getInstance().setRoom(room);
        // no mic-link request pending from a test before (one applied for and not withdrawn, or answered late, keeps
        // joinState at 1 or 2, and requestJoin then reports it as on its way without looking at the room)
        Modules.getGiftRecordModule().resetState();
        Intent intent = new Intent().putExtra("channel", "6700000001");
        // Created, started and resumed so the jump has a running host to push the screen into.
        Robolectric.buildActivity(MainActivity.class, intent).create().start().resume();

        JumpUtils.jumpToAudioConnection();
        // Runs everything the jump posted to the main looper, so the refusal is already on screen
        // when it is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(FragmentControl.getInstance().getTopFragment() instanceof AudioConnectionFragment);
        View view = FragmentControl.getInstance().getTopFragment().getView();
        // The name comes from the room's config, and the hint and button texts are the
        // stopped-show state with a retry offer.
        assertEquals("主播A", ((TextView) view.findViewById(R.id.tv_voice_nickname)).getText().toString());
        assertEquals("主播已经下播", ((TextView) view.findViewById(R.id.tv_voice_hint)).getText().toString());
        assertEquals("重试", ((TextView) view.findViewById(R.id.tv_voice_ring)).getText().toString());
    }

    @Test
    public void theSignedInUserAsksTheAudioRoomsAnchorForMicLinkAndTheRequestIsOnItsWay() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LiveRoomSession.signIn("24044");
        // the audio room 100003 (anchor 暖暖, 7003) as its page holds it; the page itself is not opened here
        LiveUserInfo anchor = new LiveUserInfo();
        anchor.setId("7003");
        anchor.setNickname("暖暖");
        RoomState room = new RoomState();
        room.setConfig(anchor);
        room.setAnchorId("7003");
        // Stream id 2 rather than the first test's 1, so the room counts as live and the request
        // is expected to go out.
        room.setStreamId("2");
        RoomManager.getInstance().setRoom(room);
        // A running host without entering the room's own page.
        LiveRoomSession host = LiveRoomSession.open();
        try {
            JumpUtils.jumpToAudioConnection(); // as the room's 连麦 (btn_conn_mic) does
            // Polled because the screen is pushed asynchronously.
            assertTrue(LiveRoomSession.until(() -> FragmentControl.getInstance().getTopFragment() instanceof AudioConnectionFragment));
            View view = FragmentControl.getInstance().getTopFragment().getView();
            assertEquals("暖暖", ((TextView) view.findViewById(R.id.tv_voice_nickname)).getText().toString());
            // the live server replacement took the request: the seat module marks it applied (1) and the screen says so
            assertTrue(LiveRoomSession.until(() -> {
                try {
                    // joinState is read reflectively; a reflection failure becomes an
                    // AssertionError so it fails the test instead of counting as not yet.
                    return LiveRoomSession.<Integer>field(Modules.getGiftRecordModule(), "joinState") == 1;
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }));
            // With the request applied, the hint says it is being requested and the button turns
            // to hang up.
            assertEquals("正在请求语音连接...", ((TextView) view.findViewById(R.id.tv_voice_hint)).getText().toString());
            assertEquals("挂断", ((TextView) view.findViewById(R.id.tv_voice_ring)).getText().toString());
        } finally {
            // Closes the host even when a check fails.
            host.close();
        }
    }
}
