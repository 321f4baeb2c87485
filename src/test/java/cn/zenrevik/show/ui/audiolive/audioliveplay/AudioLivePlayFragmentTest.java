package cn.zenrevik.show.ui.audiolive.audioliveplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.LiveRoomSession;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.audiolive.audiochat.AudioViewerChatView;
import cn.zenrevik.show.ui.chat.b.ChatUserView;
import cn.zenrevik.show.ui.chat.c.ChatMessage;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.room.fragment.AudienceFullFragment;
import cn.zenrevik.show.ui.room.fragment.ContributionTabFullFragment;

/**
 * Watching the audio room and mic-link: the live host opens the seeded audio room (100003) for the app's
 * user, signed in through the live servers' replacement; the room builds its header, chat frame and bottom
 * bar, and its controls (mic-link, songs, gifts, chat) are on show; its contribution rank opens
 * the contribution list, a head of its audience the audience page. Back closes what is open (更多's
 * panel, 私聊's list, the 说点什么 input), then asks to leave.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.belvaro.base_lib.UserScreensApp.class)
public class AudioLivePlayFragmentTest {

    @Test
    public void audioRoomOpensWithItsControlsOnShow() throws Exception {
        LiveRoomSession.signIn("13");
        LiveRoomSession session = LiveRoomSession.enterRoom("100003");
        try {
            assertTrue(FragmentControl.getInstance().getTopFragment() instanceof AudioLivePlayFragment);
            View room = FragmentControl.getInstance().getTopFragment().getView();
            for (int id : new int[]{R.id.live_top_layout, R.id.btn_conn_mic, R.id.order_song_tv, R.id.current_gift_rl, R.id.edit_text}) {
                View control = room.findViewById(id);
                assertTrue(control.isShown() && control.getWidth() > 0 && control.getHeight() > 0);
            }

            // the header shows heads of the room's audience; one opens the audience page with the seed users
            AdapterView<?> heads = room.findViewById(R.id.user_list_lv);
            assertTrue(LiveRoomSession.until(() -> heads.getAdapter() != null && heads.getChildCount() > 0));
            heads.performItemClick(heads.getChildAt(0), 0, 0);
            assertTrue(LiveRoomSession.until(() -> FragmentControl.getInstance().getTopFragment() instanceof AudienceFullFragment));
            assertTrue(LiveRoomSession.audienceLists("小雨", "哇咔用户13"));
            FragmentControl.getInstance().closeFragment();

            // the header's contribution rank opens the contribution list, whose titles turn its pages
            room.findViewById(R.id.gift_list_ll).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View list = FragmentControl.getInstance().getTopFragment().getView();
            assertTrue(FragmentControl.getInstance().getTopFragment() instanceof ContributionTabFullFragment);
            TextView gifts = list.findViewById(R.id.gift_tv);
            gifts.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, ((ViewPager) list.findViewById(R.id.cb_viewpager)).getCurrentItem());

            // the room (album mode, no sofa seats) asks for mic-link from 连麦 on the mic-link screen
            FragmentControl.getInstance().closeFragment();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
            room.findViewById(R.id.btn_conn_mic).performClick();
            assertTrue(LiveRoomSession.until(() -> FragmentControl.getInstance().getTopFragment() instanceof AudioConnectionFragment));
            View link = FragmentControl.getInstance().getTopFragment().getView();
            TextView hint = link.findViewById(R.id.tv_voice_hint);
            // the hint shows at once; 挂断 withdraws the request once the live servers' replacement has taken it (the seat
            // module's 1): tapped while it is still on its way (2, its answer held by busy request threads) it is not
            // withdrawn, and the answer then leaves it applied
            assertTrue(LiveRoomSession.until(() -> "正在请求语音连接...".equals(hint.getText().toString())
                    && Modules.getGiftRecordModule().joinState == 1));
            link.findViewById(R.id.ll_voice).performClick(); // 挂断: the request is withdrawn
            assertTrue(LiveRoomSession.until(() -> Modules.getGiftRecordModule().joinState == 0));
            // and the user is back in the room
            assertTrue(LiveRoomSession.until(() -> FragmentControl.getInstance().getTopFragment() instanceof AudioLivePlayFragment
                    && room.findViewById(R.id.btn_conn_mic).isShown()));
        } finally {
            session.close();
        }
    }

    @Test
    public void backClosesWhatIsOpenThenAsksToLeave() throws Exception {
        LiveRoomSession.signIn("13");
        LiveRoomSession session = LiveRoomSession.enterRoom("100003");
        try {
            session.shown(R.id.more_tv).performClick();
            assertTrue(session.shown(R.id.other_singer_view_total_rel) != null);
            back(session);
            assertTrue(session.shown(R.id.other_singer_view_total_rel) == null);
            session.shown(R.id.private_msg).performClick();
            assertTrue(LiveRoomSession.until(() -> session.shown(R.id.pri_chat_list) != null));
            back(session);
            assertTrue(LiveRoomSession.until(() -> session.shown(R.id.pri_chat_list) == null));
            session.shown(R.id.edit_text).performClick();
            assertTrue(LiveRoomSession.until(() -> session.shown(R.id.liveroom_input_root) != null));
            Thread.sleep(300); // the input takes no close within 200 ms of its opening, by the wall clock
            back(session);
            assertTrue(LiveRoomSession.until(() -> session.shown(R.id.liveroom_input_root) == null
                    && session.shown(R.id.layout_control_and_sendmsg) != null));
            assertTrue(ShadowDialog.getLatestDialog() == null);
            back(session);
            KwDialog ask = (KwDialog) ShadowDialog.getLatestDialog();
            assertTrue(ask.isShowing());
            assertEquals("你确定要退出直播间吗？", ((TextView) ask.findViewById(R.id.message)).getText().toString());
        } finally {
            session.close();
        }
    }

    @Test
    public void trueLoveConfirmClosesOnConfirm() throws Exception {
        LiveRoomSession.signIn("13");
        LiveRoomSession session = LiveRoomSession.enterRoom("100003");
        try {
            // 开通真爱团's confirm pays once and closes; an open dialog would take a second paid tap
            AudioViewerChatView chat = LiveRoomSession.field(FragmentControl.getInstance().getTopFragment(), "audioChatPanel");
            chat.showTrueLoveConfirm();
            KwDialog ask = (KwDialog) ShadowDialog.getLatestDialog();
            ask.getOkButton().performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(ask.isShowing());
        } finally {
            session.close();
        }
    }

    @Test
    public void aChatUsersBannerShowsTheirNameAndWords() throws Exception {
        LiveRoomSession host = LiveRoomSession.open();
        try {
            View banner = LayoutInflater.from(host.host.get()).inflate(R.layout.chat_gift_show, null);
            ChatMessage message = new ChatMessage();
            assertTrue(message.parse(new JSONObject("{\"word\":\"hello\",\"user\":[{\"id\":\"8\",\"nickname\":\"Ann\"}]}")));
            new ChatUserView(banner).bind(message);
            assertEquals("Ann", ((TextView) banner.findViewById(R.id.txt_user_name)).getText().toString());
            assertEquals("hello", ((TextView) banner.findViewById(R.id.txt_gift_desc)).getText().toString());
        } finally {
            host.close();
        }
    }

    private static void back(LiveRoomSession session) {
        session.host.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
