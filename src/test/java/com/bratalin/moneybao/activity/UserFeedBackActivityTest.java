/*
 * Drives the feedback screen under Robolectric and waits on its asynchronous results through
 * UserScreensApp.idleUntil. One test clicks submit under the default application and waits for the
 * fetch-failure toast. The other runs under the server-backed application: it fills the form,
 * attaches a screenshot through the picture selector's static result listener, and points the
 * static storage endpoint at an unreachable port. It puts the earlier endpoint back in a finally
 * block.
 */
package com.bratalin.moneybao.activity;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belvaro.base_lib.ServerScreensApp;
import com.belvaro.base_lib.UserScreensApp;
import com.belvaro.base_lib.config.AppConfig;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.R;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Feedback: a feedback is only sent after the server allows today's one; without the
 * server the screen says it could not fetch the data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class UserFeedBackActivityTest {

    @Test
    public void submitWithoutServerReportsTheFailure() {
        UserFeedBackActivity activity = Robolectric.buildActivity(UserFeedBackActivity.class).setup().get();
        activity.findViewById(R.id.btn_submit).performClick();
        // idleUntil keeps running work until the condition holds, and returns whether it did. A
        // single check would fail because the toast only appears after the request has failed.
        assertTrue(UserScreensApp.idleUntil(() -> "拉取数据失败".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** A screenshot that can't be stored says so and takes the progress dialog off, the screen left open. */
    @Test
    @Config(application = ServerScreensApp.class)
    public void failedPictureUploadIsToldAndHidesTheProgress() throws Exception {
        // The user id is stored in SPUtils before the screen is built, so it is already in place
        // when the screen starts.
        SPUtils.put("id", "1001");
        UserFeedBackActivity activity = Robolectric.buildActivity(UserFeedBackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_content)).setText("视频播放到一半总是卡住不动了，请看看");
        ((EditText) activity.findViewById(R.id.et_tel)).setText("13900001234");
        // The list is measured and laid out by hand at 1080x1920 so that its first row exists.
        // Without a layout pass, getChildAt(0) has no child to return.
        RecyclerView pictures = activity.findViewById(R.id.ry_feed_back_picture);
        pictures.measure(1080, 1920);
        pictures.layout(0, 0, 1080, 1920);
        // A real 1024-byte file in the cache directory gives the upload something to open. Both
        // the path and the compressed path point at it.
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.jpg");
        Files.write(shot.toPath(), new byte[1024]);
        LocalMedia picked = new LocalMedia();
        picked.setPath(shot.getPath());
        picked.setCompressPath(shot.getPath());
        // Zeroing the last click time means the tap below is not taken as a too-quick repeat of an
        // earlier tap.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L); // the picker's tap guard
        pictures.getChildAt(0).findViewById(R.id.iv_picture).performClick();
        // The selector's static listener is called directly, as if the user had chosen the
        // screenshot. It only exists after the tap above opened the picker.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(picked));

        // The current endpoint is kept so the finally block can restore the static field for any
        // later code.
        String endpoint = AppConfig.OSS_ENDPOINT;
        AppConfig.OSS_ENDPOINT = "http://127.0.0.1:9"; // the storage can't be reached
        try {
            activity.findViewById(R.id.btn_submit).performClick();
            // The test first waits for a dialog to exist and captures that instance. It then waits
            // on that same instance to be hidden.
            assertTrue(UserScreensApp.idleUntil(() -> ShadowDialog.getLatestDialog() != null));
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(UserScreensApp.idleUntil(() -> !progress.isShowing()));
            // String.valueOf turns a missing toast into "null", so the poll keeps going instead of
            // throwing.
            assertTrue(UserScreensApp.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("上传图片失败了哦！")));
            // A failed upload must leave the screen open.
            assertFalse(activity.isFinishing());
        } finally {
            AppConfig.OSS_ENDPOINT = endpoint;
        }
    }
}
