/*
 * Stores user id "42" and taps the comment row of the message hub. The started intent must open
 * MsgModuleActivity on index 3 with title "评论" and userId "42".
 */
package com.bratalin.moneybao.activity;

import android.content.Intent;

import com.belvaro.base_lib.UserScreensApp;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.fragment.msg.MsgModuleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Messages: each row of the message hub opens the message module on its own tab, for the
 * signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class UserMsgAndNotificationActivityTest {

    @Test
    public void commentRowOpensTheCommentTab() {
        // The row passes on the id it reads from SPUtils under "id".
        SPUtils.put("id", "42");
        UserMsgAndNotificationActivity activity = Robolectric.buildActivity(UserMsgAndNotificationActivity.class).setup().get();
        activity.findViewById(R.id.ll_comment).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MsgModuleActivity.class.getName(), started.getComponent().getClassName());
        // The default 0 is not the expected 3, so a missing extra fails the check.
        assertEquals(3, started.getIntExtra("index", 0));
        assertEquals("评论", started.getStringExtra("title"));
        assertEquals("42", started.getStringExtra("userId"));
    }
}
