/*
 * Registers a started VideoView under the "seamless" key of the VideoViewManager, standing for the
 * player of a screen below the profile. The profile is then taken through back, pause, stop and
 * destroy. Resuming the player between pause and stop mirrors the lower screen coming back, and
 * the player must still be playing at the end, so the profile's teardown may not pause or release
 * it.
 */
package com.bratalin.moneybao.activity;

import com.belvaro.base_lib.UserScreensApp;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The user's own profile: closing it leaves the shared player of the screen below to that screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class UserCenterActivityTest {

    @Test
    public void backLeavesTheScreenBelowItsPlayer() {
        VideoView player = new VideoView(RuntimeEnvironment.getApplication());
        player.setUrl("http://127.0.0.1/1.mp4");
        player.start();
        VideoViewManager.instance().add(player, "seamless");
        ActivityController<UserCenterActivity> center = Robolectric.buildActivity(UserCenterActivity.class).setup();
        center.get().onBackPressed();
        center.pause();
        player.resume(); // the screen below, resumed
        center.stop().destroy();
        // Unregisters the key so that the shared manager carries no player into other tests.
        VideoViewManager.instance().remove("seamless");
        assertEquals(VideoView.STATE_PLAYING, player.getCurrentPlayState());
    }
}
