/*
 * Builds the account's data through the Api before any screen runs: a phone registration, one cook
 * picture post and one comment on post 2. It then marks the user as signed in through SPUtils.
 * SettingActivity's cancel dialog is confirmed, and once a start is recorded the test checks that
 * it is SplashActivity. The server is then queried again: every post on the first page and every
 * comment on post 2 must have an author, the removed post must be absent, and the same phone must
 * register to a new id with no posts.
 */
package com.bratalin.moneybao.activity;

import com.belvaro.base_lib.ServerScreensApp;
import com.belvaro.base_lib.UserScreensApp;
import com.belvaro.base_lib.api.Api;
import com.belvaro.base_lib.gson.CommentGson;
import com.belvaro.base_lib.gson.VideoGson;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings against the server replacement: a user who signed in by phone, shared a cook post and commented on another's
 * video cancels her account in 设置 → 注销账号 → 确定; the app goes back to the splash, her post and comment are gone
 * with her (every post and comment left has its author, as the lists' adapters read it), and her phone signs in to a
 * new, empty account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerScreensApp.class)
public class SettingActivityTest {

    @Test
    public void cancelledAccountTakesWhatIsHers() {
        Api api = RetrofitUtils.getInstance().create();
        String id = api.userRegisterByTel("13900002300", "1").toBlocking().first().getSingleData().getId();
        api.shareCookPictureByUserId(id, "红烧肉", "今天的菜", "", "[\"pic.png\"]").toBlocking().first();
        // The comment is on post 2, the same post whose comments are listed after the cancel.
        api.submitUserCommentByUserId(id, "2", "好看", "1", "1002", "", "", "").toBlocking().first();
        SPUtils.put(SPUtils.login, true);
        SPUtils.put(SPUtils.id, id);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_cancel_account).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_cancel).performClick();
        // The splash start is awaited with peek, which leaves the Intent in place for the next
        // line to read.
        assertTrue(UserScreensApp.idleUntil(() -> shadowOf(settings).peekNextStartedActivity() != null));
        assertEquals(SplashActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        List<VideoGson> posts = api.queryCookPostByPage("1", "").toBlocking().first().getData();
        assertTrue(posts.stream().allMatch(p -> p.getUser() != null && !"红烧肉".equals(p.getVideo_title())));
        List<CommentGson> comments = api.queryVideoCommentByPostId("", "2", "1").toBlocking().first().getData();
        assertTrue(comments.stream().allMatch(c -> c.getUser() != null));
        String again = api.userRegisterByTel("13900002300", "1").toBlocking().first().getSingleData().getId();
        // A different id shows that the old account was removed and not reused.
        assertNotEquals(id, again);
        assertTrue(api.queryUserPostVideoByPage(again, "1").toBlocking().first().getData().isEmpty());
    }
}
