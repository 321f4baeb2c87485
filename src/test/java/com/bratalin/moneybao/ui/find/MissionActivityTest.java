/*
 * Exercises the task screen offline, where the error line and the invite-code toast need no data,
 * and under ServerScreensApp with user 1002 signed in. The server tests wait for the coin text to
 * take its prefixed form before reading or tapping anything, because that marks the tasks as
 * loaded. The invite test also advances the main looper clock by one second twice, so the reward
 * video loads before its tap and plays to the end after it.
 */
package com.bratalin.moneybao.ui.find;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvaro.base_lib.ServerScreensApp;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.SPUtils;

import com.bratalin.moneybao.R;
import com.bratalin.moneybao.base.BScreens;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tasks. Without the server the screen shows its error line; the invite-code entry is
 * closed during the beta. From the server replacement it shows the user's coins, and signing in
 * for the day turns the button to 已签到.
 */
@RunWith(RobolectricTestRunner.class)
public class MissionActivityTest {

    @Test
    public void offlineShowsErrorAndInviteCodeIsClosed() throws Exception {
        BScreens.offline();
        MissionActivity screen = BScreens.start(MissionActivity.class, new Intent());
        View error = screen.findViewById(R.id.tv_error_msg);
        BScreens.waitUntil(() -> error.getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.tv_invite_code).performClick();
        assertEquals("内测不开放此入口！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(application = ServerScreensApp.class)
    public void coinsAndDailySignFromTheServer() throws Exception {
        // Login and id are stored before the screen starts, so its requests are made for user
        // 1002.
        SPUtils.put("login", true);
        SPUtils.put("id", "1002");
        MissionActivity screen = BScreens.start(MissionActivity.class, new Intent());
        TextView myScore = screen.findViewById(R.id.tv_myscore);
        BScreens.waitUntil(() -> myScore.getText().toString().startsWith("我的金币："));
        TextView sign = screen.findViewById(R.id.tv_sign);
        sign.performClick();
        // The wait covers the server's answer to the sign-in before the label is compared.
        BScreens.waitUntil(() -> "已签到".equals(sign.getText().toString()));
    }

    @Test
    @Config(application = ServerScreensApp.class)
    public void invitedUserListedOnceAfterTheVideoReward() throws Exception {
        SPUtils.put("login", true);
        SPUtils.put("id", "1002");
        // Made blocking before the screen exists, so the invitation is already on the server when
        // the screen first loads its list.
        RetrofitUtils.getInstance().create().userInviteByUserId("1003", "K1002").toBlocking().first(); // 1003 enters 1002's invite code
        MissionActivity screen = BScreens.start(MissionActivity.class, new Intent());
        RecyclerView invited = screen.findViewById(R.id.ry_invite_user);
        TextView myScore = screen.findViewById(R.id.tv_myscore);
        BScreens.waitUntil(() -> myScore.getText().toString().startsWith("我的金币："));
        // The text before the reward is kept so that the wait below can detect the reload that
        // follows the video.
        String score = myScore.getText().toString();
        assertEquals(1, ((BaseQuickAdapter<?, ?>) invited.getAdapter()).getData().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the reward video loads
        screen.findViewById(R.id.tv_ad).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // it plays to the end; the reward loads the tasks again
        BScreens.waitUntil(() -> !score.equals(myScore.getText().toString()));
        // Still one entry after the reload: reloading the tasks replaces the invited list rather
        // than adding to it.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) invited.getAdapter()).getData().size());
    }
}
