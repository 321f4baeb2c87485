/*
 * Sets up a member against ServerScreensApp with blocking Api calls, stores the login in SPUtils,
 * and opens the member centre. pressToday taps today's calendar cell with real touch events. The
 * first tap opens the reward dialog, and 领取 pays the reward after the ad. A second tap the same
 * day must be refused.
 */
package com.bratalin.moneybao.activity;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.belvaro.base_lib.ServerScreensApp;
import com.belvaro.base_lib.UserScreensApp;
import com.belvaro.base_lib.api.Api;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.weight.signcalender.DatePicker2;
import com.belvaro.base_lib.weight.signcalender.MonthView;
import com.bratalin.moneybao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The membership's daily reward: a member presses today's cell of the calendar, 领取 in the dialog pays the
 * reward after the ad, and today's cell pressed again is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerScreensApp.class)
public class UserMemberCenterActivityTest {

    @Test
    public void todaysCellPaysTheRewardOnce() {
        Api api = RetrofitUtils.getInstance().create();
        String id = api.userRegisterByTel("13900001800", "1").toBlocking().first().getSingleData().getId();
        api.saveUserScoreRecorder(id, "7").toBlocking().first();
        // The recharge comes after the score record, so the user has coins and is a member before
        // the screen loads.
        api.userMemberRechargeByUserId(id).toBlocking().first();
        SPUtils.put(SPUtils.login, true);
        SPUtils.put(SPUtils.id, id);
        UserMemberCenterActivity member = Robolectric.buildActivity(UserMemberCenterActivity.class).setup().get();
        TextView exchange = member.findViewById(R.id.tv_average);
        // The calendar is pressed only after tv_average reads "哇咔会员", the sign that the member
        // state has loaded.
        assertTrue(UserScreensApp.idleUntil(() -> exchange.getText().toString().equals("哇咔会员")));
        MonthView month = ((DatePicker2) member.findViewById(R.id.date_sign)).getMonthView();

        pressToday(month);
        // The dialog appears asynchronously, so the wait is for btn_score_get to exist in it
        // before clicking.
        assertTrue(UserScreensApp.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_score_get) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_score_get).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the reward ad plays and closes
        assertTrue(UserScreensApp.idleUntil(() -> ShadowToast.showedToast("发放会员奖励成功！")));

        pressToday(month);
        // Pressing the same cell again must give the "not yet" toast instead of a second dialog.
        assertTrue(UserScreensApp.idleUntil(() -> ShadowToast.showedToast("领取时间还没有到哦！")));
    }

    /**
     * Finds the centre of today's cell in a seven-column grid of square cells, each getWidth()/7
     * wide, and sends a down and up there. index counts cells from the month's first column. For
     * example, with getFirstColumn() 3 and day 10, index is 12, which is row 1, column 5. With
     * width 700, the cell is 100, so x is 550 and y is 150.
     */
    private static void pressToday(MonthView month) {
        int cell = month.getWidth() / 7;
        int index = month.getFirstColumn() + Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1;
        float x = (index % 7) * cell + cell / 2f;
        float y = (index / 7) * cell + cell / 2f;
        long time = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, make a tap.
        month.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
