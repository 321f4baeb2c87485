package com.bratalin.moneybao.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.belvaro.base_lib.UserScreensApp;
import com.belvaro.base_lib.gson.UserGson;
import com.belvaro.base_lib.gson.VideoGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.weight.InputTextMsgDialog;
import com.belvaro.base_lib.weight.video.CommonVideoController;
import com.belvaro.base_lib.weight.video.VideoVodControlView;
import com.bratalin.moneybao.R;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 6, acting on a video: on the detail screen, collecting and commenting reach the server and,
 * with no server to answer, end in their own failure message; downloading the video's file ends in
 * the export's success message with the file saved where it says.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class VideoDetailActivityTest {

    @Test
    public void collectAndCommentEndInTheirFailureMessagesAndADownloadIsSaved() throws Exception {
        // the home list registers its player, with its control bar, under "seamless" before it opens the detail screen
        VideoView<?> player = new VideoView<>(RuntimeEnvironment.getApplication());
        CommonVideoController controller = new CommonVideoController(RuntimeEnvironment.getApplication());
        controller.addControlComponent(new VideoVodControlView(RuntimeEnvironment.getApplication()));
        player.setVideoController(controller);
        VideoViewManager.instance().add(player, "seamless");
        UserGson user = new UserGson();
        user.setId("7");
        VideoGson video = new VideoGson();
        video.setId("100");
        video.setUser(user);
        video.setVideo_title("noodles");
        video.setVideo_width(720);
        video.setVideo_height(1280);
        // the video's file comes from the server replacement
        video.setVideo_download_url(AppServer.start() + "video/100.mp4");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
                .putExtra("video", video).putExtra("seamless_play", true).putExtra("title", "noodles");
        VideoDetailActivity screen = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();

        screen.findViewById(R.id.cb_collect).performClick();
        assertTrue(UserScreensApp.idleUntil(() -> BaseObserver.MSG_NO_NETWORK.equals(ShadowToast.getTextOfLatestToast())));

        ShadowToast.reset();
        screen.findViewById(R.id.tv_comment).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input instanceof InputTextMsgDialog && input.isShowing());
        ((EditText) input.findViewById(R.id.et_input_message)).setText("tasty");
        input.findViewById(R.id.iv_confirm).performClick();
        assertTrue(UserScreensApp.idleUntil(() -> BaseObserver.MSG_NO_NETWORK.equals(ShadowToast.getTextOfLatestToast())));

        ShadowToast.reset();
        screen.findViewById(R.id.ll_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof BottomSheetDialog);
        share.findViewById(R.id.ll_download).performClick();
        assertTrue(UserScreensApp.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        String done = ShadowToast.getTextOfLatestToast();
        assertTrue(done, done.startsWith("导出视频成功，位置："));
        File saved = new File(done.substring("导出视频成功，位置：".length()));
        assertEquals("100.mp4", saved.getName());
        assertEquals(4096, saved.length());
    }
}
