package com.bratalin.moneybao.activity;

import android.widget.EditText;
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
import static org.junit.Assert.assertTrue;

/**
 * Job 20, profiles: the edit screen opens with the profile the sign-in stored, and its 保存 (the
 * toolbar menu) keeps a changed nickname.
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

    @Test
    public void changedNicknameIsSavedFromTheMenu() {
        SPUtils.put(SPUtils.nickname, "爱笑的小鱼");
        UserDataEditActivity activity = Robolectric.buildActivity(UserDataEditActivity.class).setup().get();
        TextView save = activity.findViewById(R.id.tv_menu);
        assertEquals("保存", save.getText().toString());
        ((EditText) activity.findViewById(R.id.et_nickname)).setText("新名字");
        save.performClick();
        assertEquals("新名字", SPUtils.get(SPUtils.nickname, ""));
        assertTrue(activity.isFinishing());
    }
}
