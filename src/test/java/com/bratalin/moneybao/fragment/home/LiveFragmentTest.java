package com.bratalin.moneybao.fragment.home;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvaro.base_lib.UserScreensApp;
import com.belvaro.base_lib.gson.SingerGson;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.MainActivity;
import com.bratalin.moneybao.adapter.SingerAdapter;
import com.bratalin.moneybao.entity.SingerEntity;
import com.bratalin.moneybao.fragment.HomeFragment;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 13, find live anchors: with showLiving stored, the home tab gets a 直播 page; an anchor row
 * opens the live module's MainActivity on that anchor's room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class LiveFragmentTest {

    @Test
    public void anchorRowOpensItsLiveRoom() {
        SPUtils.put(SPUtils.showLiving, true);
        SPUtils.put(SPUtils.login, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pages = HomeFragment.instance.getViewPager();
        assertEquals(7, pages.getAdapter().getCount());
        pages.setCurrentItem(6, false);
        shadowOf(Looper.getMainLooper()).idle();
        LiveFragment live = (LiveFragment) ((FragmentPagerAdapter) pages.getAdapter()).getItem(6);
        assertTrue(live.isResumed());

        SingerGson singer = new SingerGson();
        singer.setId(80321);
        singer.setName("%E5%B0%8F%E9%B9%BF");
        singer.setCursong(new JsonArray());
        SingerEntity row = new SingerEntity();
        row.setType(1);
        row.setSingerGson(singer);
        RecyclerView list = live.findViewById(R.id.ry_singer_list);
        ((SingerAdapter) list.getAdapter()).addData(Collections.singletonList(row));
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertEquals("小鹿", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.rl_item).performClick();

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(cn.zenrevik.show.live.activities.MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("LiveRoom", intent.getStringExtra("PageType"));
        assertEquals("80321", intent.getStringExtra("RoomID"));
    }
}
