/*
 * Hosts CookShareFragment alone in a bare FragmentActivity and waits for its no-server toast. It
 * then feeds one picture post to the adapter by hand and lays out the list so a row view exists to
 * click. The started intent is used to build CookSharePostDetailActivity, whose title, like count
 * and picture list must match the post.
 */
package com.bratalin.moneybao.fragment.home;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belvaro.base_lib.UserScreensApp;
import com.belvaro.base_lib.gson.UserGson;
import com.belvaro.base_lib.gson.VideoGson;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.CookSharePostDetailActivity;
import com.bratalin.moneybao.adapter.CookPostAdapter;
import com.bratalin.moneybao.entity.CookEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cook photo posts: the 饭桌 page says so when the server can't be had; a post row opens
 * CookSharePostDetailActivity with the post as "cook", and the detail shows its text and pictures.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class CookShareFragmentTest {

    @Test
    public void postRowOpensTheDetailOfThatPost() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CookShareFragment page = new CookShareFragment();
        // commitNow attaches the fragment at once, so its views exist for the wait that follows.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Waiting for this toast means the fragment's own load is over before a row is added by
        // hand.
        assertTrue(UserScreensApp.idleUntil(() -> "稍等一会，别着急！！".equals(ShadowToast.getTextOfLatestToast())));

        UserGson user = new UserGson();
        user.setId("7");
        user.setNickname("cook");
        user.setUsername("cook");
        VideoGson post = new VideoGson();
        post.setId("31");
        post.setPost_content("红烧肉");
        post.setLike_count(4);
        post.setPicture(Arrays.asList("https://localhost/a.jpg", "https://localhost/b.jpg"));
        post.setUser(user);
        CookEntity row = new CookEntity();
        // The post type picks which row the adapter builds; this one is the picture post row.
        row.setPostType(CookEntity.PICTURE_POST_ITEM);
        row.setCookPostGson(post);
        RecyclerView list = page.findViewById(R.id.ry_video);
        ((CookPostAdapter) list.getAdapter()).addData(Collections.singletonList(row));
        // Without measure and layout the RecyclerView creates no child views, and getChildAt(0)
        // would return null.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);

        list.getChildAt(0).findViewById(R.id.ll_item).performClick();
        // Only the first started activity is read, so the row click must be the only start since
        // the host was built.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(CookSharePostDetailActivity.class.getName(), intent.getComponent().getClassName());

        CookSharePostDetailActivity detail = Robolectric.buildActivity(CookSharePostDetailActivity.class, intent).setup().get();
        assertEquals("红烧肉", ((TextView) detail.findViewById(R.id.tv_title_post)).getText().toString());
        // The like count 4 set on the post is shown as the text "4".
        assertEquals("4", ((TextView) detail.findViewById(R.id.tv_thumb_count)).getText().toString());
        // Two picture urls give two items in the detail's picture list.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.ry_picture)).getAdapter().getItemCount());
    }
}
