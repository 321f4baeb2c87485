/*
 * Walks a new user through the start-up screens under Robolectric, where nothing moves from one
 * screen to the next unless the test does it. Each step builds an activity, advances the main
 * looper by hand, and reads the next started intent from that activity's shadow. That intent is
 * then used to build the following screen. nextStartedOf pulls that intent out of the started
 * queue. assertShown checks the main screen's container after each tab change: exactly one
 * fragment is visible, it has the expected class, and the static MainActivity.mFragmentId matches
 * the tab.
 */
package com.bratalin.moneybao.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.fragment.FindFragment;
import com.bratalin.moneybao.fragment.HomeFragment;
import com.bratalin.moneybao.fragment.MissionFragment;
import com.bratalin.moneybao.fragment.UserFragment;
import com.zhouwei.mzbanner.MZBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new user's start: the guide pages, "open" on the last page, the splash delay, then the main
 * screen with its four tabs, each tab showing its own page.
 */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    @Test
    public void newUserGoesFromGuideThroughSplashToTheFourTabs() {
        // setup() takes the guide through create, start, resume and visible, so its banner and
        // pager exist before they are read.
        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        // The banner is taken as the first child of the content frame, so this cast holds only
        // while MZBannerView is the root of the guide's layout.
        MZBannerView<?> banner = (MZBannerView<?>) ((android.view.ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
        ViewPager pager = banner.getViewPager();
        // Jumps without animation to index 2, the third page. Idling afterwards lets the pager
        // create and attach that page before its children are searched.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        View open = null;
        // ViewPager keeps neighbouring pages attached too, so every attached page is searched, and
        // only a tv_open that is actually visible is taken.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View candidate = pager.getChildAt(i).findViewById(R.id.tv_open);
            if (candidate != null && candidate.getVisibility() == View.VISIBLE) {
                open = candidate;
            }
        }
        assertNotNull(open);
        open.performClick();

        // getNextStartedActivity pops the earliest intent the guide started. The guide must also
        // be finishing, so back does not lead to it again.
        Intent toSplash = shadowOf(guide).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // The splash is built from the very intent the guide sent, so any extras on it reach the
        // splash.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
        // Moves the looper clock on by 2.5 seconds so the splash's delayed hand-off runs. If no
        // MainActivity intent was started by then, nextStartedOf throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // The splash may start other activities before the main screen, so the helper skips past
        // them rather than taking the first intent.
        Intent toMain = nextStartedOf(splash, MainActivity.class);
        assertTrue(splash.isFinishing());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        MainActivity main = controller.get();
        assertShown(main, HomeFragment.class, MainActivity.FRAGMENT_HOME);

        // Each radio button switches the tab. Going back to rb_home last checks that home is shown
        // again and the user tab is hidden, not left visible beside it.
        main.findViewById(R.id.rb_group).performClick();
        assertShown(main, FindFragment.class, MainActivity.FRAGMENT_GROUP);
        main.findViewById(R.id.rb_school).performClick();
        assertShown(main, MissionFragment.class, MainActivity.FRAGMENT_SCHOOL);
        main.findViewById(R.id.rb_user).performClick();
        assertShown(main, UserFragment.class, MainActivity.FRAGMENT_USER);
        main.findViewById(R.id.rb_home).performClick();
        assertShown(main, HomeFragment.class, MainActivity.FRAGMENT_HOME);
    }

    /**
     * Recreated while another tab is on show, the main screen shows the home tab alone.
     */
    @Test
    public void recreatedMainShowsOneTab() {
        // Starts with no intent, straight on the main screen, and moves to the user tab before
        // recreating.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.rb_user).performClick();
        assertShown(controller.get(), UserFragment.class, MainActivity.FRAGMENT_USER);
        // recreate() destroys and rebuilds the activity from saved state, and the fragment manager
        // brings back the earlier fragments. The single-visible count catches a restored
        // UserFragment still shown next to a new HomeFragment.
        controller.recreate();
        assertShown(controller.get(), HomeFragment.class, MainActivity.FRAGMENT_HOME);
    }

    /**
     * A signed-in user's splash shows the ad over the whole screen, and the skip button over it.
     */
    @Test
    public void signedInSplashShowsTheAdUnderItsSkipButton() {
        // Set before the splash is built, so the splash sees a signed-in user from its first
        // lifecycle call.
        SPUtils.put("login", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 3 seconds of looper time, so the ad has been added to rl_container and laid out before
        // sizes are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        android.view.ViewGroup ad = splash.findViewById(R.id.rl_container);
        View skip = splash.findViewById(R.id.tt_splash_skip_btn);
        assertTrue(ad.getChildCount() > 0);
        // The ad container must be as tall as the whole container. The skip button must be shown
        // with a height above zero, that is, laid out and not squeezed out.
        assertEquals(splash.findViewById(R.id.container).getHeight(), ad.getHeight());
        assertTrue(skip.isShown());
        assertTrue(skip.getHeight() > 0);
    }

    /**
     * The guide's permission dialog closes on "allow" once the user grants what the manifest asks
     * for: every permission that the guide requests has to be declared there.
     */
    @Test
    public void permissionDialogClosesOnAllow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // GET_PERMISSIONS fills requestedPermissions from the manifest. Only that set is granted,
        // so a permission the guide asks for but the manifest lacks stays denied.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        Robolectric.buildActivity(GuidePageActivity.class).setup();
        // getLatestDialog returns the last dialog shown in the test, which here is the guide's
        // permission dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_confirm).performClick();

        assertFalse(dialog.isShowing());
        // The default false means a missing "permission" key fails this check just as a stored
        // false does.
        assertTrue((boolean) SPUtils.get("permission", false));
    }

    /**
     * Pops started intents in order until one's component names the wanted class. Intents without
     * a component and intents for other classes are dropped, so later calls will not see them. If
     * the queue runs out first, it throws an AssertionError naming the class.
     */
    private static Intent nextStartedOf(android.app.Activity activity, Class<?> wanted) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && wanted.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError(wanted.getSimpleName() + " was not started");
    }

    /**
     * Idles the main looper first so pending fragment transactions have run. Only non-hidden
     * fragments in R.id.container are counted. When shown is 0, visible stays null, but the count
     * assertion fails before it is used.
     */
    private static void assertShown(MainActivity main, Class<? extends Fragment> tab, int fragmentId) {
        shadowOf(Looper.getMainLooper()).idle();
        int shown = 0;
        Fragment visible = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.container && !fragment.isHidden()) {
                shown++;
                visible = fragment;
            }
        }
        assertEquals(1, shown);
        assertEquals(tab, visible.getClass());
        assertEquals(fragmentId, MainActivity.mFragmentId);
    }
}
