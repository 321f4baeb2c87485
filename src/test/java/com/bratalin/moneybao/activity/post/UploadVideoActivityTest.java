/*
 * Covers the video upload screen together with UserVideoUploadService. pick writes a 4096-byte
 * file and opens the screen with a 320x240 LocalMedia as "video". submit binds a fresh service to
 * the screen and clicks submit. It then runs the service's onStartCommand with the intent the
 * screen started, since that start is only recorded, and waits for the publish-success toast.
 * Server-backed tests point OSS_ENDPOINT and OSS_BUCKET_URL at BASE_URL so uploads land on the
 * server replacement. The two tests that read posts back each use a different user id. The refusal
 * path is checked both through the listener and through the toast after the worker thread ends.
 */
package com.bratalin.moneybao.activity.post;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.belvaro.base_lib.ServerScreensApp;
import com.belvaro.base_lib.UserScreensApp;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.config.AppConfig;
import com.belvaro.base_lib.gson.VideoGson;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.service.UserVideoUploadService;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Upload video: opened from MissionFragment without a pick, the screen refuses to submit;
 * opened with the picked video as "video", submit hands its path to UserVideoUploadService, which
 * tells its listener when the file is no video; a video goes through the service to the server (OSS, then the post),
 * and the server lists it among the user's posts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class UploadVideoActivityTest {

    @Test
    public void pickedFileGoesToTheUploadService() throws Exception {
        // Without a "video" extra, the screen has nothing to submit.
        UploadVideoActivity empty = Robolectric.buildActivity(UploadVideoActivity.class).setup().get();
        empty.findViewById(R.id.tv_submit).performClick();
        assertEquals("你还没有选择视频哦！", ShadowToast.getTextOfLatestToast());

        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.txt");
        // A .txt file with text bytes gives the service a path that is not a video.
        Files.write(file.toPath(), "not a video".getBytes());
        LocalMedia picked = new LocalMedia();
        picked.setPath(file.getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadVideoActivity.class);
        intent.putExtra("video", picked);
        UploadVideoActivity screen = Robolectric.buildActivity(UploadVideoActivity.class, intent).setup().get();
        // Robolectric builds and creates the service, and its binder is mapped to the screen's
        // bind through ShadowApplication.
        UserVideoUploadService service = Robolectric.buildService(UserVideoUploadService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(screen, UserVideoUploadService.class), service.onBind(intent));
        screen.findViewById(R.id.tv_submit).performClick();
        // Idling runs the work the submit click posted to the main looper before the results are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("正在上传视频，请勿退出APP！", ShadowToast.getTextOfLatestToast());
        Intent toService = shadowOf(screen).getNextStartedService();
        assertEquals(UserVideoUploadService.class.getName(), toService.getComponent().getClassName());
        // The service is started with the picked file's path under "url". The screen finishes
        // right after handing it over.
        assertEquals(file.getPath(), toService.getStringExtra("url"));
        assertTrue(screen.isFinishing());

        // onError may come from the service's worker thread, so a one-slot blocking queue passes
        // the message over. poll waits up to five seconds for it.
        BlockingQueue<String> errors = new ArrayBlockingQueue<>(1);
        // the screen's own listener would post the file; here the error is caught before any upload
        service.setUploadVideoListener(new UserVideoUploadService.UploadVideoListener() {
            @Override
            public void onUpload(String url) {
            }

            @Override
            public void onError(String mess) {
                errors.add(mess);
            }
        });
        // The started service is only recorded, so onStartCommand is called by hand with the
        // intent the screen sent.
        service.onStartCommand(toService, 0, 1);
        assertEquals("这个文件不是视频哦！", errors.poll(5, TimeUnit.SECONDS));
    }

    @Test
    @Config(application = ServerScreensApp.class)
    public void pickedVideoIsUploadedAndListed() throws Exception {
        // Pointing both storage settings at BASE_URL makes uploads go to the server replacement.
        // The %s in the bucket URL leaves room for a segment, and the test expects files under
        // BASE_URL + "user-self-upload-video/video/".
        AppConfig.OSS_ENDPOINT = AppConfig.BASE_URL;
        AppConfig.OSS_BUCKET_URL = AppConfig.BASE_URL + "%s/";
        SPUtils.put("id", "1001");
        UploadVideoActivity screen = pick("clip.mp4");
        ((android.widget.EditText) screen.findViewById(R.id.et_content)).setText("今天的菜");
        submit(screen);

        // toBlocking().first() waits for the first page of user 1001's posts. Index 0 is this
        // upload's post.
        List<VideoGson> posts = RetrofitUtils.getInstance().create().queryUserPostVideoByPage("1001", "1")
                .toBlocking().first().getData();
        assertEquals("今天的菜", posts.get(0).getVideo_title());
        String url = posts.get(0).getVideo_play_url();
        // The URL is the assertion message, so a wrong prefix or extension shows the full URL.
        assertTrue(url, url.startsWith(AppConfig.BASE_URL + "user-self-upload-video/video/") && url.endsWith(".mp4"));
        // The uploaded file is fetched back from the server replacement. Its length must equal the
        // 4096 bytes pick wrote.
        java.net.HttpURLConnection uploaded = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        assertEquals(4096, uploaded.getInputStream().readAllBytes().length);
    }

    @Test
    @Config(application = ServerScreensApp.class)
    public void pickedVideosSizeIsPostedOverAnEarlierPicksSize() throws Exception {
        AppConfig.OSS_ENDPOINT = AppConfig.BASE_URL;
        AppConfig.OSS_BUCKET_URL = AppConfig.BASE_URL + "%s/";
        SPUtils.put("id", "1003"); // not 1001: the test above reads 1001's first post
        // an earlier pick on this screen, left without a draft, stored its size
        SPUtils.put("width", 1080);
        SPUtils.put("height", 1920);
        UploadVideoActivity screen = pick("wide.mp4");
        submit(screen);

        VideoGson post = RetrofitUtils.getInstance().create().queryUserPostVideoByPage("1003", "1")
                .toBlocking().first().getData().get(0);
        // The posted size is the 320x240 from the picked LocalMedia, not the 1080x1920 stored in
        // SPUtils.
        assertEquals(320, post.getVideo_width());
        assertEquals(240, post.getVideo_height());
    }

    /** The screen finishes as it binds the upload service: once destroyed it lets go of the binding, and the video is still posted. */
    @Test
    @Config(application = ServerScreensApp.class)
    public void destroyedScreenLetsGoOfTheServiceAndItsVideoIsPosted() throws Exception {
        AppConfig.OSS_ENDPOINT = AppConfig.BASE_URL;
        AppConfig.OSS_BUCKET_URL = AppConfig.BASE_URL + "%s/";
        // A freshly registered user gives this test its own id.
        SPUtils.put("id", RetrofitUtils.getInstance().create().userRegisterByTel("13900001270", "1").toBlocking().first().getSingleData().getId());
        UploadVideoActivity screen = pick("left.mp4");
        UserVideoUploadService service = Robolectric.buildService(UserVideoUploadService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(screen, UserVideoUploadService.class), service.onBind(null));
        screen.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen is destroyed right after submit, while the upload has not yet run.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().contains(screen));
        // The service is started only after the screen is gone. The video must still be posted,
        // which the success toast shows.
        service.onStartCommand(shadowOf(screen).getNextStartedService(), 0, 1);
        assertTrue(UserScreensApp.idleUntil(() -> ShadowToast.showedToast("发布成功")));
    }

    /** A file the service refuses is told on the screen, and the service's upload thread ends. */
    @Test
    public void refusedFileIsToldAndItsUploadThreadEnds() throws Exception {
        UploadVideoActivity screen = pick("notes.txt");
        UserVideoUploadService service = Robolectric.buildService(UserVideoUploadService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(screen, UserVideoUploadService.class), service.onBind(null));
        screen.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        service.onStartCommand(shadowOf(screen).getNextStartedService(), 0, 1);
        // The worker thread is read from the service's private field. Joining it for up to five
        // seconds shows the refusal ends the thread.
        Thread thread = ReflectionHelpers.getField(service, "videoThread");
        thread.join(5000);
        assertFalse(thread.isAlive());
        // Idling again lets anything the worker posted to the main looper run before the toast is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("这个文件不是视频哦！", ShadowToast.getTextOfLatestToast());
    }

    /** The upload screen on a picked 320x240 video of that file name, as the video picker opens it. */
    private static UploadVideoActivity pick(String fileName) throws Exception {
        // Every picked file is 4096 zero bytes in the cache directory, whatever its name.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), fileName);
        Files.write(file.toPath(), new byte[4096]);
        LocalMedia picked = new LocalMedia();
        picked.setPath(file.getPath());
        // The width and height set here are the size the post is expected to carry.
        picked.setWidth(320);
        picked.setHeight(240);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadVideoActivity.class).putExtra("video", picked);
        UploadVideoActivity screen = Robolectric.buildActivity(UploadVideoActivity.class, intent).setup().get();
        return screen;
    }

    /** Submits the screen's video through the upload service, as the app binds it, until it is posted. */
    private static void submit(UploadVideoActivity screen) {
        UserVideoUploadService service = Robolectric.buildService(UserVideoUploadService.class).create().get();
        // The binder is mapped by intent, so a bind with an equal intent to the service reaches
        // this instance.
        Intent toService = new Intent(screen, UserVideoUploadService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                toService, new ComponentName(screen, UserVideoUploadService.class), service.onBind(toService));
        screen.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The intent the screen started is taken from the shadow and passed to the service by
        // hand.
        service.onStartCommand(shadowOf(screen).getNextStartedService(), 0, 1);
        // Success is known only from the toast, so the helper waits until it has been shown.
        assertTrue(UserScreensApp.idleUntil(() -> ShadowToast.showedToast("发布成功")));
    }
}
