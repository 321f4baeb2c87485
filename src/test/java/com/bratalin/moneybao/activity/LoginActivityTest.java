/*
 * Uses one LoginActivity to reach two rejections in turn, each read as the latest toast. It then
 * calls LoginActivity.saveUser directly: before that call SPUtils reports no login, and after it
 * SPUtils returns the id and city that saveUser wrote.
 */
package com.bratalin.moneybao.activity;

import android.widget.CheckBox;
import android.widget.EditText;

import com.belvaro.base_lib.UserScreensApp;
import com.belvaro.base_lib.gson.UserGson;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Sign in: the login screen refuses to send a code before the agreement is accepted and
 * for a malformed number; a signed-in user is what the other screens read back from SPUtils.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class LoginActivityTest {

    @Test
    public void signInChecksAgreementAndNumberThenKeepsTheUser() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText tel = activity.findViewById(R.id.et_tel);
        CheckBox permit = activity.findViewById(R.id.cb_permit);

        tel.setText("13800138000");
        // The number is valid here, so only the unchecked agreement can cause the toast.
        permit.setChecked(false);
        activity.findViewById(R.id.tv_login).performClick();
        assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());

        permit.setChecked(true);
        // With the agreement now checked, this ten-digit number starting with 2 is rejected.
        tel.setText("2380013800");
        activity.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        assertFalse(SPUtils.isLogin(activity));
        UserGson user = new UserGson();
        user.setId("42");
        user.setCity("杭州");
        // Besides storing the user's fields, saveUser sets the login state, as isLogin turning
        // true shows.
        LoginActivity.saveUser(user);
        assertTrue(SPUtils.isLogin(activity));
        assertEquals("42", SPUtils.getUserId());
        assertEquals("杭州", SPUtils.get(SPUtils.city, ""));
    }
}
