/*
 * Drives the GiftPopupWindow2 gift window in three settings. In the first, it is built directly
 * over a stub MessageHost inside a MainActivity, after an enter-room reply has been parsed. In the
 * second, it is opened from a room entered through LiveRoomSession. In the third, it has never
 * been opened when the first-pay page closes. The first two tests check the balance label and that
 * a gift dearer than the balance raises a KwDialog recharge offer in place of a send; the room
 * test also checks that an affordable gift lowers the balance and reaches both the chat observer
 * and the chat list. Each test leaves nothing running: closeHost destroys the built activity and
 * RoomHost, and the session tests close their room in finally.
 */
package cn.zenrevik.show.ui.chat.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.belvaro.base_lib.UserScreensApp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.LiveRoomSession;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.jx.chat.adapter.ChatMessageAdapter;
import cn.zenrevik.jx.chat.entity.MyMessage;
import cn.zenrevik.jx.chat.msg.GiftSendMsg;
import cn.zenrevik.show.listener.JsonCallbackAdapter;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.liveplay.LivePlayResult;
import cn.zenrevik.show.mod.response.RoomNotifier;
import cn.zenrevik.show.observer.MessageHost;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.Observer2;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.room.adapter.GiftItemAdapter;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.user.payxc.WebPayFragment;

/**
 * Gifts: the gift window that the room's chat view opens shows the user's balance; a gift
 * dearer than the balance is not sent: the window offers a recharge, whose page opens and pays
 * nothing (the balance stays).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class GiftPopupWindow2Test {

    /**
     * Set only by the first test, which builds its own activity; it stays null in the others,
     * which is why closeHost checks it before destroying.
     */
    private ActivityController<MainActivity> host;
    /**
     * JUnit creates a new test instance for every test method, so each test gets a fresh RoomHost
     * with no listener left over from an earlier test.
     */
    private final RoomHost roomHost = new RoomHost();

    /**
     * Runs after every test, whether it passed or failed. roomHost.destroy() calls whatever
     * listener the window registered, so that listener learns its host is gone even when a test
     * stops partway.
     */
    @After
    public void closeHost() {
        if (host != null) {
            host.destroy();
        }
        roomHost.destroy();
    }

    @Test
    public void aGiftDearerThanTheBalanceOffersARechargeThatPaysNothing() throws Exception {
        // The balance is 20 coins, and the gift built below costs 30, so the gift is 10 coins out
        // of reach.
        UserInfo2 user = new UserInfo2(UserInfo2.LoginType.THIRD_WAKA);
        user.setDisplayName("42");
        user.setDisplayPic("sid");
        user.setCoin("20");
        Modules.getLiveModule().setCurrentUser(user);
        // FragmentControl is a shared singleton, so fragments left by earlier tests are cleared
        // first. Without this, the later top-fragment check could see a leftover page instead of
        // the recharge page.
        FragmentControl.getInstance().popAllFragment();
        // the room the user entered
        new LivePlayResult().parse("{\"status\":1,\"cmd\":\"enterroom\",\"systm\":1700000000,\"room\":{\"id\":\"100001\","
                + "\"name\":\"room\",\"logo\":\"\",\"artpic\":\"\",\"livemethod\":\"1\",\"livestatus\":\"2\",\"ownerid\":\"7001\","
                + "\"onlinecnt\":\"5\",\"cleanmess\":0},\"live\":{},\"chatroom\":{\"ip\":\"127.0.0.1\",\"port\":\"1\","
                + "\"channel\":{\"login\":{\"id\":\"42\",\"sig\":\"s\",\"chatname\":\"Ann\"}}},\"user\":{\"id\":\"42\",\"audioshow\":0}}");
        // The room reply is parsed before the activity is built. setup() takes the activity
        // through create, start and resume, so its views exist for the findViewById calls that
        // follow.
        host = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("channel", "waka")).setup();
        // A bare frame added to the activity's root view stands in for the chat frame that the
        // window is opened from.
        FrameLayout chatFrame = new FrameLayout(host.get());
        ((FrameLayout) host.get().findViewById(R.id.MainRootView)).addView(chatFrame);
        GiftInfo car = GiftInfo.parse(new JSONObject().put("id", "102").put("name", "跑车").put("coin", "30")
                .put("starttm", "0").put("endtm", "4000000000").put("type", "1"));
        // The anchor's id matches ownerid 7001 in the parsed room reply.
        LiveUserInfo anchor = new LiveUserInfo();
        anchor.setId("7001");

        // as ChatViewBase opens it for the room's anchor
        GiftPopupWindow2 window = new GiftPopupWindow2(chatFrame, false, false, roomHost, false);
        window.show(anchor);
        // Robolectric's main looper is paused, so idling it runs whatever show queued before
        // isShowing and the label are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(window.isShowing());
        // The label is the prefix followed by the coin value of 20 set on the user above.
        assertEquals("星币：20", ((TextView) window.getContentView().findViewById(R.id.gift_page_has)).getText().toString());

        // Sending one 30-coin gift with 20 coins fails the balance check. The newest dialog is
        // therefore the recharge offer, and nothing is sent.
        window.sendWithCount(car, "1");
        KwDialog offer = (KwDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals(host.get().getString(R.string.alert_no_showb),
                ((TextView) offer.findViewById(R.id.message)).getText().toString());

        // Accepting the offer opens the pay page and dismisses the window. Nothing is paid, so the
        // stored balance is still 20.
        offer.findViewById(R.id.ok_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FragmentControl.getInstance().getTopFragment() instanceof WebPayFragment);
        assertFalse(window.isShowing());
        assertEquals("20", Modules.getLiveModule().getCurrentUser().getCoin());
    }

    /**
     * The room as the user has it (partner login, the live servers' replacement): the gift button opens the window
     * with the room's gifts and the balance; a gift the balance covers is sent (the balance drops, the room shows
     * it by the gift's name), one over it offers recharge.
     */
    @Test
    public void theRoomsGiftWindowSendsAGiftTheBalanceCoversAndOffersRechargeOverIt() throws Exception {
        // Signs in as user 8 and enters room 100001 on the live servers' replacement. The balance
        // seen below, 2000, comes from this sign-in, not from a value set in the test.
        LiveRoomSession.signIn("8");
        LiveRoomSession room = LiveRoomSession.enterRoom("100001");
        // the room's chat line tells the room of each gift sent in it
        List<JSONObject> notices = new ArrayList<>();
        // Stands in for the chat connection manager and records every JSON message sent to that
        // observer type, so the gift notice can be searched for afterwards.
        JsonCallbackAdapter chatLine = new JsonCallbackAdapter() {
            @Override
            public void onJsonReceived(JSONObject json) {
                notices.add(json);
            }
        };
        // Attached before the gift button is pressed, so a notice sent during the send is not
        // missed.
        ObserverManager.attach(ObserverType.OBSERVER_CHAT_MGR, chatLine);
        try {
            // The window is not assumed to be open right after the tap; the code below polls the
            // chat view for it.
            room.shown(R.id.liveroom_private_gift).performClick();
            // Both the chat view and, below, its gift window are read by reflection from private
            // fields, the fragment's chatView and the chat view's giftPanel.
            Object chatView = LiveRoomSession.field(FragmentControl.getInstance().getTopFragment(), "chatView");
            // A one-slot array lets the polling lambda hand back the window it found, because a
            // lambda can only capture effectively final locals.
            GiftPopupWindow2[] opened = new GiftPopupWindow2[1];
            assertTrue(LiveRoomSession.until(() -> {
                try {
                    opened[0] = LiveRoomSession.field(chatView, "giftPanel");
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                return opened[0] != null && opened[0].isShowing();
            }));
            GiftPopupWindow2 window = opened[0];
            TextView balance = window.getContentView().findViewById(R.id.gift_page_has);
            // The gift grid fills after the window shows. The code waits until 玫瑰 is listed before
            // reading the balance, so the 2000 check is made on a loaded window.
            assertTrue(LiveRoomSession.until(() -> gift(window, "玫瑰") >= 0));
            assertEquals("星币：2000", balance.getText().toString());

            // One 玫瑰 costs 10 coins, as the balance check below shows: 2000 - 10 = 1990.
            pick(window, "玫瑰");
            window.getContentView().findViewById(R.id.but_give_gift).performClick();
            assertTrue(LiveRoomSession.until(() -> "星币：1990".equals(balance.getText().toString())));
            // The send reaches the recorded chat line as a notifygift message with gift id 101 and
            // the anchor 7001 as tid. The code polls because the notice may arrive after the
            // balance changes.
            assertTrue(LiveRoomSession.until(() -> {
                for (JSONObject notice : notices) {
                    if ("notifygift".equals(notice.optString("cmd")) && "101".equals(notice.optString("gid"))
                            && "7001".equals(notice.optString("tid"))) {
                        return true;
                    }
                }
                return false;
            }));
            // and the room's chat shows it, by the gift's name
            ChatMessageAdapter chat = LiveRoomSession.field(LiveRoomSession.field(chatView, "chatList"), "messageAdapter");
            // Reaches the chat list's adapter through two reflected fields and waits for a
            // notifygift line whose GiftSendMsg body carries the gift's name.
            assertTrue(LiveRoomSession.until(() -> {
                for (MyMessage line : chat.getMessages()) {
                    if ("notifygift".equals(line.getJsonObject().optString("cmd"))
                            && "玫瑰".equals(((GiftSendMsg) line.getMessageBody()).giftname)) {
                        return true;
                    }
                }
                return false;
            }));

            // 跑车 costs more than the 1990 coins left, so pressing give raises the recharge offer
            // and the stored balance stays at 1990.
            pick(window, "跑车");
            window.getContentView().findViewById(R.id.but_give_gift).performClick();
            KwDialog offer = (KwDialog) ShadowDialog.getLatestDialog();
            assertTrue(offer.isShowing());
            assertEquals(room.host.get().getString(R.string.alert_no_showb),
                    ((TextView) offer.findViewById(R.id.message)).getText().toString());
            assertEquals("1990", Modules.getLiveModule().getCurrentUser().getCoin());
        } finally {
            // Closes the room even when an assertion fails, so the next test starts without it.
            room.close();
        }
    }

    /**
     * The first-pay page closed (its control_closefirstpayweb) before the user opened any gift window: the room
     * stays on, with no gift window.
     */
    @Test
    public void closingTheFirstPayPageBeforeAnyGiftWindowLeavesTheRoomOn() throws Exception {
        LiveRoomSession.signIn("8");
        LiveRoomSession room = LiveRoomSession.enterRoom("100001");
        try {
            // Fires the delayed notice for the first-pay page's close. Idling the main looper for
            // one second lets that delayed work run before the checks.
            RoomNotifier.notifyJavaScriptDelayed();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            Object chatView = LiveRoomSession.field(FragmentControl.getInstance().getTopFragment(), "chatView");
            // No gift window was ever opened, so the chat view's giftPanel field is still null.
            assertNull(LiveRoomSession.field(chatView, "giftPanel"));
            // The gift button is still on screen, which shows the room stayed open after the close
            // notice.
            assertTrue(room.shown(R.id.liveroom_private_gift).isShown());
        } finally {
            room.close();
        }
    }

    /** The position of the named gift in the window's gift grid on show, or -1. */
    private static int gift(GiftPopupWindow2 window, String name) {
        // Takes the first GridView in the window's content as the gift grid to search.
        GridView grid = LiveRoomSession.first(window.getContentView(), GridView.class);
        // Before the gift list arrives there may be no grid or no adapter yet. Returning -1 then
        // lets the until polls keep waiting instead of failing.
        if (grid == null || grid.getAdapter() == null) {
            return -1;
        }
        // Searches the adapter's positions in order by gift name and returns the first match, so
        // if two gifts shared a name, the earlier position would win.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            GiftInfo gift = ((GiftItemAdapter) grid.getAdapter()).getGiftAt(i);
            if (gift != null && name.equals(gift.getName())) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the named gift in the grid, as the user picks it. */
    private static void pick(GiftPopupWindow2 window, String name) {
        // The position is an adapter position, and pick relies on the gift already being in the
        // grid.
        int position = gift(window, name);
        GridView grid = LiveRoomSession.first(window.getContentView(), GridView.class);
        // getChildAt counts only laid-out children, so the first visible position is subtracted
        // from the adapter position. For example, position 5 with first visible 4 is child 1. The
        // position is also passed as the row id.
        grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, position);
    }

    /** the room page that the window's observers live with; they go when it is destroyed */
    private static class RoomHost implements MessageHost {
        /**
         * Holds at most one listener, so a second addListener replaces the first.
         */
        private HostListener listener;

        @Override
        public void addListener(HostListener listener) {
            this.listener = listener;
        }

        @Override
        public void removeListener(HostListener listener) {
            // Clears the held listener whatever argument is passed, even if it is a different
            // listener.
            this.listener = null;
        }

        @Override
        public boolean isActive() {
            // Reports the host as active at all times.
            return true;
        }

        @Override
        public void destroy() {
            // Tells the held listener that the host is destroyed. With no listener registered,
            // destroy does nothing.
            if (listener != null) {
                listener.onHostDestroyed(this);
            }
        }

        /**
         * Ignores detach requests, because this stub keeps no list of observers.
         */
        @Override
        public void detachObserver(ObserverType type, Observer2 observer) {
        }
    }
}
