package com.bratalin.moneybao.activity.post;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;

import com.belvaro.base_lib.UserScreensApp;
import com.belvaro.base_lib.http.BaseObserver;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.service.UploadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Posting cook photos (from MissionFragment): the form asks for the text first, then for a
 * dish picked from the menu, before any picture is uploaded.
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

    /** A share the server does not take says why and takes the progress dialog off the screen. */
    @Test
    public void failedShareHidesTheProgress() {
        UserCookPictureShareActivity activity = Robolectric.buildActivity(UserCookPictureShareActivity.class).setup().get();
        UploadService service = Robolectric.buildService(UploadService.class).create().get();
        activity.onServiceConnected(new ComponentName(activity, UploadService.class), service.onBind(null));
        activity.showProgressDialog();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        service.onStartCommand(new Intent().putStringArrayListExtra("url", new ArrayList<>()), 0, 1);
        assertTrue(UserScreensApp.idleUntil(() -> BaseObserver.MSG_NO_NETWORK.equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
