/*
 * Marks a user as signed in through SPUtils before MainActivity is built, then calls choose once
 * for each publish option. choose clears the recorded starts, taps the post button and takes the
 * dialog that opened. It then taps the given option and returns the class name of the started
 * screen, so each call sees only its own launch.
 */
package com.bratalin.moneybao.activity;

import android.app.Dialog;
import android.content.Intent;

import com.belvaro.base_lib.UserScreensApp;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.post.UploadVideoActivity;
import com.bratalin.moneybao.activity.post.UserCookPictureShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing: for a signed-in user the tab bar's post button opens the publish
 * choices, and each choice closes them and opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class MainActivityPublishTest {

    @Test
    public void postButtonOpensTheChoicesAndEachChoiceItsScreen() {
        SPUtils.put("login", true);
        SPUtils.put("id", "42");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(UserCookPictureShareActivity.class.getName(), choose(main, R.id.tv_picture));
        assertEquals(UploadVideoActivity.class.getName(), choose(main, R.id.tv_video));
    }

    private static String choose(MainActivity main, int choice) {
        while (shadowOf(main).getNextStartedActivity() != null) ;
        main.findViewById(R.id.iv_post).performClick();
        Dialog publish = ShadowDialog.getLatestDialog();
        assertTrue(publish.isShowing());
        publish.findViewById(choice).performClick();
        // A choice that starts its screen but leaves the dialog showing fails here.
        assertFalse(publish.isShowing());
        Intent next = shadowOf(main).getNextStartedActivity();
        return next.getComponent().getClassName();
    }
}
