/*
 * Drives the cooking screens against the server replacement and follows each Intent into the next
 * activity it builds: the home tab's recipe page, a category row's tiles and title, the category
 * grid, and the vertical video pager. A second test binds a TikTokAdapter to a one-row
 * RecyclerView to check that a reused view holder's like box takes its state from the newly bound
 * video. The layOut helper idles the main looper, then measures and lays out a list at a fixed 720
 * by 1280, so that findViewHolderForAdapterPosition has holders to return.
 */
package com.bratalin.moneybao.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvaro.base_lib.ServerScreensApp;
import com.belvaro.base_lib.UserScreensApp;
import com.belvaro.base_lib.gson.UserGson;
import com.belvaro.base_lib.gson.VideoGson;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.adapter.TikTokAdapter;
import com.bratalin.moneybao.entity.TitokVideoEntity;
import com.bratalin.moneybao.fragment.HomeFragment;
import com.bratalin.moneybao.fragment.home.CookMenuFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cooking videos: the home tab's recipe page, with the categories from the server
 * replacement, opens the pager at a category's tapped video and, from the category's title, the
 * category's video grid; a tap in that grid opens the
 * vertical pager at that video with the whole list, which it shows, with the ad, once the ad has
 * rendered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerScreensApp.class)
public class CookMenuListActivityTest {

    @Test
    public void categoryGridOpensThePagerAtTheTappedVideo() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = HomeFragment.getInstance().getViewPager();
        // Selects item 2 of the home pager, the recipe page, so that its fragment is put on screen
        // and starts loading categories.
        pager.setCurrentItem(2);
        CookMenuFragment page = (CookMenuFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        // Waits until the fragment has a view and its category list adapter holds data from the
        // server replacement.
        assertTrue(UserScreensApp.idleUntil(() -> page.getView() != null
                && !((BaseQuickAdapter<?, ?>) ((RecyclerView) page.getView().findViewById(R.id.ry_cook_menu)).getAdapter()).getData().isEmpty()));
        RecyclerView categories = page.getView().findViewById(R.id.ry_cook_menu);
        layOut(categories);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        View row = categories.findViewHolderForAdapterPosition(0).itemView;
        RecyclerView grid3 = row.findViewById(R.id.ry_category);
        // Taps the third tile, position 2, of the first category; the pager must open at index 2,
        // the tile's own position in that row.
        grid3.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rl_item).performClick();
        assertEquals(2, shadowOf(main).getNextStartedActivity().getIntExtra(TitokListActivity.KeyCurrentIndex, -1));
        // The row's title opens the category grid, passing the category's name in the title extra.
        row.findViewById(R.id.tv_title).performClick();
        Intent toGrid = shadowOf(main).getNextStartedActivity();
        assertEquals(CookMenuListActivity.class.getName(), toGrid.getComponent().getClassName());
        assertEquals("家常菜", toGrid.getStringExtra("title"));

        CookMenuListActivity grid = Robolectric.buildActivity(CookMenuListActivity.class, toGrid).setup().get();
        RecyclerView tiles = grid.findViewById(R.id.ry_video);
        // The grid loads its tiles from the server, and this category holds three videos.
        assertTrue(UserScreensApp.idleUntil(() -> ((BaseQuickAdapter<?, ?>) tiles.getAdapter()).getData().size() == 3));
        layOut(tiles);
        // Tapping tile 1 must open the pager at index 1 and hand it all three videos, not only the
        // tapped one.
        tiles.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_item).performClick();
        Intent toPager = shadowOf(grid).getNextStartedActivity();
        assertEquals(TitokListActivity.class.getName(), toPager.getComponent().getClassName());
        assertEquals(1, toPager.getIntExtra(TitokListActivity.KeyCurrentIndex, -1));
        assertEquals(3, ((List<?>) toPager.getSerializableExtra(TitokListActivity.KeyVideoList)).size());

        TitokListActivity titok = Robolectric.buildActivity(TitokListActivity.class, toPager).setup().get();
        RecyclerView pages = titok.findViewById(R.id.ry_titok);
        // Four items come from three videos passed in, and the checks on the progress bar and the
        // error text after this wait show that loading ended without an error.
        assertTrue(UserScreensApp.idleUntil(() -> pages.getAdapter().getItemCount() == 4));
        assertEquals(View.GONE, titok.findViewById(R.id.tictokprogressBar).getVisibility());
        assertEquals(View.GONE, titok.findViewById(R.id.tv_error_msg).getVisibility());
    }

    /** A pager page rebound with another video shows that video's like, not the one tapped on the page before. */
    @Test
    public void reboundPageShowsItsOwnVideosLike() {
        // A bare FragmentActivity hosts the adapter on its own, so only binding is exercised, not
        // the pager screen.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<TitokVideoEntity> rows = new ArrayList<>();
        rows.add(page("100"));
        TikTokAdapter adapter = new TikTokAdapter(rows, activity);
        RecyclerView pages = new RecyclerView(activity);
        pages.setLayoutManager(new LinearLayoutManager(activity));
        pages.setAdapter(adapter);
        activity.setContentView(pages);
        layOut(pages);
        CheckBox like = pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.po_image1);
        // The click checks the like box of video 100.
        like.performClick();
        assertTrue(like.isChecked());

        // Position 0 now holds video 101 and is rebound; the one-row list reuses the same holder,
        // as the identity check confirms, so a stale checked state would still show on that box.
        adapter.getData().set(0, page("101"));
        adapter.notifyDataSetChanged();
        layOut(pages);
        CheckBox rebound = pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.po_image1);
        assertTrue(rebound == like);
        assertFalse(rebound.isChecked());
    }

    /**
     * Builds a row of type VIDEO_ITEM with the given video id and a fixed user id 7, the only
     * fields these tests set.
     */
    private static TitokVideoEntity page(String id) {
        UserGson user = new UserGson();
        user.setId("7");
        VideoGson video = new VideoGson();
        video.setId(id);
        video.setUser(user);
        TitokVideoEntity entity = new TitokVideoEntity();
        entity.setItemType(TitokVideoEntity.VIDEO_ITEM);
        entity.setVideoGson(video);
        return entity;
    }

    /**
     * Idles first so that pending adapter updates and posted work run, then applies an exact 720
     * by 1280 measure and layout so that rows are bound before any holder is looked up.
     */
    private static void layOut(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
    }
}
