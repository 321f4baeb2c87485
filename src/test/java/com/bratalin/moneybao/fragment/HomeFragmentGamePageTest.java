/*
 * Drives the main screen under Robolectric to check that the stored showGame flag adds a seventh
 * page to the home tab, and that the page's title opens the game hall. The test first writes a
 * minimal hall page into the directory that DefaultStrings.gamesDir names. It then builds
 * MainActivity, reads the pager and the title navigator from HomeFragment.instance, and clicks the
 * seventh title. Finally it waits until the GameFragment's loading view is gone and the engine has
 * read the page text. The flag and the files are set up before the activity is built, because the
 * page count is checked right after setup.
 */
package com.bratalin.moneybao.fragment;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belvaro.base_lib.UserScreensApp;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.MainActivity;
import com.dalraria.gamelibrary.fragment.GameFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import ads.hall.DefaultStrings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * H5 games as the home tab reaches them: with showGame stored, the home tab adds 小游戏 after
 * its six pages; tapping the title opens the hall of GameBoxImpl.createGameFragment, which loads the
 * unpacked hall; once the hall's page tells the app it is up (appMethod.closeWaitting), its loading screen goes and
 * it shows no close button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class HomeFragmentGamePageTest {

    @Test
    public void optionalPagesFollowTheirTitlesAndTheGamePageOpensTheHall() throws Exception {
        // Written before MainActivity exists; the seven-page assertion right after setup depends
        // on the flag already being stored.
        SPUtils.put(SPUtils.showGame, true);
        // the hall is already unpacked (game_0, version 0) where GameBoxImpl.init puts the games
        File games = new File(RuntimeEnvironment.getApplication().getFilesDir(), "games");
        // Points the game library at the test's files dir, so the hall path game_0/0/index.html
        // resolves inside it.
        DefaultStrings.gamesDir = games.getPath();
        new File(games, "game_0/0").mkdirs();
        // The page's script calls appMethod.closeWaitting, and the later wait for loadingContent
        // to turn GONE depends on that call.
        Files.write(new File(games, "game_0/0/index.html").toPath(), "<html><h1>大厅</h1><script>appMethod.closeWaitting();</script></html>".getBytes());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the main looper's pending work, so HomeFragment's pager and titles exist before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment home = HomeFragment.instance;
        ViewPager pages = home.getViewPager();
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pages.getAdapter();
        // The six base pages plus the game page give 7, so title index 6 is the game page.
        assertEquals(7, adapter.getCount());
        CommonNavigator titles = (CommonNavigator) ((MagicIndicator) home.getView().findViewById(R.id.magic_indicator1)).getNavigator();
        assertEquals("小游戏", ((TextView) titles.getPagerTitleView(6)).getText().toString());

        ((TextView) titles.getPagerTitleView(6)).performClick();
        // A second of looper time lets the tap's page switch and the fragment's resume run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The resumed check below only passes if getItem returns the instance the pager attached;
        // a new fragment would not be resumed.
        GameFragment game = (GameFragment) adapter.getItem(6);
        assertTrue(game.isResumed());
        android.webkit.WebView page = (android.webkit.WebView) game.webView.getView();
        // the unpacked page shows; its call hides the loading screen (startGame); the page keeps no close button of its own
        // (the engine's report of the page and the page's call reach the main thread each on its own way)
        com.bratalin.moneybao.ShadowPageWebView engine = org.robolectric.shadow.api.Shadow.extract(page);
        // Both conditions are polled together because the engine's page text and the page's hide
        // call reach the main thread by separate routes, in either order.
        assertTrue(UserScreensApp.idleUntil(() -> game.loadingContent.getVisibility() == android.view.View.GONE
                && "大厅".equals(engine.getPageText())));
        // close_img is in the game library's layout, so its id comes from that library's R class.
        assertEquals(android.view.View.GONE, game.getView().findViewById(com.dalraria.gamelibrary.R.id.close_img).getVisibility());
    }
}
