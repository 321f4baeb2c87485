package cn.zenrevik.show.ui.chat.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvaro.base_lib.UserScreensApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.chat.listener.PopupListener;
import cn.zenrevik.show.ui.common.KwDialog;

/**
 * Job 41 (gifts): the gift window opens on the room's gift list with the user's balance; a gift
 * that costs more than the balance is refused by the window's own send path, which offers a
 * recharge instead of sending, and the window stays open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class GiftPopupWindowTest {

    @Test
    public void aGiftDearerThanTheBalanceIsRefusedWithTheRechargeOffer() throws Exception {
        UserInfo2 user = new UserInfo2(UserInfo2.LoginType.ACCOUNT);
        user.setCoin("20");
        Modules.getLiveModule().setCurrentUser(user);
        GiftItem[] gifts = {
                new GiftItem(new JSONObject().put("id", "101").put("name", "玫瑰").put("coin", "10")
                        .put("precious", 0).put("preciousUrl", "")),
                new GiftItem(new JSONObject().put("id", "102").put("name", "跑车").put("coin", "30")
                        .put("precious", 0).put("preciousUrl", ""))};
        final List<String> sends = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout anchor = new FrameLayout(activity);
        activity.setContentView(anchor);
        GiftPopupWindow window = new GiftPopupWindow(anchor, gifts, new PopupListener() {
            @Override
            public void dismissPopup(PopupWindow popup) {
            }

            @Override
            public boolean onGiftSend(GiftInfo gift, int count) {
                return false;
            }

            @Override
            public boolean onGiftItemSend(GiftItem item, int count) {
                sends.add(item.getGiftName() + "x" + count);
                return true;
            }
        });
        LiveUserInfo anchorUser = new LiveUserInfo();
        anchorUser.setId("77");
        window.show2(anchorUser);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(window.isShowing());
        assertEquals("20", ((TextView) window.getContentView().findViewById(R.id.gift_page_has)).getText().toString());

        window.selectGift("102");
        assertTrue(window.getContentView().findViewById(R.id.but_give_gift).performClick());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[跑车x1]", sends.toString());
        KwDialog offer = (KwDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertTrue(window.isShowing());
    }
}
