/*
 * Drives MainActivity under Robolectric to the novel page of the home pager, places a category
 * list inside that page, feeds the list one book by hand and clicks its row, then starts the
 * detail screen from the captured intent. The stored flags must be written before MainActivity is
 * built, because the pager's page count is checked right after setup. The main looper is idled
 * after setup and after the page switch so that posted fragment work has run before the assertions
 * read fragment state.
 */
package com.bratalin.moneybao.fragment.home;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvaro.base_lib.UserScreensApp;
import com.belvaro.base_lib.gson.NovelGson;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.MainActivity;
import com.bratalin.moneybao.activity.NovelDetailActivity;
import com.bratalin.moneybao.fragment.HomeFragment;
import com.bratalin.moneybao.fragment.home.novel.NovelCommonFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Read novels: with showNovel stored (as GuidePageActivity does), the home tab gets a 小说
 * page after the six fixed ones; a novel row of a category opens NovelDetailActivity with its
 * "bookid", which keeps its spinner and says so when the book can't be fetched.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class NovelFragmentTest {

    @Test
    public void novelPageLeadsToTheBookDetail() {
        // Written before the activity is built so the home pager is created with the extra novel
        // page; the count of 7 below relies on it.
        SPUtils.put(SPUtils.showNovel, true);
        SPUtils.put(SPUtils.login, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pages = HomeFragment.instance.getViewPager();
        assertEquals(7, pages.getAdapter().getCount());
        // Index 6 is the seventh page, the one appended after the six fixed ones; false skips the
        // scroll animation so the switch completes on the next idle.
        pages.setCurrentItem(6, false);
        shadowOf(Looper.getMainLooper()).idle();
        NovelFragment novel = (NovelFragment) ((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(6);
        assertTrue(novel.isResumed());

        // the categories answer: the first category's list is placed in the page
        NovelCommonFragment category = new NovelCommonFragment();
        category.setNovelId("3");
        // commitNow attaches the category synchronously, so its view and its list adapter exist on
        // the next lines.
        novel.getChildFragmentManager().beginTransaction().add(R.id.fl_container, category).commitNow();
        NovelGson book = new NovelGson();
        book.setBookid("1024");
        book.setBookname("三体");
        book.setBookimage("https://localhost/c.jpg@!fm.jpg");
        RecyclerView list = category.getView().findViewById(R.id.ry_novel);
        ((BaseQuickAdapter<NovelGson, ?>) list.getAdapter()).addData(Collections.singletonList(book));
        // A forced measure and layout pass gives the list a size, so it binds the added book into
        // child 0 without a real window.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.ll_item).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NovelDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1024", intent.getStringExtra("bookid"));

        // Cleared so that the wait below only matches a toast raised by the detail screen, not one
        // left over from the pages above.
        ShadowToast.reset();
        NovelDetailActivity detail = Robolectric.buildActivity(NovelDetailActivity.class, intent).setup().get();
        // The book cannot be fetched here, so the test waits for the failure toast and then checks
        // that the spinner is still showing after it.
        assertTrue(UserScreensApp.idleUntil(() -> ShadowToast.getLatestToast() != null));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.progressBar).getVisibility());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
