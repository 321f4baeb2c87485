/*
 * Launches pages through PageLauncher from a plain caller activity, takes the intent that call
 * started, and builds the live MainActivity with it. The test then checks which fragment
 * FragmentControl holds on top. route empties the shared fragment stack first and destroys the
 * host afterwards, so each check sees only what its own intent produced. Raw intents with a
 * PageType extra cover a type that has no launcher and an unknown type, which must only raise a
 * toast.
 */
package cn.zenrevik.show.mod.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belvaro.base_lib.UserScreensApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.zenrevik.lib.R;
import cn.zenrevik.sdk.PageLauncher;
import cn.zenrevik.show.LiveRoomSession;
import cn.zenrevik.show.base.utils.AppInfo;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.fragment.SdkPlugInFragment;
import cn.zenrevik.show.ui.show.ranking.AudioRankingFragment;
import cn.zenrevik.show.ui.show.search.KwjxAudioSearchFragment;
import cn.zenrevik.show.ui.show.web.WebMallFragment;
import cn.zenrevik.show.ui.user.myinfo.MyInfoTwoFragment;

/**
 * The live host's router: each page type that the launchers and the host app put in
 * the PageType extra opens its own screen in the live MainActivity once the user is signed in; an
 * unknown type is refused with a toast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class PageIntentHandlerTest {

    @Test
    public void eachPageTypeOpensItsScreen() {
        // Signs a user in locally, without any server exchange, so the host routes.
        LiveRoomSession.signInWithoutServer();
        AppInfo.isActive = true; // the live pages are in front
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        PageLauncher.openUserCentre(caller);
        assertTrue(routed(caller) instanceof MyInfoTwoFragment);
        PageLauncher.openWebPage(caller, "商城", "http://localhost:1/mall");
        assertTrue(routed(caller) instanceof WebMallFragment);
        PageLauncher.openAudioRanking(caller, 2);
        // created only: the ranking page's view reads the native cache library, which is not in the tree
        FragmentControl.getInstance().popAllFragment();
        // Only create runs, not setup, so the ranking fragment is pushed but its view is never
        // built.
        ActivityController<MainActivity> ranking = Robolectric.buildActivity(MainActivity.class,
                shadowOf(caller).getNextStartedActivity()).create();
        assertTrue(FragmentControl.getInstance().getTopFragment() instanceof AudioRankingFragment);
        // Destroyed at once so only one MainActivity is alive per check.
        ranking.destroy();
        PageLauncher.openAudioSearch(caller);
        assertTrue(routed(caller) instanceof KwjxAudioSearchFragment);
        // AudioSingerList is launched by a raw intent with the extra set by hand; it is expected
        // to route to the plug-in fragment.
        Intent singers = new Intent(caller, MainActivity.class).putExtra("PageType", "AudioSingerList");
        assertTrue(route(singers) instanceof SdkPlugInFragment);

        // The routed fragment is ignored here; the check is the toast.
        route(new Intent(caller, MainActivity.class).putExtra("PageType", "Nowhere"));
        // The toast is shown through the main looper, so it is idled first.
        shadowOf(Looper.getMainLooper()).idle();
        // The text is read through kwtoast_tips in the toast's own view, which the app's toast is
        // expected to use.
        assertEquals("PageType传入有误", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.kwtoast_tips)).getText().toString());
    }

    /**
     * getNextStartedActivity hands out each started intent once, so every launch is routed exactly
     * once.
     */
    private static Object routed(Activity caller) {
        return route(shadowOf(caller).getNextStartedActivity());
    }

    /** the host routes in onCreate when a user is signed in */
    private static Object route(Intent intent) {
        // Empties the shared stack so getTopFragment can only return what this host pushed.
        FragmentControl.getInstance().popAllFragment();
        ActivityController<MainActivity> host = Robolectric.buildActivity(MainActivity.class, intent).setup();
        Object top = FragmentControl.getInstance().getTopFragment();
        // The top fragment is read before the host is destroyed.
        host.destroy();
        return top;
    }
}
