package com.bratalin.moneybao.activity.post;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.belvaro.base_lib.ServerScreensApp;
import com.belvaro.base_lib.UserScreensApp;
import com.belvaro.base_lib.config.AppConfig;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.service.UploadService;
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

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Posting cook photos (from MissionFragment): the form asks for the text first, then for a
 * dish picked from the menu, before any picture is uploaded; a share that fails takes the
 * progress dialog off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class UserCookPictureShareActivityTest {

    @Test
    public void submitAsksForTextThenForTheDish() {
        UserCookPictureShareActivity activity = Robolectric.buildActivity(UserCookPictureShareActivity.class).setup().get();
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("您还没有填写内容哦~", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_content)).setText("今天的红烧肉");
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("您还没有选择菜名哦~", ShadowToast.getTextOfLatestToast());
    }

    /** A share that does not reach the server says why and takes the progress dialog off the screen. */
    @Test
    @Config(application = ServerScreensApp.class)
    public void failedShareHidesTheProgress() {
        UserCookPictureShareActivity activity = Robolectric.buildActivity(UserCookPictureShareActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_content)).setText("今天的红烧肉");
        activity.findViewById(R.id.tv_topic_title).performClick();
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.ry_picture);
        assertTrue(UserScreensApp.idleUntil(() -> menu.getChildCount() > 0));
        menu.getChildAt(0).findViewById(R.id.tv_menu).performClick();
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L); // the picker's tap guard
        activity.findViewById(R.id.iv_choose_video).performClick();
        LocalMedia picked = new LocalMedia();
        picked.setPath("/sdcard/dish.jpg");
        PictureSelectionConfig.listener.onResult(Collections.singletonList(picked));

        // the network is gone by the time the upload service reports its (here empty) list of urls
        AppConfig.BASE_URL = "http://localhost:1/";
        UploadService service = Robolectric.buildService(UploadService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, UploadService.class), service.onBind(null));
        activity.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        service.onStartCommand(new Intent().putStringArrayListExtra("url", new ArrayList<>()), 0, 1);
        assertTrue(UserScreensApp.idleUntil(() -> BaseObserver.MSG_NO_NETWORK.equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(progress.isShowing());
    }

    /** Left while its pictures upload, the screen lets go of the upload service; the upload's late report still reaches the server. */
    @Test
    @Config(application = ServerScreensApp.class)
    public void destroyedScreenLetsGoOfTheServiceAndItsUploadStillReports() {
        SPUtils.put("id", "1001");
        UserCookPictureShareActivity activity = Robolectric.buildActivity(UserCookPictureShareActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_content)).setText("今天的红烧肉");
        activity.findViewById(R.id.tv_topic_title).performClick();
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.ry_picture);
        assertTrue(UserScreensApp.idleUntil(() -> menu.getChildCount() > 0));
        menu.getChildAt(0).findViewById(R.id.tv_menu).performClick();
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L); // the picker's tap guard
        activity.findViewById(R.id.iv_choose_video).performClick();
        LocalMedia picked = new LocalMedia();
        picked.setPath("/sdcard/dish.jpg");
        PictureSelectionConfig.listener.onResult(Collections.singletonList(picked));

        UploadService service = Robolectric.buildService(UploadService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, UploadService.class), service.onBind(null));
        activity.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().contains(activity));
        // the upload reports its (here empty) list of urls after the screen has gone; the server answers the share
        service.onStartCommand(new Intent().putStringArrayListExtra("url", new ArrayList<>()), 0, 1);
        assertTrue(UserScreensApp.idleUntil(() -> "请至少上传一张图片".equals(ShadowToast.getTextOfLatestToast())));
    }
}
