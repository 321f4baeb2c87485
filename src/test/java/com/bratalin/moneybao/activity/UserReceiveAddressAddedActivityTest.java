/*
 * Checks the address form on its own, with no server: the region picker is never run, its answer
 * is made by hand and delivered straight to the form, and the save is then tried with only the
 * region filled.
 */
package com.bratalin.moneybao.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belvaro.base_lib.UserScreensApp;
import com.bratalin.moneybao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The delivery address of an exchange: the region picker's "province=city=district"
 * answer fills the region field part by part, and an address without a receiver is not saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class UserReceiveAddressAddedActivityTest {

    @Test
    public void pickedRegionIsSplitAndReceiverIsRequired() {
        UserReceiveAddressAddedActivity activity = Robolectric.buildActivity(UserReceiveAddressAddedActivity.class).setup().get();
        // Tapping the region field must start the region picker; the recorded intent is then
        // reused to address the result.
        activity.findViewById(R.id.et_city).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(CityPickerActivity.class.getName(), picker.getComponent().getClassName());

        Intent picked = new Intent().putExtra("cityname", "浙江省=杭州市=西湖区");
        // The picker's answer is made up here with result code 200 and a cityname extra in the
        // picker's province=city=district form.
        shadowOf(activity).receiveResult(picker, 200, picked);
        // The form splits the answer on '=' and shows the three parts joined by two spaces, so
        // 浙江省=杭州市=西湖区 becomes 浙江省  杭州市  西湖区.
        assertEquals("浙江省  杭州市  西湖区", ((TextView) activity.findViewById(R.id.et_city)).getText().toString());

        // With a region but no receiver, saving stops at the receiver-name check, which gives the
        // toast seen here.
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入收件人姓名", ShadowToast.getTextOfLatestToast());
    }
}
