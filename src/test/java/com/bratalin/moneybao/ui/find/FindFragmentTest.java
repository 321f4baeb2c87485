package com.bratalin.moneybao.ui.find;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belvaro.base_lib.ServerScreensApp;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.LoginActivity;
import com.bratalin.moneybao.base.BScreens;
import com.bratalin.moneybao.download.DownloadUtil;
import com.bratalin.moneybao.gson.VideoGson;
import com.bratalin.moneybao.http.RetrofitUtils;
import com.bratalin.moneybao.ui.common.CommonVideoPlayerActivity;
import com.bratalin.moneybao.ui.common.VideoKindDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Optional;
import java.util.function.Supplier;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Discover. The reward entry asks a logged-out user to sign in and opens the tasks for a
 * logged-in one. From the server replacement it lists the hot users and the latest videos (the player opened on one shows it), and
 * 热门话题 its parent topics and the first one's topics, a topic opening B's topic page with its videos, and 分类's 搞笑 tab its videos, one opening its page, where 点赞 likes it
 * and a failed download says so.
 */
@RunWith(RobolectricTestRunner.class)
public class FindFragmentTest {

    @Test
    public void rewardEntryNeedsLogin() {
        BScreens.offline();
        SPUtils.put("login", false);
        AppCompatActivity host = BScreens.host(new FindFragment());
        host.findViewById(R.id.rl_reward).performClick();
        assertEquals(LoginActivity.class.getName(), BScreens.nextStarted(host).getComponent().getClassName());

        SPUtils.put("login", true);
        host.findViewById(R.id.rl_reward).performClick();
        assertEquals(MissionActivity.class.getName(), BScreens.nextStarted(host).getComponent().getClassName());
    }

    /** The failure is told on the main thread, so the download's thread is let go. */
    @Test
    public void aFailedVideoDownloadSaysSoAndFreesItsThread() throws Exception {
        VideoGson video = new VideoGson();
        video.setCreate_at("2000-01-02");
        video.setVideo_download_url("http://127.0.0.1:9/v.mp4");
        VideoKindDetailActivity screen = BScreens.start(VideoKindDetailActivity.class, new Intent().putExtra("video", video));
        screen.findViewById(R.id.iv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_download).performClick();
        OkHttpClient client = ReflectionHelpers.getStaticField(DownloadUtil.class, "client");
        BScreens.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("视频下载失败：")
                && client.dispatcher().runningCallsCount() == 0);
    }

    @Test
    @Config(application = ServerScreensApp.class)
    public void hotUsersAndLatestVideosFromTheServer() throws Exception {
        SPUtils.put("id", "1001");
        AppCompatActivity host = BScreens.host(new FindFragment());
        RecyclerView users = host.findViewById(R.id.ry_purse_user);
        RecyclerView videos = host.findViewById(R.id.ry_purse);
        BScreens.waitUntil(() -> users.getAdapter().getItemCount() > 0 && videos.getAdapter().getItemCount() > 0);
    }

    /** The player opened on the second latest video (as a tap in the latest list opens it) shows that one. */
    @Test
    @Config(application = ServerScreensApp.class)
    public void playerOpensOnTheTappedLatestVideo() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CommonVideoPlayerActivity.start(host, 1, 1);
        CommonVideoPlayerActivity player = BScreens.start(CommonVideoPlayerActivity.class, BScreens.nextStarted(host));
        RecyclerView pages = player.findViewById(R.id.ry);
        BScreens.waitUntil(() -> pages.getChildCount() > 0);
        assertEquals(1, pages.getChildAdapterPosition(pages.getChildAt(0)));
    }

    @Test
    @Config(application = ServerScreensApp.class)
    public void hotTopicsOpenATopicWithItsVideosAndTheFunnyKindListsItsOwn() throws Exception {
        SPUtils.put("id", "1001");
        VideoTopListActivity hot = BScreens.start(VideoTopListActivity.class, new Intent());
        RecyclerView parents = hot.findViewById(R.id.ry_topic_parent);
        RecyclerView children = hot.findViewById(R.id.ry_topic_child);
        BScreens.waitUntil(() -> parents.getAdapter().getItemCount() == 3 && children.getChildCount() == 1);
        children.getChildAt(0).findViewById(R.id.ll_item).performClick();

        TopicDetailActivity topic = BScreens.start(TopicDetailActivity.class, BScreens.nextStarted(hot));
        assertEquals("# 萌宠日常", ((TextView) topic.findViewById(R.id.tv_topic_name)).getText().toString());
        RecyclerView videos = topic.findViewById(R.id.ry_video);
        BScreens.waitUntil(() -> videos.getChildCount() == 1);
        assertEquals("猫咪第一次见到黄瓜", ((TextView) videos.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // 分类 opened on its 搞笑 tab (index 8) lists that topic's videos, and the video opens its page
        VideoSelectActivity kinds = BScreens.start(VideoSelectActivity.class, new Intent().putExtra("index", 8));
        Supplier<Optional<View>> funny = () -> kinds.getSupportFragmentManager().getFragments().stream()
                .map(f -> (RecyclerView) f.getView().findViewById(R.id.ry_post)).filter(list -> list.getChildCount() == 1
                        && "猫咪第一次见到黄瓜".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString()))
                .map(list -> list.getChildAt(0)).findFirst();
        BScreens.waitUntil(() -> funny.get().isPresent());
        funny.get().get().findViewById(R.id.ll_item).performClick();
        VideoKindDetailActivity video = BScreens.start(VideoKindDetailActivity.class, BScreens.nextStarted(kinds));
        assertEquals("54", ((TextView) video.findViewById(R.id.tv_thumb_count)).getText().toString());

        // its 点赞 is checked by the answer (cleared before the answer comes) and the video's like count rises; tapped again it unlikes
        RadioButton thumb = video.findViewById(R.id.rb_thumb);
        thumb.performClick();
        thumb.setChecked(false);
        BScreens.waitUntil(thumb::isChecked);
        assertEquals(55, RetrofitUtils.getInstance().create().queryVideoByTagName("搞笑").toBlocking().first().getData().get(0).getLike_count());
        thumb.performClick();
        BScreens.waitUntil(() -> !thumb.isChecked());
    }

    /** A video liked before opens with its 点赞 unchecked: a tap likes it, as the unchecked button says, and a second tap unlikes it. */
    @Test
    @Config(application = ServerScreensApp.class)
    public void uncheckedLikeTapLikesAVideoLikedBefore() throws Exception {
        SPUtils.put("id", "1001");
        VideoGson video = RetrofitUtils.getInstance().create().queryVideoByTagName("搞笑").toBlocking().first().getData().get(0);
        RetrofitUtils.getInstance().create().userLikeVideoByUserId("1001", video.getId(), video.getUser_id(), "1").toBlocking().first();
        VideoKindDetailActivity screen = BScreens.start(VideoKindDetailActivity.class, new Intent().putExtra("video", video));
        RadioButton thumb = screen.findViewById(R.id.rb_thumb);
        assertFalse(thumb.isChecked());
        thumb.performClick();
        thumb.setChecked(false);
        BScreens.waitUntil(thumb::isChecked);
        thumb.performClick();
        BScreens.waitUntil(() -> !thumb.isChecked());
    }
}
