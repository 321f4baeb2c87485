/*
 * Covers the coin centre in two setups. Under UserScreensApp the request gets no answer, and the
 * screen must leave its loading state and show the empty title. Under ServerScreensApp a
 * registered user with coins buys membership through UserMemberCenterActivity's pay dialog. A
 * fresh coin centre must then list the charge on its second page. The user id and login flag are
 * shared between screens through SPUtils.
 */
package com.bratalin.moneybao.activity;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvaro.base_lib.ServerScreensApp;
import com.belvaro.base_lib.UserScreensApp;
import com.belvaro.base_lib.api.Api;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Coins: without an answer from the server the coin centre leaves its loading state for
 * the empty title and hides the totals; against the server replacement, a user with 10 coins from
 * the daily sign-in buys the membership (9.9) and 金币收益 lists −9.9 under the +10.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class UserCoinCenterActivityTest {

    @Test
    public void unreachableServerShowsTheEmptyTitle() {
        UserCoinCenterActivity activity = Robolectric.buildActivity(UserCoinCenterActivity.class).setup().get();
        // The wait ends only once tv_empty_title is visible. Both the totals container and the
        // progress bar must be gone by then.
        assertTrue(UserScreensApp.idleUntil(() -> activity.findViewById(R.id.tv_empty_title).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    @Config(application = ServerScreensApp.class)
    public void membershipIsListedAsCharged() {
        // Api calls are made blocking with toBlocking().first(), so the user exists and has a
        // score record before any screen opens.
        Api api = RetrofitUtils.getInstance().create();
        String id = api.userRegisterByTel("13900001600", "1").toBlocking().first().getSingleData().getId();
        api.saveUserScoreRecorder(id, "7").toBlocking().first();
        // Both the login flag and the user id are stored, so the screens act for this user.
        SPUtils.put(SPUtils.login, true);
        SPUtils.put(SPUtils.id, id);
        UserMemberCenterActivity member = Robolectric.buildActivity(UserMemberCenterActivity.class).setup().get();
        // tv_average opens the purchase dialog. Idling lets it show before tv_pay is looked up
        // inside it.
        member.findViewById(R.id.tv_average).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay).performClick();
        // The "兑换成功" toast marks that the payment went through, and only after it is the coin
        // centre built.
        assertTrue(UserScreensApp.idleUntil(() -> ShadowToast.showedToast("兑换成功")));

        UserCoinCenterActivity coins = Robolectric.buildActivity(UserCoinCenterActivity.class).setup().get();
        ((ViewPager) coins.findViewById(R.id.vp_coin)).setCurrentItem(1);
        // The second page's list is taken from the fragment at index 1 of the fragment manager.
        // That assumes the pages' fragments were added in page order.
        RecyclerView ryCoin = coins.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.ry_coin);
        // Two records are expected, the earning and the charge.
        assertTrue(UserScreensApp.idleUntil(() -> ryCoin.getAdapter().getItemCount() == 2));
        // Exact measure specs give the list a fixed 720×1280 size. Without layout,
        // findViewHolderForAdapterPosition returns null.
        ryCoin.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        ryCoin.layout(0, 0, 720, 1280);
        // The charge sits at position 0, above the earning, written as "-9.9".
        assertEquals("-9.9", ((TextView) ryCoin.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_coin_count)).getText().toString());
    }
}
