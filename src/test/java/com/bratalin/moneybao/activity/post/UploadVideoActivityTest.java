package com.bratalin.moneybao.activity.post;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.belvaro.base_lib.UserScreensApp;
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

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 11, upload video: opened from MissionFragment without a pick, the screen refuses to submit;
 * opened with the picked video as "video", submit hands its path to UserVideoUploadService, which
 * tells its listener when the file is no video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class UploadVideoActivityTest {

    @Test
    public void pickedFileGoesToTheUploadService() throws Exception {
        UploadVideoActivity empty = Robolectric.buildActivity(UploadVideoActivity.class).setup().get();
        empty.findViewById(R.id.tv_submit).performClick();
        assertEquals("你还没有选择视频哦！", ShadowToast.getTextOfLatestToast());

        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.txt");
        Files.write(file.toPath(), "not a video".getBytes());
        LocalMedia picked = new LocalMedia();
        picked.setPath(file.getPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadVideoActivity.class);
        intent.putExtra("video", picked);
        UploadVideoActivity screen = Robolectric.buildActivity(UploadVideoActivity.class, intent).setup().get();
        UserVideoUploadService service = Robolectric.buildService(UserVideoUploadService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(screen, UserVideoUploadService.class), service.onBind(intent));
        screen.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("正在上传视频，请勿退出APP！", ShadowToast.getTextOfLatestToast());
        Intent toService = shadowOf(screen).getNextStartedService();
        assertEquals(UserVideoUploadService.class.getName(), toService.getComponent().getClassName());
        assertEquals(file.getPath(), toService.getStringExtra("url"));
        assertTrue(screen.isFinishing());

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
        service.onStartCommand(toService, 0, 1);
        assertEquals("这个文件不是视频哦！", errors.poll(5, TimeUnit.SECONDS));
    }
}
