package cn.zenrevik.show.ui.room.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belvaro.base_lib.UserScreensApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.utils.JumpUtils;

/**
 * Job 43 (room ranks): the room's contribution button opens the contribution list with its three
 * tabs (contribution, true love, gift details) on show; a tab's title turns its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class ContributionTabFullFragmentTest {

    private ActivityController<MainActivity> host;

    @After
    public void closeHost() {
        if (host != null) {
            host.destroy();
        }
    }

    @Test
    public void contributionListOpensWithItsTabs() {
        LiveUrls.liveBase = LiveUrls.proxyCmdBase = "http://localhost:1/";
        UserInfo2 user = new UserInfo2(UserInfo2.LoginType.ACCOUNT);
        user.setDisplayName("42");
        user.setDisplayPic("sid");
        Modules.getLiveModule().setCurrentUser(user);
        FragmentControl.getInstance().popAllFragment();
        host = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("PageType", "UserCentre")).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // as the room header's contribution button opens it
        JumpUtils.jumpToContributionTabFull(true, false, false, false);
        shadowOf(Looper.getMainLooper()).idle();

        ContributionTabFullFragment list = (ContributionTabFullFragment) FragmentControl.getInstance().getTopFragment();
        View page = list.getView();
        TextView gifts = page.findViewById(R.id.gift_tv);
        assertTrue(gifts.isShown() && gifts.getWidth() > 0);
        gifts.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((ViewPager) page.findViewById(R.id.cb_viewpager)).getCurrentItem());
    }
}
