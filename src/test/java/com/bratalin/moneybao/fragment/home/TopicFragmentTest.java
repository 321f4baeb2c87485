/*
 * Covers the topic page in two ways. In a bare FragmentActivity the test waits out the failed
 * fetch and then feeds the page's adapter hand-built rows. Inside MainActivity it clicks the home
 * tab titles to leave the topic page and come back to it. Row type 1 carries the followed topics
 * and type 2 the full grid, and each nested row list needs its own layout pass before its children
 * exist. Started intents are read back one at a time from the host's shadow, so each click is
 * checked before the next one is made.
 */
package com.bratalin.moneybao.fragment.home;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belvaro.base_lib.UserScreensApp;
import com.belvaro.base_lib.gson.TopicGson;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.AllTopicAttentionActivity;
import com.bratalin.moneybao.activity.MainActivity;
import com.bratalin.moneybao.activity.TopicDetailActivity;
import com.bratalin.moneybao.entity.HomeTopicEntity;
import com.bratalin.moneybao.fragment.HomeFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Topics: the 话题 page says so when the topics can't be fetched; with no followed topic the
 * header leads to AllTopicAttentionActivity; a topic of the grid, and a followed one of the header,
 * opens TopicDetailActivity with it as "topic", and the detail shows the topic and its follow state;
 * the page comes back after the home pager has dropped its view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class TopicFragmentTest {

    @Test
    public void topicOfTheGridOpensItsDetail() {
        SPUtils.put(SPUtils.login, true);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TopicFragment page = new TopicFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Waiting for the failure toast lets the page's own fetch settle before the rows are added
        // by hand.
        assertTrue(UserScreensApp.idleUntil(() -> "获取话题出错".equals(ShadowToast.getTextOfLatestToast())));

        TopicGson topic = new TopicGson();
        topic.setId(12);
        topic.setTopic_name("家常菜");
        topic.setTopic_desc("每天一道");
        topic.setJoin_count(5);
        HomeTopicEntity followed = new HomeTopicEntity();
        followed.setType(1);
        // An empty followed list makes the header show its entry to the full topic list instead of
        // a topic.
        followed.setMyAttentionGsons(new ArrayList<>());
        HomeTopicEntity all = new HomeTopicEntity();
        all.setType(2);
        all.setTopicGson(Collections.singletonList(topic));
        // The row views nest a list under the same ry_topic id, so each inner list is searched
        // within its own row below.
        RecyclerView list = page.findViewById(R.id.ry_topic);
        ((TopicFragment.TopicAdapter) list.getAdapter()).addData(java.util.Arrays.asList(followed, all));
        layout(list);

        // Child 0 of the outer list is the type 1 row added first; its inner list holds the entry
        // shown when nothing is followed.
        RecyclerView followedRow = list.getChildAt(0).findViewById(R.id.ry_topic);
        layout(followedRow);
        ((android.view.ViewGroup) followedRow.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(AllTopicAttentionActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // Child 1 is the type 2 grid row, which holds the single topic with id 12.
        RecyclerView grid = list.getChildAt(1).findViewById(R.id.ry_topic);
        layout(grid);
        grid.getChildAt(0).findViewById(R.id.ll_item).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), intent.getComponent().getClassName());

        // Built from the captured intent, so the detail renders the topic the grid put in it: its
        // name, the join count 5 as "5人看过", and the unfollowed state.
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, intent).setup().get();
        assertEquals("家常菜", ((TextView) detail.findViewById(R.id.tv_topic_title)).getText().toString());
        assertEquals("5人看过", ((TextView) detail.findViewById(R.id.tv_count)).getText().toString());
        assertEquals("关注", ((CheckBox) detail.findViewById(R.id.cb_observe)).getText().toString());

        // once the user follows it, the topic shows in the followed row and opens from there too
        HomeTopicEntity following = new HomeTopicEntity();
        // A second type 1 row holding the topic is appended as child 2 rather than replacing the
        // empty one, so the earlier rows keep their positions.
        following.setType(1);
        following.setMyAttentionGsons(new ArrayList<>(Collections.singletonList(topic)));
        ((TopicFragment.TopicAdapter) list.getAdapter()).addData(following);
        layout(list);
        RecyclerView followingRow = list.getChildAt(2).findViewById(R.id.ry_topic);
        layout(followingRow);
        // The followed row shows the topic by name, and its click leads to the same detail screen
        // as the grid.
        View followedTopic = followingRow.getChildAt(0);
        assertEquals("家常菜", ((TextView) followedTopic.findViewById(R.id.tv_name)).getText().toString());
        followedTopic.findViewById(R.id.ll_item).performClick();
        assertEquals(TopicDetailActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void topicPageComesBackAfterTheRecommendPage() {
        // A real MainActivity is used so that HomeFragment's pager, not a bare host, owns the
        // topic page.
        Robolectric.buildActivity(MainActivity.class).setup();
        HomeFragment home = HomeFragment.getInstance();
        MagicIndicator titles = home.getView().findViewById(R.id.magic_indicator1);
        for (int page : new int[]{4, 1, 4}) { // 话题 → 推荐 (the pager drops the topic page's view) → 话题
            ((View) ((CommonNavigator) titles.getNavigator()).getPagerTitleView(page)).performClick();
            // Idling after each click lets the pager finish its page change, including dropping
            // and rebuilding views, before the next title is clicked.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Finding the list again under the pager shows that the topic page rebuilt its view on the
        // return visit.
        assertNotNull(home.getViewPager().findViewById(R.id.ry_topic));
    }

    /**
     * Gives a RecyclerView a fixed size and a layout pass so that its adapter binds children
     * getChildAt can reach; a nested list needs its own call after its parent is laid out.
     */
    private static void layout(RecyclerView view) {
        view.measure(1080, 1920);
        view.layout(0, 0, 1080, 1920);
    }
}
