/*
 * Checks the nickname editor offline. The field starts with the stored nickname, and save becomes
 * clickable only for a non-empty name that differs from it. A counter shows the length out of 20,
 * and a save that gets no server reply ends in a toast starting with 修改失败. setUp stores an id and
 * a nickname before each test, ahead of the screen's start.
 */
package com.bratalin.moneybao.ui.user.edit;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.base.BScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Edit the nickname. The field shows the stored name; save stays off until the name differs
 * from it and is not empty; a failed save tells the user.
 */
@RunWith(RobolectricTestRunner.class)
public class EditNickNameActivityTest {

    @Before
    public void setUp() {
        // Offline, so the save is sure to fail.
        BScreens.offline();
        SPUtils.put("id", "42");
        SPUtils.put("nickname", "小明"); // as the sign-in stores it: plain text
    }

    @Test
    public void saveOnlyForANewNonEmptyName() throws Exception {
        EditNickNameActivity screen = BScreens.start(EditNickNameActivity.class, new Intent());
        EditText name = screen.findViewById(R.id.et_nickname);
        TextView save = screen.findViewById(R.id.tv_save);
        assertEquals("小明", name.getText().toString());
        // Not clickable while the text equals the stored name.
        assertFalse(save.isClickable());

        name.setText("");
        assertFalse(save.isClickable());
        name.setText("小红");
        assertTrue(save.isClickable());
        // Two characters of a twenty-character limit, so the count is in characters.
        assertEquals("2/20", ((TextView) screen.findViewById(R.id.tv_text_count)).getText().toString());

        save.performClick();
        // the app's start may toast too: wait for the save's own
        BScreens.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("修改失败"));
    }
}
