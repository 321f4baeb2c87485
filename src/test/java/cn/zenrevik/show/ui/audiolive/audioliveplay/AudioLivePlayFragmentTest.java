package cn.zenrevik.show.ui.audiolive.audioliveplay;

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
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.config.FeatureFlags;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.room.fragment.ContributionTabFullFragment;

/**
 * Jobs 39 and 44 in the audio room: the live host opens the seeded audio room (100003) for a guest
 * that the live servers' replacement signs in; the room builds its header, chat frame and bottom
 * bar, and its controls (mic-link, songs, gifts, chat) are on show; its contribution rank opens
 * the contribution list (job 43).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class AudioLivePlayFragmentTest {

    private ActivityController<MainActivity> host;

    @After
    public void closeHost() {
        ShadowChoreographer.setPaused(false);
        if (host != null) {
            host.destroy();
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void audioRoomOpensWithItsControlsOnShow() throws Exception {
        assertTrue(UserScreensApp.awaitLiveRequestThreads()); // requests of the tests before may hold them
        server.live.LiveServer.startAsProxy();
        LiveUrls.setServerProfile(FeatureFlags.getAppType()); // the module's own hosts, which the proxy serves
        Modules.getLiveModule().setCurrentUser(null); // the host signs a guest in
        FragmentControl.getInstance().popAllFragment();
        // frames come as the clock moves, as in the start command: the room's loading animations never end
        ShadowChoreographer.setPaused(true);

        host = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("PageType", "LiveRoom").putExtra("RoomID", "100003")).create();
        assertTrue(UserScreensApp.idleUntil(
                () -> FragmentControl.getInstance().getTopFragment() instanceof AudioLivePlayFragment));
        host.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View room = FragmentControl.getInstance().getTopFragment().getView();
        for (int id : new int[]{R.id.live_top_layout, R.id.btn_conn_mic, R.id.order_song_tv, R.id.current_gift_rl, R.id.edit_text}) {
            View control = room.findViewById(id);
            assertTrue(control.isShown() && control.getWidth() > 0 && control.getHeight() > 0);
        }

        // job 43: the header's contribution rank opens the contribution list, whose titles turn its pages
        room.findViewById(R.id.gift_list_ll).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View list = FragmentControl.getInstance().getTopFragment().getView();
        assertTrue(FragmentControl.getInstance().getTopFragment() instanceof ContributionTabFullFragment);
        TextView gifts = list.findViewById(R.id.gift_tv);
        gifts.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((ViewPager) list.findViewById(R.id.cb_viewpager)).getCurrentItem());
    }
}
