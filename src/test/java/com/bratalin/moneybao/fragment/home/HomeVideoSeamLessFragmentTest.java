/*
 * Follows one video from the home tab's recommend page into VideoDetailActivity and back. After
 * the page's failed server load, one horizontal video row is added by hand and tapped. The intent
 * that carries the video is picked out from the activities the main screen started, then used to
 * build the detail screen while MainActivity is paused and stopped. The player registered as
 * "seamless" in VideoViewManager must move into the detail's horizontal container. After back and
 * the main screen's resume, it must move into the tapped row's container again. layOut idles the
 * looper and lays out the list at 720 by 1280 so rows exist and are bound.
 */
package com.bratalin.moneybao.fragment.home;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvaro.base_lib.UserScreensApp;
import com.belvaro.base_lib.gson.UserGson;
import com.belvaro.base_lib.gson.VideoGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.MainActivity;
import com.bratalin.moneybao.activity.VideoDetailActivity;
import com.bratalin.moneybao.adapter.VideoAdapter;
import com.bratalin.moneybao.entity.VideoEntity;
import com.bratalin.moneybao.fragment.HomeFragment;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recommended videos: the home tab opens on its recommend page, and a tap on a listed
 * video opens the detail screen with the video, its url and its shape, where it is shown in the
 * list's player; back in the list, the player returns to the tapped row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class HomeVideoSeamLessFragmentTest {

    @Test
    public void tappedVideoOpensTheDetailScreen() {
        SPUtils.put("login", true);
        SPUtils.put("id", "42");
        // The controller is kept so MainActivity can later be paused, stopped and brought back.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = HomeFragment.getInstance().getViewPager();
        // Six pages, because no optional switch is stored.
        assertEquals(6, pager.getAdapter().getCount());
        // The home tab opens on page 1, the recommend page.
        assertEquals(1, pager.getCurrentItem());
        HomeVideoSeamLessFragment page = (HomeVideoSeamLessFragment)
                ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        RecyclerView list = page.getView().findViewById(R.id.ry_video);
        VideoAdapter adapter = (VideoAdapter) list.getAdapter();
        // once an ad has come, the page asks the server for its videos; with none to answer, the rows are given here
        assertTrue(UserScreensApp.idleUntil(() -> BaseObserver.MSG_NO_NETWORK.equals(ShadowToast.getTextOfLatestToast())));

        UserGson user = new UserGson();
        user.setId("7");
        user.setNickname("Y29vaw=="); // the server sends nicknames in Base64
        VideoGson video = new VideoGson();
        video.setId("100");
        video.setUser(user);
        video.setVideo_title("noodles");
        video.setVideo_play_url("http://localhost:1/v.mp4");
        video.setVideo_width(1280);
        // Width 1280 and height 720 match the horizontal item type; the intent's is_vertical
        // checked below is false for this video.
        video.setVideo_height(720);
        video.setLike_count(5);
        video.setDislike_count("0");
        VideoEntity entity = new VideoEntity();
        entity.setItemType(VideoEntity.VIDEO_HORIZONTAL_ITEM);
        entity.setVideoGson(video);
        adapter.addData(entity);
        layOut(list);
        // findViewHolderForAdapterPosition needs the layout just done; the click goes to the row's
        // item view.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item).performClick();

        Intent detail = shadowOf(main).getNextStartedActivity();
        // Other activities may be started along with the detail, so the queue is read until
        // VideoDetailActivity's intent appears. If none does, detail ends up null and the next
        // line fails.
        while (detail != null && !VideoDetailActivity.class.getName().equals(detail.getComponent().getClassName())) {
            detail = shadowOf(main).getNextStartedActivity();
        }
        assertEquals("100", ((VideoGson) detail.getSerializableExtra("video")).getId());
        // The default of true means a missing extra would also fail assertFalse.
        assertFalse(detail.getBooleanExtra("seamless_play", true));
        assertEquals("http://localhost:1/v.mp4", detail.getStringExtra("url"));
        // The same default of true makes a missing is_vertical fail as well.
        assertFalse(detail.getBooleanExtra("is_vertical", true));

        // The main screen is paused and stopped, as if the detail screen covered it.
        home.pause().stop();
        ActivityController<VideoDetailActivity> shown = Robolectric.buildActivity(VideoDetailActivity.class, detail).setup();
        VideoDetailActivity screen = shown.get();
        // The nickname is shown decoded, not as the server sent it.
        assertEquals("cook", ((TextView) screen.findViewById(R.id.tv_nickname)).getText().toString());
        // The like count 5 set on the video is shown as "5".
        assertEquals("5", ((TextView) screen.findViewById(R.id.tv_thumb_count)).getText().toString());
        // The load view is hidden only after setup returns, so it is polled.
        assertTrue(UserScreensApp.idleUntil(() -> screen.findViewById(R.id.loadview).getVisibility() == View.GONE));
        // The player is shared under the tag "seamless", so the list and the detail screen use one
        // instance.
        VideoView<?> player = VideoViewManager.instance().get("seamless");
        // The player's parent is the horizontal container, which matches the horizontal video.
        assertSame(screen.findViewById(R.id.player_container_h), player.getParent());

        // back in the list, the player is in the tapped row again
        screen.onBackPressed();
        // The detail screen is torn down fully before the main screen restarts, the order that a
        // back navigation follows.
        shown.pause().stop().destroy();
        home.restart().start().resume();
        // Lays out the list again, so the row's holder is bound after the restart.
        layOut(list);
        // assertSame on the parent shows that the same player object moved back into the row.
        assertSame(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.player_container), player.getParent());
    }

    /**
     * Idles first so pending adapter updates run before measuring. Exact specs of 720 by 1280 give
     * the RecyclerView a fixed size in which to create its rows.
     */
    private static void layOut(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
    }
}
