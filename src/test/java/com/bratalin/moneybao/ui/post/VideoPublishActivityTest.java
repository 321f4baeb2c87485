package com.bratalin.moneybao.ui.post;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;

import com.belvaro.base_lib.ServerScreensApp;
import com.belvaro.base_lib.UserScreensApp;
import com.belvaro.base_lib.config.AppConfig;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.gson.TopicGson;
import com.bratalin.moneybao.base.BScreens;
import com.bratalin.moneybao.http.ApiService;
import com.bratalin.moneybao.http.RetrofitUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publish a video. Publishing needs a topic first: without one the topic picker opens; the
 * picker lists the server replacement's topics and hands the chosen one back as the video's topic;
 * with a text the clip is uploaded and published. The place and @ pickers list the server's places
 * and the users she follows, narrowed by the keyword.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPublishActivityTest {

    @Test
    public void topicIsRequired() {
        BScreens.offline();
        Intent intent = new Intent().putExtra("videoPath", "/sdcard/DCIM/clip.mp4");
        VideoPublishActivity screen = BScreens.start(VideoPublishActivity.class, intent);
        screen.findViewById(R.id.tv_publish).performClick();
        assertEquals(TopicChooseActivity.class.getName(), BScreens.nextStarted(screen).getComponent().getClassName());
        assertEquals("还没有选择话题哦！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(application = ServerScreensApp.class)
    public void topicFromTheServerAndPublish() throws Exception {
        AppConfig.OSS_ENDPOINT = AppConfig.BASE_URL;
        SPUtils.put("id", "1001");
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[4096]);
        Intent intent = new Intent().putExtra("videoPath", clip.getPath());
        VideoPublishActivity screen = BScreens.start(VideoPublishActivity.class, intent);
        screen.findViewById(R.id.iv_at_topic).performClick();
        ShadowActivity.IntentForResult toChoose = shadowOf(screen).getNextStartedActivityForResult();
        TopicChooseActivity choose = BScreens.start(TopicChooseActivity.class, toChoose.intent);
        RecyclerView list = choose.findViewById(R.id.ry_topic);
        BScreens.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.ll_item).performClick();
        assertTrue(choose.isFinishing());

        shadowOf(screen).receiveResult(toChoose.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("# 搞笑", ((TextView) screen.findViewById(R.id.iv_at_topic)).getText().toString());

        screen.findViewById(R.id.tv_visible).performClick(); // 谁可以看: 私密
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ((TextView) screen.findViewById(R.id.et_content)).setText("我的第一个视频");
        screen.findViewById(R.id.tv_publish).performClick(); // the clip goes to the OSS bucket, then the post to the server
        BScreens.waitUntil(screen::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // 私密: among her works, not in the others' 最新
        ApiService api = RetrofitUtils.getInstance().create();
        assertEquals("我的第一个视频", api.queryUserPostByUserId("1001", "1", "1").toBlocking().first().getData().get(0).getVideo_title());
        assertTrue(api.queryLatestVideo("1").toBlocking().first().getData().stream().noneMatch(v -> "我的第一个视频".equals(v.getVideo_title())));
    }

    @Test
    @Config(application = ServerScreensApp.class)
    public void placesAndFollowedUsers() throws Exception {
        SPUtils.put("id", "1001"); // the seed's 1001 follows 老王下厨房
        CityChooseActivity places = BScreens.start(CityChooseActivity.class, new Intent());
        RecyclerView placeList = places.findViewById(R.id.ry_city);
        BScreens.waitUntil(() -> placeList.getAdapter().getItemCount() == 5);

        AtUserListActivity at = BScreens.start(AtUserListActivity.class, new Intent());
        RecyclerView userList = at.findViewById(R.id.ry_user);
        TextView type = at.findViewById(R.id.tv_typename);
        BScreens.waitUntil(() -> userList.getAdapter().getItemCount() == 1 && type.getText().toString().equals("我的好友"));
        ((TextView) at.findViewById(R.id.et_keyword)).setText("阿紫");
        BScreens.waitUntil(() -> type.getText().toString().equals("搜索结果"));
        assertEquals(0, userList.getAdapter().getItemCount());
    }

    /** A second tap on 发布 while the clip is still uploading publishes nothing more: the video is posted once. */
    @Test
    @Config(application = ServerScreensApp.class)
    public void secondTapWhileUploadingPostsNothingMore() throws Exception {
        AppConfig.OSS_ENDPOINT = AppConfig.BASE_URL;
        String id = com.belvaro.base_lib.http.RetrofitUtils.getInstance().create()
                .userRegisterByTel("13900001361", "1").toBlocking().first().getSingleData().getId();
        SPUtils.put("id", id);
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "twice.mp4");
        Files.write(clip.toPath(), new byte[4096]);
        VideoPublishActivity screen = BScreens.start(VideoPublishActivity.class, new Intent().putExtra("videoPath", clip.getPath()));
        TopicGson topic = new TopicGson();
        topic.setId(1);
        topic.setTopic_name("搞笑");
        screen.findViewById(R.id.iv_at_topic).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("topic", topic));
        screen.findViewById(R.id.tv_visible).performClick(); // 私密: the other tests' lists stay as the seed has them
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ((TextView) screen.findViewById(R.id.et_content)).setText("只发一次");
        View publish = screen.findViewById(R.id.tv_publish);
        tap(publish);
        tap(publish);
        BScreens.waitUntil(screen::isFinishing);
        Thread.sleep(1500); // a second upload, had one started, posts by now
        assertEquals(1, RetrofitUtils.getInstance().create().queryUserPostByUserId(id, "1", "1").toBlocking().first().getData().size());
    }

    /** A clip that can't be stored is told on the screen, and 发布 can be tapped again. */
    @Test
    public void failedUploadIsToldAndPublishCanBeTappedAgain() throws Exception {
        BScreens.offline();
        String endpoint = AppConfig.OSS_ENDPOINT;
        AppConfig.OSS_ENDPOINT = "http://127.0.0.1:9"; // the storage can't be reached
        try {
            File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lost.mp4");
            Files.write(clip.toPath(), new byte[4096]);
            VideoPublishActivity screen = BScreens.start(VideoPublishActivity.class, new Intent().putExtra("videoPath", clip.getPath()));
            TopicGson topic = new TopicGson();
            topic.setId(1);
            screen.findViewById(R.id.iv_at_topic).performClick();
            shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("topic", topic));
            ((TextView) screen.findViewById(R.id.et_content)).setText("发不出去");
            View publish = screen.findViewById(R.id.tv_publish);
            tap(publish);
            assertTrue(UserScreensApp.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("上传出错：")));
            assertTrue(publish.isEnabled());
        } finally {
            AppConfig.OSS_ENDPOINT = endpoint;
        }
    }

    /** a finger's tap: down and up on the view, which a disabled view takes without a click */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }
}
