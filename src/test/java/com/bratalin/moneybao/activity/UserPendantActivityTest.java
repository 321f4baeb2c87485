package com.bratalin.moneybao.activity;

import android.view.View;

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
 * Job 18, pendants: the redeem button stays hidden until a paid pendant is picked, and redeeming
 * without one is refused before any request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class UserPendantActivityTest {

    @Test
    public void redeemNeedsAPickedPendant() {
        UserPendantActivity activity = Robolectric.buildActivity(UserPendantActivity.class).setup().get();
        View redeem = activity.findViewById(R.id.btn_recharge);
        assertEquals(View.GONE, redeem.getVisibility());
        redeem.performClick();
        assertEquals("你还没有选择挂饰哦！", ShadowToast.getTextOfLatestToast());
    }
}
