package cn.zenrevik.show.ui.room.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvaro.base_lib.UserScreensApp;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import cn.zenrevik.jx.chat.adapter.ChatMessageAdapter;
import cn.zenrevik.jx.chat.entity.MyMessage;
import cn.zenrevik.jx.chat.msg.SelectSongMsg;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.LiveRoomSession;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.utils.AppInfo;
import cn.zenrevik.show.base.model.SongRequest;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.songlist.SelectSongHandler;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.liveroom.LiveRoomFragment;
import cn.zenrevik.show.ui.room.fragment.KwjxSelectSongFragment;
import cn.zenrevik.show.ui.room.fragment.KwjxSelectSongSonFragment;
import cn.zenrevik.show.ui.room.widget.SongSendDialog;

/**
 * Song requests: the select-song page lists the anchor's songs as the song list handler
 * parses them (names decoded and trimmed, a missing singer shown as unknown); a signed-in user's
 * tap on "select" opens the request dialog for that song.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class SongRequestAdapterTest {

    @Test
    public void parsedSongsAreListedAndTheSelectedOneOpensTheRequestDialog() throws Exception {
        ArrayList<SongRequest> songs = new ArrayList<>();
        songs.add(SongRequest.parseSongSummary(new JSONObject()
                .put("id", "1").put("songName", "%E6%99%B4%E5%A4%A9+").put("singer", "%E5%91%A8%E6%9D%B0%E4%BC%A6")));
        songs.add(SongRequest.parseSongSummary(new JSONObject().put("id", "2").put("songName", "Yesterday")));
        Modules.getLiveModule().setCurrentUser(new UserInfo2(UserInfo2.LoginType.ACCOUNT));
        // the page lives in the live host
        Activity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("channel", "6700000001")).create().get();

        SongRequestAdapter adapter = new SongRequestAdapter(songs, activity, true, false);
        FrameLayout parent = new FrameLayout(activity);
        View first = adapter.getView(0, null, parent);
        View second = adapter.getView(1, null, parent);

        assertEquals(2, adapter.getCount());
        assertEquals("晴天", ((TextView) first.findViewById(R.id.song_name)).getText().toString());
        assertEquals("周杰伦", ((TextView) first.findViewById(R.id.singger_name)).getText().toString());
        assertEquals("未知", ((TextView) second.findViewById(R.id.singger_name)).getText().toString());

        assertTrue(second.findViewById(R.id.select_song_btn_item).performClick());
        assertTrue(ShadowDialog.getLatestDialog() instanceof SongSendDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss(); // it listens for the request's answer while it is open
    }

    /** The server refuses an order while too many of the user's songs wait: the dialog tells the refusal, not a success. */
    @Test
    public void anOrderRefusedForTooManyPendingSongsIsToldAsARefusal() throws Exception {
        Modules.getLiveModule().setCurrentUser(new UserInfo2(UserInfo2.LoginType.ACCOUNT));
        AppInfo.isActive = true;
        Activity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("channel", "6700000001")).create().get();
        SongSendDialog send = new SongSendDialog(activity, new SongRequest());
        send.show();
        HttpResponse reply = new HttpResponse();
        reply.success = true;
        reply.data = "{\"status\":\"15\"}".getBytes("UTF-8");

        new SelectSongHandler().onResponse(reply);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(send.isShowing());
        assertEquals("您有太多的歌没有被主播处理，请稍后！", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.kwtoast_tips)).getText().toString());
    }

    /**
     * The room as the user has it (partner login, the live servers' replacement): the room's song button opens the
     * song page, which lists the songs to order; one is ordered, the room's chat tells of it and the page's 已点 list
     * shows it; the page's search finds a listed song by its name and none for an unknown name.
     */
    @Test
    public void theRoomsSongPageListsSongsAndTheOrderedOneShowsUnderOrdered() throws Exception {
        LiveRoomSession.signIn("9");
        LiveRoomSession room = LiveRoomSession.enterRoom("100001");
        try {
            room.host.get().findViewById(R.id.order_song_tv).performClick();
            SongRequestAdapter songs = page(1);
            assertTrue(LiveRoomSession.until(() -> songs.getCount() == 3));
            int night = 0;
            while (!"夜曲".equals(((SongRequest) songs.getItem(night)).songName)) {
                night++;
            }
            FrameLayout parent = new FrameLayout(room.host.get());
            songs.getView(night, null, parent).findViewById(R.id.select_song_btn_item).performClick();
            SongSendDialog send = (SongSendDialog) ShadowDialog.getLatestDialog();
            send.findViewById(R.id.tv_send_song_btn).performClick();
            assertTrue(LiveRoomSession.until(() -> !send.isShowing()));
            // the room's chat tells of the order by the song's name and singer
            Object chatView = LiveRoomSession.field(FragmentControl.getInstance().findFragment(LiveRoomFragment.class.getName()), "chatView");
            ChatMessageAdapter chat = LiveRoomSession.field(LiveRoomSession.field(chatView, "chatList"), "messageAdapter");
            assertTrue(LiveRoomSession.until(() -> {
                for (MyMessage line : chat.getMessages()) {
                    if ("notifyselectedsong".equals(line.getJsonObject().optString("cmd"))) {
                        SelectSongMsg order = (SelectSongMsg) line.getMessageBody();
                        return "夜曲".equals(order.songName) && "周杰伦".equals(order.singerName);
                    }
                }
                return false;
            }));

            room.host.get().findViewById(R.id.order_song_tv).performClick();
            SongRequestAdapter ordered = page(2);
            assertTrue(LiveRoomSession.until(() -> ordered.getCount() == 1));
            assertEquals("夜曲", ((SongRequest) ordered.getItem(0)).songName);
            assertEquals("周杰伦", ((SongRequest) ordered.getItem(0)).singer);

            // 搜索歌曲: a listed song is found by its name, a name not listed finds none
            KwjxSelectSongFragment select = (KwjxSelectSongFragment) FragmentControl.getInstance().getTopFragment();
            ListView results = select.getView().findViewById(R.id.select_song_result);
            TextView state = LiveRoomSession.field(select, "loadText");
            select.searchKeyword("晴天");
            assertTrue(LiveRoomSession.until(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1
                    && "晴天".equals(((SongRequest) results.getAdapter().getItem(0)).songName)));
            select.searchKeyword("不存在的歌");
            assertTrue(LiveRoomSession.until(() -> "目前没有您搜索的歌曲".equals(state.getText().toString())));
            assertEquals(0, results.getAdapter().getCount());
        } finally {
            room.close();
        }
    }

    /** 搜索's hot words: with a single word on offer the page shows that one label instead of drawing forever. */
    @Test
    public void aSingleHotWordGivesOneLabel() throws Exception {
        KwjxSelectSongFragment select = new KwjxSelectSongFragment();
        ArrayList<String> words = new ArrayList<>();
        words.add("晴天");
        Thread draw = new Thread(() -> select.pickRandomHotWords(words));
        draw.setDaemon(true);
        draw.start();
        draw.join(5000);
        assertFalse(draw.isAlive());
        assertEquals(1, LiveRoomSession.<ArrayList<String>>field(select, "labelTexts").size());
    }

    /** The list of the song page's tab of that mode (1 点歌, 2 已点), once the page is on top. */
    private static SongRequestAdapter page(int mode) throws Exception {
        SongRequestAdapter[] found = new SongRequestAdapter[1];
        assertTrue(LiveRoomSession.until(() -> {
            if (FragmentControl.getInstance().getTopFragment() instanceof KwjxSelectSongFragment) {
                for (Fragment f : FragmentControl.getInstance().getTopFragment().getChildFragmentManager().getFragments()) {
                    try {
                        if (f instanceof KwjxSelectSongSonFragment && mode == (int) LiveRoomSession.<Integer>field(f, "mode")) {
                            found[0] = LiveRoomSession.field(f, "songAdapter");
                        }
                    } catch (Exception e) {
                        throw new AssertionError(e);
                    }
                }
            }
            return found[0] != null;
        }));
        return found[0];
    }
}
