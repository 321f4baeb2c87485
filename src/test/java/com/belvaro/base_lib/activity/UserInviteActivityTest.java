package com.belvaro.base_lib.activity;

import android.widget.TextView;

import com.belvaro.base_lib.R;
import com.belvaro.base_lib.UserScreensApp;
import com.belvaro.base_lib.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * Job 19, invite friends: the invite screen shows the user's own invite code, and "手动邀请" opens
 * the screen to type a friend's code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class UserInviteActivityTest {

    @Test
    public void showsOwnCodeAndOpensManualInvite() {
        SPUtils.put("invite_code", "AB12");
        SPUtils.put("isHasCurtain", true);
        UserInviteActivity activity = Robolectric.buildActivity(UserInviteActivity.class).setup().get();
        assertEquals("AB12", ((TextView) activity.findViewById(R.id.tv_invite_code)).getText().toString());

        activity.findViewById(R.id.tv_menu).performClick();
        assertEquals(HandInputInviteCodeActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
