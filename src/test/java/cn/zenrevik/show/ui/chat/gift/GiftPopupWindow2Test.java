package cn.zenrevik.show.ui.chat.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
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

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.liveplay.LivePlayResult;
import cn.zenrevik.show.observer.MessageHost;
import cn.zenrevik.show.observer.Observer2;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.ui.common.KwDialog;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.user.payxc.WebPayFragment;

/**
 * Job 41 (gifts): the gift window that the room's chat view opens shows the user's balance; a gift
 * dearer than the balance is not sent: the window offers a recharge, whose page opens and pays
 * nothing (the balance stays).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class GiftPopupWindow2Test {

    private ActivityController<MainActivity> host;

    @After
    public void closeHost() {
        if (host != null) {
            host.destroy();
        }
    }

    @Test
    public void aGiftDearerThanTheBalanceOffersARechargeThatPaysNothing() throws Exception {
        UserInfo2 user = new UserInfo2(UserInfo2.LoginType.THIRD_WAKA);
        user.setDisplayName("42");
        user.setDisplayPic("sid");
        user.setCoin("20");
        Modules.getLiveModule().setCurrentUser(user);
        FragmentControl.getInstance().popAllFragment();
        // the room the user entered
        new LivePlayResult().parse("{\"status\":1,\"cmd\":\"enterroom\",\"systm\":1700000000,\"room\":{\"id\":\"100001\","
                + "\"name\":\"room\",\"logo\":\"\",\"artpic\":\"\",\"livemethod\":\"1\",\"livestatus\":\"2\",\"ownerid\":\"7001\","
                + "\"onlinecnt\":\"5\",\"cleanmess\":0},\"live\":{},\"chatroom\":{\"ip\":\"127.0.0.1\",\"port\":\"1\","
                + "\"channel\":{\"login\":{\"id\":\"42\",\"sig\":\"s\",\"chatname\":\"Ann\"}}},\"user\":{\"id\":\"42\",\"audioshow\":0}}");
        host = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("channel", "waka")).setup();
        FrameLayout chatFrame = new FrameLayout(host.get());
        ((FrameLayout) host.get().findViewById(R.id.MainRootView)).addView(chatFrame);
        GiftInfo car = GiftInfo.parse(new JSONObject().put("id", "102").put("name", "跑车").put("coin", "30")
                .put("starttm", "0").put("endtm", "4000000000").put("type", "1"));
        LiveUserInfo anchor = new LiveUserInfo();
        anchor.setId("7001");

        // as ChatViewBase opens it for the room's anchor
        GiftPopupWindow2 window = new GiftPopupWindow2(chatFrame, false, false, new RoomHost(), false);
        window.show(anchor);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(window.isShowing());
        assertEquals("星币：20", ((TextView) window.getContentView().findViewById(R.id.gift_page_has)).getText().toString());

        window.sendWithCount(car, "1");
        KwDialog offer = (KwDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals(host.get().getString(R.string.alert_no_showb),
                ((TextView) offer.findViewById(R.id.message)).getText().toString());

        offer.findViewById(R.id.ok_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FragmentControl.getInstance().getTopFragment() instanceof WebPayFragment);
        assertFalse(window.isShowing());
        assertEquals("20", Modules.getLiveModule().getCurrentUser().getCoin());
    }

    /** the room page that the window's observers live with */
    private static class RoomHost implements MessageHost {
        @Override
        public void addListener(HostListener listener) {
        }

        @Override
        public void removeListener(HostListener listener) {
        }

        @Override
        public boolean isActive() {
            return true;
        }

        @Override
        public void destroy() {
        }

        @Override
        public void detachObserver(ObserverType type, Observer2 observer) {
        }
    }
}
