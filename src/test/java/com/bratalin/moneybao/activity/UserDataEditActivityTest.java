package com.bratalin.moneybao.activity;

import android.widget.TextView;

import com.belvaro.base_lib.UserScreensApp;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * Job 20, profiles: the edit screen opens with the profile the sign-in stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class UserDataEditActivityTest {

    @Test
    public void editScreenShowsTheStoredProfile() {
        SPUtils.put(SPUtils.city, "浙江省 · 杭州市 · 西湖区");
        SPUtils.put(SPUtils.birthday, "1997-01-01");
        UserDataEditActivity activity = Robolectric.buildActivity(UserDataEditActivity.class).setup().get();
        assertEquals("浙江省 · 杭州市 · 西湖区", ((TextView) activity.findViewById(R.id.tv_location)).getText().toString());
        assertEquals("1997-01-01", ((TextView) activity.findViewById(R.id.tv_birth)).getText().toString());
    }
}
