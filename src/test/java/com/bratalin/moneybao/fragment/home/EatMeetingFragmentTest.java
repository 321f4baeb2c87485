/*
 * Two tests of the meetup screens. The first runs without a server. It waits for
 * EatMeetingFragment's failed-load toast and adds one meetup row by hand. It then follows the row
 * to EatMeetingDetailActivity and the apply button to EatMeetingApplyActivity, building each next
 * screen from the captured intent, and checks that sending with no reason is refused. The second
 * runs against ServerScreensApp: it registers a user, takes the first meetup of type "2" from the
 * server, and taps the like box on its detail screen. It then checks that both the screen and a
 * fresh server query show one more like.
 */
package com.bratalin.moneybao.fragment.home;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belvaro.base_lib.ServerScreensApp;
import com.belvaro.base_lib.UserScreensApp;
import com.belvaro.base_lib.api.Api;
import com.belvaro.base_lib.gson.UserGson;
import com.belvaro.base_lib.gson.UserMeetingGson;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.EatMeetingApplyActivity;
import com.bratalin.moneybao.activity.EatMeetingDetailActivity;
import com.bratalin.moneybao.adapter.EatMeetingAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Dining meetups: the 约饭 page says so when the server can't be had; a meetup row opens
 * EatMeetingDetailActivity with it as "cook"; the detail's apply button opens EatMeetingApplyActivity
 * for that meetup, which refuses an empty reason; its 点赞 counts in the meetup's rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class EatMeetingFragmentTest {

    @Test
    public void meetupRowLeadsToTheApplyForm() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EatMeetingFragment page = new EatMeetingFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Waits for the failed load's toast, so that load is over before the row is added by hand.
        assertTrue(UserScreensApp.idleUntil(() -> "稍等一会，别着急！！".equals(ShadowToast.getTextOfLatestToast())));

        UserGson user = new UserGson();
        user.setId("9");
        user.setNickname("host");
        UserMeetingGson meetup = new UserMeetingGson();
        meetup.setId("44");
        meetup.setTitle("周末火锅");
        meetup.setPay_type("AA");
        meetup.setMeet_type("火锅");
        meetup.setMeet_time("2026-12-20");
        meetup.setLocation("成都");
        meetup.setThumbs_up_count("3");
        meetup.setPicture(Collections.singletonList("https://localhost/p.jpg"));
        meetup.setUser(user);
        RecyclerView list = page.findViewById(R.id.ry_post);
        ((EatMeetingAdapter) list.getAdapter()).addData(Collections.singletonList(meetup));
        // Measure and layout make the RecyclerView bind the row, so getChildAt(0) exists.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.ll_item).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(EatMeetingDetailActivity.class.getName(), intent.getComponent().getClassName());

        EatMeetingDetailActivity detail = Robolectric.buildActivity(EatMeetingDetailActivity.class, intent).setup().get();
        // The detail title joins the title and the pay type with three spaces and a '#': 周末火锅 with
        // AA gives "周末火锅   #AA".
        assertEquals("周末火锅   #AA", ((TextView) detail.findViewById(R.id.tv_content_title)).getText().toString());
        detail.findViewById(R.id.tv_eatmeetingapply).performClick();
        Intent toApply = shadowOf(detail).getNextStartedActivity();
        assertEquals(EatMeetingApplyActivity.class.getName(), toApply.getComponent().getClassName());

        EatMeetingApplyActivity apply = Robolectric.buildActivity(EatMeetingApplyActivity.class, toApply).setup().get();
        // The meet time passes from the meetup, through the apply intent, into tv_meeting_date
        // unchanged.
        assertEquals("2026-12-20", ((TextView) apply.findViewById(R.id.tv_meeting_date)).getText().toString());
        // Sends with the reason field still empty.
        apply.findViewById(R.id.bt_send).performClick();
        assertEquals("您还没有填写申请理由哦~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(application = ServerScreensApp.class)
    public void meetupLikeCountsInItsRow() {
        Api api = RetrofitUtils.getInstance().create();
        SPUtils.put("login", true);
        // Stores the new user's id as the signed-in id, so the like tap runs as that user.
        SPUtils.put("id", api.userRegisterByTel("13900001603", "1").toBlocking().first().getSingleData().getId());
        // Takes the first meetup of type "2" that the server returns; the test needs at least one
        // to exist.
        UserMeetingGson meetup = api.queryMeetingPostByType("", "2").toBlocking().first().getData().get(0);
        EatMeetingDetailActivity detail = Robolectric.buildActivity(EatMeetingDetailActivity.class,
                new Intent().putExtra("cook", meetup)).setup().get();
        detail.findViewById(R.id.cb_thumbs).performClick();
        // The expected count is the server's count plus one, parsed from its string field; for
        // example "3" becomes "4".
        String liked = String.valueOf(Integer.parseInt(meetup.getThumbs_up_count()) + 1);
        // Polls until the on-screen count reaches the expected value, because it may change only
        // after the tap has returned.
        assertTrue(UserScreensApp.idleUntil(() -> liked.equals(((TextView) detail.findViewById(R.id.tv_thumb_count)).getText().toString())));

        // A second query, matched by id, shows that the server stored the like and not only the
        // screen.
        assertEquals(liked, api.queryMeetingPostByType("", "2").toBlocking().first().getData().stream()
                .filter(m -> m.getId().equals(meetup.getId())).findFirst().get().getThumbs_up_count());
    }
}
