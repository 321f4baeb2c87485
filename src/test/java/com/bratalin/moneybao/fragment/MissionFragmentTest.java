package com.bratalin.moneybao.fragment;

import android.os.Looper;

import com.belvaro.base_lib.UserScreensApp;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.MainActivity;
import com.dalraria.gamelibrary.GameBoxImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 14 from the mission tab: the game entry hands the game hall the signed-in user's name, id
 * and avatar, each in its own place.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class MissionFragmentTest {

    @Test
    public void gameEntryGivesTheHallTheUsersNameIdAndAvatar() {
        SPUtils.put("login", true);
        SPUtils.put("id", "42");
        SPUtils.put("username", "xiaoming");
        SPUtils.put("user_avatar", "http://localhost/avatar.png");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_school).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        main.findViewById(R.id.tv_game).performClick();

        assertEquals("xiaoming", GameBoxImpl.mConfig.getUserName());
        assertEquals("42", GameBoxImpl.mConfig.getLoginName());
        assertEquals("http://localhost/avatar.png", GameBoxImpl.mConfig.getAvatar());
    }
}
