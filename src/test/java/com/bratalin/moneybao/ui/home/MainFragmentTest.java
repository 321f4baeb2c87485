/*
 * Hosts the vertical-feed fragment through BScreens: offline to check its pager, its toast and its
 * button targets, and under ServerScreensApp to watch the recommended feed fill. The server test
 * polls by hand, mixing a short real sleep for the background request with advancing the main
 * looper clock, because the feed also waits on its ad's delayed answer.
 */
package com.bratalin.moneybao.ui.home;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvaro.base_lib.ServerScreensApp;
import com.belvaro.base_lib.base.BaseWebViewActivity;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.base.BScreens;
import com.bratalin.moneybao.ui.find.KeyWordSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The vertical feeds open on "recommended" of the two feed tabs; the coupon button
 * opens the coupon page in the web screen. From the server replacement the recommended feed fills
 * with its videos (after the feed's ad has answered) and is on show.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    @Test
    public void feedsAndCoupons() throws Exception {
        BScreens.offline();
        AppCompatActivity host = BScreens.host(new MainFragment());
        ViewPager pages = host.findViewById(R.id.vp_home);
        assertEquals(2, pages.getAdapter().getCount());
        // Of the two pages, index 1 is the one shown first.
        assertEquals(1, pages.getCurrentItem());
        // the recommended feed asks the server and, offline, tells the user to try again
        BScreens.waitUntil(() -> ShadowToast.showedToast("别着急，重新再来一次！"));

        host.findViewById(R.id.iv_search).performClick();
        assertEquals(KeyWordSearchActivity.class.getName(), BScreens.nextStarted(host).getComponent().getClassName());

        host.findViewById(R.id.iv_coupon).performClick();
        Intent coupon = BScreens.nextStarted(host);
        assertEquals(BaseWebViewActivity.class.getName(), coupon.getComponent().getClassName());
        // Only the prefix is compared, so any path or query after it is allowed.
        assertTrue(coupon.getStringExtra("url").startsWith("http://bxk.dataoke.com/"));
    }

    @Test
    @Config(application = ServerScreensApp.class)
    public void recommendedFeedFromTheServer() throws Exception {
        MainFragment main = new MainFragment();
        BScreens.host(main);
        RecyclerView feed = main.mHomeFragment.getView().findViewById(R.id.ry_container);
        // At most 100 rounds, each of 50 ms real time plus 100 ms of looper time: about 10 s of
        // looper time in all, well past the half-second ad delay.
        for (int i = 0; i < 100 && feed.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the ad answers after half a second
        }
        assertTrue(feed.getAdapter().getItemCount() > 0);
        assertTrue(feed.isShown()); // it shares fragment_home with A's home tab, whose pager lies over it
    }
}
