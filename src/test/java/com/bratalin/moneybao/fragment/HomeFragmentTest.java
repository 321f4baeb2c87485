/*
 * Checks that with the novel and live switches stored, the home tab builds eight pages and its
 * title navigator has one entry per page. It also checks that clicking a title moves the pager.
 * Both flags are stored before MainActivity is built, and the looper is idled after each click so
 * the page change is applied before it is asserted.
 */
package com.bratalin.moneybao.fragment;

import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.belvaro.base_lib.UserScreensApp;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.MainActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab's pages: with the novel and live switches from the server's config on,
 * the tab has a title for each of its eight pages, in step with the pages, and a title tap opens
 * its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class HomeFragmentTest {

    @Test
    public void switchedOnPagesGetTheirTitles() {
        SPUtils.put(SPUtils.showNovel, true);
        SPUtils.put(SPUtils.showLiving, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment home = HomeFragment.getInstance();
        ViewPager pager = home.getViewPager();
        MagicIndicator titles = home.getView().findViewById(R.id.magic_indicator1);
        // Eight pages: the six base ones plus one for each switch that is on.
        assertEquals(8, pager.getAdapter().getCount());
        CommonNavigator navigator = (CommonNavigator) titles.getNavigator();
        // The navigator's count must match the pager's; otherwise a title index could point past
        // the last page.
        assertEquals(8, navigator.getAdapter().getCount());

        ((View) navigator.getPagerTitleView(7)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the last title, index 7, selects page 7.
        assertEquals(7, pager.getCurrentItem());
        ((View) navigator.getPagerTitleView(1)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Here the check is on HomeFragment's static currentFragmentIndex, which must also follow
        // the selected page.
        assertEquals(1, HomeFragment.currentFragmentIndex);
    }
}
