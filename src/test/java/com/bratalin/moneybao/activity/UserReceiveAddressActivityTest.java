/*
 * Drives one signed-in user through the whole exchange flow in one method. The address list starts
 * the add form, the form starts the region picker, and the picker's answer is handed back to the
 * form by hand; only then does the save go through. Each screen is built from the intent the
 * previous screen recorded through getNextStartedActivity, so those intents are the links between
 * steps. The exchange helper then orders three goods in turn against one balance. The orders
 * screen is read last, after both successful exchanges have been stored.
 */
package com.bratalin.moneybao.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvaro.base_lib.ServerScreensApp;
import com.belvaro.base_lib.UserScreensApp;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.weight.MyDialog;
import com.bratalin.moneybao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Exchanging goods against the server replacement, signed in as seed user 1001 (320 coins): the address list's
 * 添加地址 opens the form, which holds the save back until a region is picked in the region picker and then saves the
 * address; goods of 5 and 60 coins are exchanged, goods of 3000 coins are refused with the server's
 * message, and the orders list holds the two exchanges.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerScreensApp.class)
public class UserReceiveAddressActivityTest {

    @Test
    public void addressIsAddedAndGoodsAreExchanged() {
        // The sign-in flag and id are written to shared preferences before any screen is built,
        // because the screens read who is signed in from there; 1001 is the seeded user whose
        // balance decides the three exchanges below.
        SPUtils.put(SPUtils.login, true);
        SPUtils.put(SPUtils.id, "1001");
        // setup() takes the list through create, start and resume, so its menu is laid out and
        // visible when checked.
        UserReceiveAddressActivity list = Robolectric.buildActivity(UserReceiveAddressActivity.class).setup().get();
        TextView menu = list.findViewById(R.id.tv_menu);
        assertEquals("添加地址", menu.getText().toString());
        assertTrue(menu.isShown());
        menu.performClick();
        // The click only records the intent and launches nothing, so the form is built from this
        // intent by hand.
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(UserReceiveAddressAddedActivity.class.getName(), add.getComponent().getClassName());

        UserReceiveAddressAddedActivity form = Robolectric.buildActivity(UserReceiveAddressAddedActivity.class, add).setup().get();
        ((EditText) form.findViewById(R.id.et_username)).setText("小鱼");
        ((EditText) form.findViewById(R.id.et_tel)).setText("13800001001");
        ((EditText) form.findViewById(R.id.et_ad_detail)).setText("长安街 1 号");
        // Name, phone and detail are filled but no region yet, so saving must stop at the region
        // check and leave the form open.
        form.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        // Tapping the region field starts the picker; its intent is kept so the picker's result
        // can later be matched to this request.
        form.findViewById(R.id.et_city).performClick();
        Intent picker = shadowOf(form).getNextStartedActivity();
        CityPickerActivity cities = Robolectric.buildActivity(CityPickerActivity.class, picker).setup().get();
        RecyclerView ryCity = cities.findViewById(R.id.ry_coty);
        for (int level = 0; level < 3; level++) { // the first row of each level: 北京市, 北京市, 东城区
            // Each pass measures and lays the list out again at 720x1280, because every tap
            // replaces the rows with the next level. findViewHolderForAdapterPosition only returns
            // holders for rows that have been laid out.
            ryCity.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            ryCity.layout(0, 0, 720, 1280);
            ryCity.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title).performClick();
        }
        // The picker joins the three picked names with '=' into the cityname extra: 北京市, 北京市 and
        // 东城区 give 北京市=北京市=东城区.
        assertEquals("北京市=北京市=东城区", shadowOf(cities).getResultIntent().getStringExtra("cityname"));
        // A result is not passed between separately built activities, so the picker's code and
        // intent are delivered to the form's onActivityResult here.
        shadowOf(form).receiveResult(picker, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        form.findViewById(R.id.btn_save).performClick();
        // The save answers asynchronously, and the form finishing itself shows that the address
        // was stored; if idleUntil returns false, the assertion fails.
        assertTrue(UserScreensApp.idleUntil(form::isFinishing));

        // The three exchanges run in this order against one balance: the first and the third
        // succeed, and the middle one, at 3000 coins, is refused with the server's text as a
        // toast.
        assertEquals("兑换成功", exchange("801"));
        assertEquals("金币不足，兑换需要3000金币", exchange("802"));
        assertEquals("兑换成功", exchange("804"));

        UserGoodsOrdersActivity orders = Robolectric.buildActivity(UserGoodsOrdersActivity.class).setup().get();
        RecyclerView ryOrder = orders.findViewById(R.id.ry_order);
        // A fresh orders screen loads its rows from the server; exactly two rows means the refused
        // exchange left no order.
        assertTrue(UserScreensApp.idleUntil(() -> ryOrder.getAdapter().getItemCount() == 2));
    }

    /** orders the goods, pays in the pay sheet, and gives the success dialog's title or the toast */
    private static String exchange(String goodsId) {
        // Each call builds its own order screen for the given goods id, passed as the goodsId
        // extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class).putExtra("goodsId", goodsId);
        SubmitOrderActivity order = Robolectric.buildActivity(SubmitOrderActivity.class, intent).setup().get();
        // The loading view being hidden marks the goods details as loaded, so submit is only
        // tapped after that.
        assertTrue(UserScreensApp.idleUntil(() -> order.findViewById(R.id.iv_loading).getVisibility() == View.GONE));
        order.findViewById(R.id.tv_submit).performClick();
        // Runs pending main-thread work so that the pay sheet opened by submit is shown and
        // becomes the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog pay = ShadowDialog.getLatestDialog();
        // Toasts from earlier calls are cleared so that a stale toast cannot be taken as this
        // exchange's answer.
        ShadowToast.reset();
        pay.findViewById(R.id.tv_pay).performClick();
        // The outcome is whichever comes first: a MyDialog for success or any toast for a refusal.
        assertTrue(UserScreensApp.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MyDialog || ShadowToast.getLatestToast() != null));
        // The dialog is checked first, so a success that also shows a toast still returns the
        // dialog's title.
        if (ShadowDialog.getLatestDialog() instanceof MyDialog) {
            return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
