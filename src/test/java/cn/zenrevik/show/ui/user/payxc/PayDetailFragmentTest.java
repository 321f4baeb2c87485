/*
 * Drives the pay-detail page inside the real host activity. A signed-in session and an empty
 * fragment stack come first. The page is then opened by its string route, and its default and
 * chosen amounts are read back. Last, the submit button is pressed with no recharge listener set.
 * The main looper is idled after the jump and after the submit, so work they post has run before
 * the checks. The host controller is kept in a field so the After method can destroy it even when
 * an assertion fails.
 */
package cn.zenrevik.show.ui.user.payxc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belvaro.base_lib.UserScreensApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.zenrevik.lib.R;
import cn.zenrevik.normal.NMKuwoLive;
import cn.zenrevik.show.LiveRoomSession;
import cn.zenrevik.show.base.config.ConfigFacade;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.utils.JumpUtils;

/**
 * Recharge: a paid channel opens the star-coin recharge page in the live host; it offers
 * the six amounts with the coins each buys, and a chosen amount fills the input and the coin
 * count. With no recharge listener from the host app, "recharge" only keeps the chosen pay type:
 * no payment screen starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class PayDetailFragmentTest {

    /**
     * Set only once the activity is built; it stays null if the test fails before that, which
     * closeHost checks.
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
    public void rechargeOffersTheAmountsAndStartsNoPaymentWithoutTheHostListener() {
        // The nickname set here is the one the page's name field must show below.
        LiveRoomSession.signInWithoutServer().setNickname("Mia");
        // Clears fragments that earlier tests left on the shared FragmentControl singleton, so the
        // top fragment read below is the pay page.
        FragmentControl.getInstance().popAllFragment();
        host = Robolectric.buildActivity(MainActivity.class,
                new android.content.Intent().putExtra("PageType", "AudioSingerList")).setup();

        // Opens the page for the string channel "vip"; the fragment is only read after the looper
        // is idled.
        JumpUtils.jumpToPayDetailByString("vip");
        shadowOf(Looper.getMainLooper()).idle();
        PayDetailFragment pay = (PayDetailFragment) FragmentControl.getInstance().getTopFragment();
        View page = pay.getView();
        assertEquals("Mia", text(page, R.id.pay_detail_name));
        // With no choice made, the input holds 5 and the coin field 500, which is 100 coins per
        // unit; the 100 option below gives 10000 at the same rate, matching the label checked
        // here.
        assertEquals("5", text(page, R.id.et_money_other));
        assertEquals("500", text(page, R.id.et_xiubi));
        assertEquals("10000", text(page, R.id.tv_xiubi_10000));

        // Choosing the 100 option rewrites both fields and moves the selection mark: its own
        // marker shows and the default 5 option's marker hides.
        page.findViewById(R.id.ray_money_100).performClick();
        assertEquals("100", text(page, R.id.et_money_other));
        assertEquals("10000", text(page, R.id.et_xiubi));
        assertEquals(View.VISIBLE, page.findViewById(R.id.id_money_100).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.id_money_5).getVisibility());

        // The read of lastpaytype below defaults to 1, so finding 2 shows that this choice was
        // written to the config.
        page.findViewById(R.id.rl_paytype_aplay).performClick();
        // Precondition of the no-payment path: no listener is set on NMKuwoLive.
        assertNull(NMKuwoLive.getInstance().getOnClickRechargeListener());
        page.findViewById(R.id.lay_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No activity was started for a result from the host, so no payment screen opened.
        assertNull(shadowOf(host.get()).getNextStartedActivityForResult());
        assertEquals(2, ConfigFacade.getInt("appconfig", "lastpaytype", 1));
        // The page is still on top of the stack after submit.
        assertTrue(FragmentControl.getInstance().getTopFragment() instanceof PayDetailFragment);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
