/*
 * Covers the follow page, index 0 of the home tab, without a server. The page's load fails, and
 * the test leaves it for page 4 and comes back. Then one followed user with one video is added to
 * its adapter, and the list is laid out so the nested video tile exists. Tapping the tile starts
 * LoginActivity while login is not stored, and SingleInstanceVideoDetailActivity with the video's
 * url once it is. The last screen is built from that intent to check the nickname. The
 * started-activity queue is emptied before the first tap, so each read sees only that tap's
 * intent.
 */
package com.bratalin.moneybao.fragment.home;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvaro.base_lib.UserScreensApp;
import com.belvaro.base_lib.gson.UserGson;
import com.belvaro.base_lib.gson.VideoGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.LoginActivity;
import com.bratalin.moneybao.activity.MainActivity;
import com.bratalin.moneybao.activity.SingleInstanceVideoDetailActivity;
import com.bratalin.moneybao.fragment.HomeFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Follow feed: the home tab's first page asks for the followed users and shows the network
 * message when no server answers; a followed user's video opens the single video screen once the
 * user has signed in, and the sign-in screen before that. The page survives being left and
 * reached again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class MyObserveFragmentTest {

    @Test
    public void followedUsersVideoOpensTheSingleVideoScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = HomeFragment.getInstance().getViewPager();
        // Selecting page 0 makes it ask for the followed users.
        pager.setCurrentItem(0);
        assertTrue(UserScreensApp.idleUntil(() -> BaseObserver.MSG_NO_NETWORK.equals(ShadowToast.getTextOfLatestToast())));
        // leaving for the topic page drops this page's view and the recommend page's; coming
        // back builds both again
        pager.setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Read after coming back, so page.getView() is the view built on return, and that view
        // gets the row.
        MyObserveFragment page = (MyObserveFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        RecyclerView followed = page.getView().findViewById(R.id.ry_my_observe);

        VideoGson video = new VideoGson();
        video.setId("100");
        video.setVideo_title("noodles");
        video.setVideo_play_url("http://localhost:1/v.mp4");
        UserGson user = new UserGson();
        user.setId("7");
        user.setNickname("Y29vaw=="); // the server sends nicknames in Base64
        // The user carries its videos in its own list, which fills the row's nested ry_video; the
        // video also points back at the user.
        user.setVideo_list(Collections.singletonList(video));
        video.setUser(user);
        ((BaseQuickAdapter<UserGson, ?>) followed.getAdapter()).addData(user);
        // Idling lets the insert run before the measure.
        shadowOf(Looper.getMainLooper()).idle();
        followed.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        followed.layout(0, 0, 720, 1280);
        View row = followed.findViewHolderForAdapterPosition(0).itemView;
        // The nickname is shown decoded, not as the server sent it.
        assertEquals("cook", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
        RecyclerView videos = row.findViewById(R.id.ry_video);
        // The nested list was laid out along with the row, so its first holder exists.
        View tile = videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item);

        while (shadowOf(main).getNextStartedActivity() != null) ;
        tile.performClick();
        // With no login stored, the tap leads to the sign-in screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        SPUtils.put("login", true);
        // The same tile now leads elsewhere, so the login check is made at the moment of the tap.
        tile.performClick();
        Intent single = shadowOf(main).getNextStartedActivity();
        assertEquals(SingleInstanceVideoDetailActivity.class.getName(), single.getComponent().getClassName());
        // The video's play url is passed under "url".
        assertEquals("http://localhost:1/v.mp4", single.getStringExtra("url"));
        SingleInstanceVideoDetailActivity screen = Robolectric.buildActivity(SingleInstanceVideoDetailActivity.class, single).setup().get();
        assertEquals("cook", ((TextView) screen.findViewById(R.id.tv_nickname)).getText().toString());
    }
}
