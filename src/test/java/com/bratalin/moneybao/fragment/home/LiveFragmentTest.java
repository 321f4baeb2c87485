/*
 * Runs against ServerScreensApp, which answers the anchor list. With showLiving and login stored,
 * MainActivity's home tab gets a seventh page that holds LiveFragment. The test selects that page,
 * waits for the adapter to hold the two anchors, lays out the list, and checks the names and song
 * lines. It then clicks the first row and reads the intent, which targets the live module's own
 * MainActivity and not the app's.
 */
package com.bratalin.moneybao.fragment.home;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvaro.base_lib.ServerScreensApp;
import com.belvaro.base_lib.UserScreensApp;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.MainActivity;
import com.bratalin.moneybao.adapter.SingerAdapter;
import com.bratalin.moneybao.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Find live anchors: with showLiving stored, the home tab gets a 直播 page that lists the
 * server's anchors, with the song of the one who sings; an anchor row opens the live module's
 * MainActivity on that anchor's room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerScreensApp.class)
public class LiveFragmentTest {

    @Test
    public void anchorRowOpensItsLiveRoom() {
        SPUtils.put(SPUtils.showLiving, true);
        SPUtils.put(SPUtils.login, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pages = HomeFragment.instance.getViewPager();
        // The six base pages plus the live page give 7, so the live page is at index 6.
        assertEquals(7, pages.getAdapter().getCount());
        // Switches without smooth scrolling, so the change is complete after the next idle.
        pages.setCurrentItem(6, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The resumed check only passes if getItem returns the attached instance; a new fragment
        // would not be resumed.
        LiveFragment live = (LiveFragment) ((FragmentPagerAdapter) pages.getAdapter()).getItem(6);
        assertTrue(live.isResumed());

        // the server's anchors of type 1: 小鹿 sings a song, 阿杰 none
        RecyclerView list = live.findViewById(R.id.ry_singer_list);
        // The list fills only after the server answers, so its size is polled; 2 is the number of
        // anchors the server returns.
        assertTrue(UserScreensApp.idleUntil(() -> ((SingerAdapter) list.getAdapter()).getData().size() == 2));
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertEquals("小鹿", ((TextView) list.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());
        TextView song = list.getChildAt(0).findViewById(R.id.tv_song_name);
        assertEquals("月亮代表我的心", song.getText().toString());
        // An anchor who has a song shows the song line.
        assertEquals(View.VISIBLE, song.getVisibility());
        assertEquals("阿杰", ((TextView) list.getChildAt(1).findViewById(R.id.tv_user_name)).getText().toString());
        // An anchor with no song has the line hidden, not left empty.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_song_name).getVisibility());
        list.getChildAt(0).findViewById(R.id.rl_item).performClick();

        Intent intent = shadowOf(main).getNextStartedActivity();
        // The class is fully qualified because the app's own MainActivity has the same simple
        // name.
        assertEquals(cn.zenrevik.show.live.activities.MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("LiveRoom", intent.getStringExtra("PageType"));
        // The room id is passed as a String extra, next to PageType "LiveRoom".
        assertEquals("100001", intent.getStringExtra("RoomID"));
    }
}
