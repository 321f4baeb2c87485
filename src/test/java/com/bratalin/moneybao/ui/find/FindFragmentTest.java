package com.bratalin.moneybao.ui.find;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belvaro.base_lib.ServerScreensApp;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.LoginActivity;
import com.bratalin.moneybao.base.BScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * Job 27: discover. The reward entry asks a logged-out user to sign in and opens the tasks for a
 * logged-in one. From the server replacement it lists the hot users and the latest videos.
 */
@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

    @Test
    public void rewardEntryNeedsLogin() {
        BScreens.offline();
        SPUtils.put("login", false);
        AppCompatActivity host = BScreens.host(new FindFragment());
        host.findViewById(R.id.rl_reward).performClick();
        assertEquals(LoginActivity.class.getName(), BScreens.nextStarted(host).getComponent().getClassName());

        SPUtils.put("login", true);
        host.findViewById(R.id.rl_reward).performClick();
        assertEquals(MissionActivity.class.getName(), BScreens.nextStarted(host).getComponent().getClassName());
    }

    @Test
    @Config(application = ServerScreensApp.class)
    public void hotUsersAndLatestVideosFromTheServer() throws Exception {
        SPUtils.put("id", "1001");
        AppCompatActivity host = BScreens.host(new FindFragment());
        RecyclerView users = host.findViewById(R.id.ry_purse_user);
        RecyclerView videos = host.findViewById(R.id.ry_purse);
        BScreens.waitUntil(() -> users.getAdapter().getItemCount() > 0 && videos.getAdapter().getItemCount() > 0);
    }
}
