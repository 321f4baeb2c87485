/*
 * Taps submit on an empty form, fills the text and taps again, so that each toast names the first
 * missing field: the text is checked before the dish.
 */
package com.bratalin.moneybao.activity.post;

import android.widget.EditText;

import com.belvaro.base_lib.UserScreensApp;
import com.bratalin.moneybao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * Posting cook photos (from MissionFragment): the form asks for the text first, then for a
 * dish picked from the menu, before any picture is uploaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class UserCookPictureShareActivityTest {

    @Test
    public void submitAsksForTextThenForTheDish() {
        UserCookPictureShareActivity activity = Robolectric.buildActivity(UserCookPictureShareActivity.class).setup().get();
        // An empty form fails first on its text.
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("您还没有填写内容哦~", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_content)).setText("今天的红烧肉");
        // With the text filled, the check moves on to the dish.
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("您还没有选择菜名哦~", ShadowToast.getTextOfLatestToast());
    }
}
