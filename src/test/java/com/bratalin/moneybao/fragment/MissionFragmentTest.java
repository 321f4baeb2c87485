/*
 * Exercises the mission tab, which the rb_school button shows. One test stores the login fields
 * and checks GameBoxImpl.mConfig after the game entry is tapped. Two tests run against
 * ServerScreensApp: each registers a new user through the Api, stores its id, and then waits on
 * dialogs or toasts, because the reward video and the server calls finish later. The last test
 * checks that the watch-videos entry switches to the home tab's page 1. showsToast and the loop in
 * the check-in test poll for a bounded number of rounds.
 */
package com.bratalin.moneybao.fragment;

import android.os.Looper;

import com.belvaro.base_lib.ServerScreensApp;
import com.belvaro.base_lib.UserScreensApp;
import com.belvaro.base_lib.api.Api;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.MainActivity;
import com.dalraria.gamelibrary.GameBoxImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * H5 games from the mission tab: the game entry hands the game hall the signed-in user's name, id
 * and avatar, each in its own place. Daily tasks: 早起打卡 pays, and so does its double after the video;
 * the treasure box opens once and is refused during its countdown; 去看视频 shows the home tab's 推荐.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class MissionFragmentTest {

    @Test
    public void gameEntryGivesTheHallTheUsersNameIdAndAvatar() {
        // These preference keys are what the game entry reads; each getter asserted below matches
        // one of them.
        SPUtils.put("login", true);
        SPUtils.put("id", "42");
        SPUtils.put("username", "xiaoming");
        SPUtils.put("user_avatar", "http://localhost/avatar.png");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The mission tab must be shown and idled before tv_game is in the view tree.
        main.findViewById(R.id.rb_school).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.tv_game).performClick();

        // The stored username becomes the hall's user name, while the stored id becomes its login
        // name.
        assertEquals("xiaoming", GameBoxImpl.mConfig.getUserName());
        assertEquals("42", GameBoxImpl.mConfig.getLoginName());
        assertEquals("http://localhost/avatar.png", GameBoxImpl.mConfig.getAvatar());
    }

    @Test
    @Config(application = ServerScreensApp.class)
    public void earlyCheckInAndItsDoublePay() throws Exception {
        Api api = RetrofitUtils.getInstance().create();
        // Each server test registers its own number, so each runs as a separate user.
        String id = api.userRegisterByTel("13900001601", "1").toBlocking().first().getSingleData().getId();
        SPUtils.put("login", true);
        SPUtils.put("id", id);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_school).performClick();
        // A second of looper time lets the reward video load before the task is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the reward video loads
        main.findViewById(R.id.tv_early).performClick();
        // Waits for a dialog that carries dialog_btn_cancel; a dialog without that button does not
        // satisfy the wait.
        assertTrue(UserScreensApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_cancel) != null));

        // Although the id is dialog_btn_cancel, this button is the confirm choice, and clicking it
        // starts the video path.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_cancel).performClick(); // 确定: watch the video
        // Runs up to 100 rounds. Each round advances the looper clock by 100 ms and sleeps 50 ms
        // of real time so background work can post back. The loop stops early once the toast has
        // been shown.
        for (int i = 0; i < 100 && !ShadowToast.showedToast("早起双倍任务打卡成功"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the video plays, then the double is claimed
            Thread.sleep(50);
        }
        // Fails if the toast did not appear within the 100 rounds.
        assertTrue(ShadowToast.showedToast("早起双倍任务打卡成功"));
    }

    @Test
    @Config(application = ServerScreensApp.class)
    public void treasureBoxIsRefusedDuringItsCountdown() throws Exception {
        Api api = RetrofitUtils.getInstance().create();
        String id = api.userRegisterByTel("13900001602", "1").toBlocking().first().getSingleData().getId();
        SPUtils.put("login", true);
        SPUtils.put("id", id);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_school).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the reward video loads
        main.findViewById(R.id.iv_treasure_box).performClick();
        // First tap: the video plays, then the box is claimed.
        assertTrue(showsToast("宝箱开启成功，等待下一波福利！")); // the video plays, then the box is claimed

        // Tapping again at once falls inside the box's countdown, so the tap is refused.
        main.findViewById(R.id.iv_treasure_box).performClick();
        assertTrue(showsToast("宝箱还没到开启时间"));
    }

    @Test
    public void watchVideosShowsTheHomeTabsRecommended() {
        // Uses the class's default UserScreensApp, with no login stored.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_school).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.tv_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(HomeFragment.getInstance().isVisible());
        // Index 1 is the recommend page.
        assertEquals(1, HomeFragment.getInstance().getViewPager().getCurrentItem());
    }

    /**
     * Polls for the toast for at most 100 rounds, each with 100 ms of looper time and 50 ms of
     * sleep, which is about 10 s of looper clock and 5 s of real time. It returns the final check,
     * so a timeout gives false.
     */
    private static boolean showsToast(String text) throws InterruptedException {
        for (int i = 0; i < 100 && !ShadowToast.showedToast(text); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return ShadowToast.showedToast(text);
    }
}
