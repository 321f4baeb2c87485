package com.bratalin.moneybao.activity;

import android.content.Intent;

import com.belvaro.base_lib.ServerScreensApp;
import com.belvaro.base_lib.UserScreensApp;
import com.belvaro.base_lib.api.Api;
import com.belvaro.base_lib.gson.UserMeetingGson;
import com.belvaro.base_lib.gson.VideoGson;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.SPUtils;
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

/**
 * Job 10 against the server replacement: a meetup's 收藏 collects it (the server's toast), and the user's collections
 * list it as a picture post of its title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerScreensApp.class)
public class EatMeetingDetailActivityTest {

    @Test
    public void collectListsTheMeetup() {
        Api api = RetrofitUtils.getInstance().create();
        String id = api.userRegisterByTel("13900001000", "1").toBlocking().first().getSingleData().getId();
        SPUtils.put(SPUtils.login, true);
        SPUtils.put(SPUtils.id, id);
        UserMeetingGson meetup = api.queryMeetingPostByType("", "1").toBlocking().first().getData().stream()
                .filter(m -> "31".equals(m.getId())).findFirst().get();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EatMeetingDetailActivity.class).putExtra("cook", meetup);
        EatMeetingDetailActivity screen = Robolectric.buildActivity(EatMeetingDetailActivity.class, intent).setup().get();

        screen.findViewById(R.id.cb_collect).performClick();
        assertTrue(UserScreensApp.idleUntil(() -> ShadowToast.showedToast("收藏成功")));
        VideoGson listed = api.queryUserCollectionPostByUserId(id, "1").toBlocking().first().getData().get(0).getPost();
        assertEquals(meetup.getTitle(), listed.getVideo_title());
        assertEquals(2, listed.getVideo_type());
    }
}
