/*
 * Opens the order screen with a goods id, waits for its loading image to go, and checks two
 * outcomes. Under UserScreensApp, goods 7 never load, so submitting is refused with a toast and
 * the screen stays open. Under the server replacement, a freshly registered user who has no
 * receiving address is sent to the address screen, and the order screen finishes.
 */
package com.bratalin.moneybao.activity;

import android.content.Intent;
import android.view.View;

import com.belvaro.base_lib.ServerScreensApp;
import com.belvaro.base_lib.UserScreensApp;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.bratalin.moneybao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Exchange goods: an order can't be submitted for goods the server has not loaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class SubmitOrderActivityTest {

    @Test
    public void submitWithoutLoadedGoodsIsRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class);
        intent.putExtra("goodsId", "7");
        SubmitOrderActivity activity = Robolectric.buildActivity(SubmitOrderActivity.class, intent).setup().get();
        // The loading image goes away whether or not the goods loaded, so this wait also ends
        // after a failed load.
        assertTrue(UserScreensApp.idleUntil(() -> activity.findViewById(R.id.iv_loading).getVisibility() == View.GONE));

        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("数据获取错误！", ShadowToast.getTextOfLatestToast());
        // A refused submit must leave the screen open.
        assertTrue(!activity.isFinishing());
    }

    @Test
    @Config(application = ServerScreensApp.class)
    public void userWithoutAddressIsSentToAddAOneAndTheScreenCloses() {
        // saveUser stores the newly registered user, and a new user has no receiving address,
        // which is what sends the screen off to add one.
        LoginActivity.saveUser(RetrofitUtils.getInstance().create().userRegisterByTel("13900003030", "1").toBlocking().first().getSingleData());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class);
        intent.putExtra("goodsId", "801");
        SubmitOrderActivity activity = Robolectric.buildActivity(SubmitOrderActivity.class, intent).setup().get();
        assertTrue(UserScreensApp.idleUntil(() -> activity.findViewById(R.id.iv_loading).getVisibility() == View.GONE));
        assertTrue(activity.isFinishing());
        assertEquals(UserReceiveAddressActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
