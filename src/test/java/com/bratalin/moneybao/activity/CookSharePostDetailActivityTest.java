/*
 * Opens the post detail with a VideoGson passed as the "cook" extra, and binds a UploadService
 * built by hand so that the activity's bindService reaches that instance. It then enters a comment
 * through the input dialog. The test checks that the Intent aimed at UploadService carries an
 * empty "url" list and runs onStartCommand on it itself. Finally it waits for the no-network toast
 * that the comment request produces.
 */
package com.bratalin.moneybao.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;

import com.belvaro.base_lib.UserScreensApp;
import com.belvaro.base_lib.gson.UserGson;
import com.belvaro.base_lib.gson.VideoGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.service.UploadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Commenting on a cook post: a text comment goes through UploadService with no media, which
 * answers at once with no urls, and the comment request follows; without the server the screen
 * says the network failed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class CookSharePostDetailActivityTest {

    @Test
    public void textCommentGoesThroughTheUploadServiceToTheRequest() {
        UserGson user = new UserGson();
        user.setId("7");
        VideoGson post = new VideoGson();
        post.setId("31");
        // Only the post id, picture list and user are set; the picture url is just a value in the
        // list.
        post.setPicture(Collections.singletonList("https://localhost/a.jpg"));
        post.setUser(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CookSharePostDetailActivity.class).putExtra("cook", post);
        CookSharePostDetailActivity activity = Robolectric.buildActivity(CookSharePostDetailActivity.class, intent).setup().get();
        UploadService service = Robolectric.buildService(UploadService.class).create().get();
        // Robolectric's bindService connects only when a binder is registered for that
        // ComponentName; registering this service's own onBind result links the activity to this
        // very instance.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(activity, UploadService.class), service.onBind(intent));

        activity.findViewById(R.id.tv_comment).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_message)).setText("看起来好吃");
        // The confirm click does not send the comment request itself: it starts UploadService, and
        // Robolectric only records that start.
        input.findViewById(R.id.iv_confirm).performClick();
        Intent upload = shadowOf(activity).getNextStartedService();
        assertEquals(UploadService.class.getName(), upload.getComponent().getClassName());
        assertTrue(upload.getStringArrayListExtra("url").isEmpty());

        // Robolectric does not deliver startService to the service, so the test feeds the recorded
        // Intent in by hand, with flags 0 and startId 1.
        service.onStartCommand(upload, 0, 1);
        // UserScreensApp has no server, so the chain is shown to have run by the comment request
        // failing with MSG_NO_NETWORK.
        assertTrue(UserScreensApp.idleUntil(() -> BaseObserver.MSG_NO_NETWORK.equals(ShadowToast.getTextOfLatestToast())));
    }
}
