/*
 * Exercises the video detail screen, and in one test its single-instance variant, under
 * Robolectric. Each test first calls seamlessPlayer, which registers a VideoView with its
 * controller under "seamless" in VideoViewManager. It then builds the screen from an intent that
 * carries a VideoGson as "video" and "seamless_play" set to true. Under the default application,
 * collect and comment end in BaseObserver.MSG_NO_NETWORK, and the download is fetched from
 * AppServer. The like test registers a user through Api and stores login state in SPUtils before
 * the screen opens. The last test binds UploadService through ShadowApplication and checks that
 * the connection is released when the screen is destroyed.
 */
package com.bratalin.moneybao.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.belvaro.base_lib.ServerScreensApp;
import com.belvaro.base_lib.UserScreensApp;
import com.belvaro.base_lib.api.Api;
import com.belvaro.base_lib.gson.UserGson;
import com.belvaro.base_lib.gson.VideoGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.weight.InputTextMsgDialog;
import com.belvaro.base_lib.weight.video.CommonVideoController;
import com.belvaro.base_lib.weight.video.VideoVodControlView;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.service.UploadService;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Acting on a video: on the detail screen, collecting and commenting reach the server (a comment's 视频
 * is picked as a copy the upload can name) and,
 * with no server to answer, end in their own failure message; downloading the video's file ends in
 * the export's success message with the file saved where it says. Against the server replacement, 点赞 likes the
 * video: its count moves by one and the like is listed on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class VideoDetailActivityTest {

    @Test
    public void collectAndCommentEndInTheirFailureMessagesAndADownloadIsSaved() throws Exception {
        // The player has to be registered before the screen is built, because the screen is opened
        // in seamless mode.
        seamlessPlayer();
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
        // setup() takes the activity through create, start and resume, so its views and click
        // handlers are ready.
        VideoDetailActivity screen = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();

        screen.findViewById(R.id.cb_collect).performClick();
        // Collecting needs the network, so the test waits until the no-network toast shows.
        assertTrue(UserScreensApp.idleUntil(() -> BaseObserver.MSG_NO_NETWORK.equals(ShadowToast.getTextOfLatestToast())));

        // Resetting the toasts is needed because the comment failure shows the same text as the
        // collect failure. Without it, the wait below would pass at once on the old toast.
        ShadowToast.reset();
        screen.findViewById(R.id.tv_comment).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        // The comment button must open the text input dialog, and it must be showing before its
        // views are used.
        assertTrue(input instanceof InputTextMsgDialog && input.isShowing());
        ((EditText) input.findViewById(R.id.et_input_message)).setText("tasty");
        input.findViewById(R.id.iv_confirm).performClick();
        assertTrue(UserScreensApp.idleUntil(() -> BaseObserver.MSG_NO_NETWORK.equals(ShadowToast.getTextOfLatestToast())));
        // 视频 opens the gallery asking for a copy in the app's own files, which the comment's upload can name
        screen.findViewById(R.id.tv_comment).performClick();
        // A second comment tap opens a fresh input dialog, and getLatestDialog returns that one.
        // Its video icon starts the picker, which is recorded as the next started activity rather
        // than run.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_video_comment).performClick();
        assertEquals(PictureSelectorActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The flag is read from the PictureSelectionConfig singleton that the picker was opened
        // with.
        assertTrue(PictureSelectionConfig.getInstance().isAndroidQTransform);

        ShadowToast.reset();
        // The toasts were reset again just above, so the null check below can only be met by the
        // download's own toast.
        screen.findViewById(R.id.ll_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof BottomSheetDialog);
        share.findViewById(R.id.ll_download).performClick();
        assertTrue(UserScreensApp.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        String done = ShadowToast.getTextOfLatestToast();
        // The toast text is passed as the assertion message, so a failure shows what was actually
        // said.
        assertTrue(done, done.startsWith("导出视频成功，位置："));
        // The saved path is whatever follows the success prefix in the toast. The test expects the
        // file to keep the name 100.mp4 and the 4096 bytes the server replacement serves.
        File saved = new File(done.substring("导出视频成功，位置：".length()));
        assertEquals("100.mp4", saved.getName());
        assertEquals(4096, saved.length());
    }

    @Test
    @Config(application = ServerScreensApp.class)
    public void thumbsUpLikesTheVideoAndMovesItsCount() {
        seamlessPlayer();
        Api api = RetrofitUtils.getInstance().create();
        // toBlocking().first() waits for the registration response. The new user's id is then
        // stored with the login flag, so the screen acts as that user.
        String id = api.userRegisterByTel("13900000600", "1").toBlocking().first().getSingleData().getId();
        SPUtils.put(SPUtils.login, true);
        SPUtils.put(SPUtils.id, id);
        UserGson user = new UserGson();
        user.setId("1002");
        VideoGson video = new VideoGson();
        video.setId("2");
        video.setUser(user);
        video.setVideo_title("noodles");
        // A starting count of 5 means a like that goes through shows 6.
        video.setLike_count(5);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
                .putExtra("video", video).putExtra("seamless_play", true);
        VideoDetailActivity screen = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();

        screen.findViewById(R.id.cb_thumbs).performClick();
        TextView count = screen.findViewById(R.id.tv_thumb_count);
        // The count's text is read again on every poll until the reply has been applied.
        assertTrue(UserScreensApp.idleUntil(() -> "6".equals(count.getText().toString())));
        // The server is asked for the user's thumbs-up posts, page "1". The first entry must be
        // the liked video, id "2".
        assertEquals("2", api.queryUserThumbsUpPostByUserId(id, "1").toBlocking().first().getData().get(0).getPost_id());
    }

    /** A comment with a picked video binds the upload service, on either detail screen; leaving the screen lets go of it. */
    @Test
    public void leavingLetsGoOfTheCommentUploadService() {
        UserGson user = new UserGson();
        user.setId("7");
        VideoGson video = new VideoGson();
        video.setId("100");
        video.setUser(user);
        video.setVideo_title("noodles");
        // One service instance is built and its binder is offered to each screen's bind in turn.
        UploadService service = Robolectric.buildService(UploadService.class).create().get();
        // The player registration and the tap-guard reset sit inside the loop, so they are
        // repeated before each screen class is built.
        for (Class<? extends Activity> kind : List.of(VideoDetailActivity.class, SingleInstanceVideoDetailActivity.class)) {
            seamlessPlayer();
            ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L); // the picker's tap guard
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), kind)
                    .putExtra("video", video).putExtra("seamless_play", true).putExtra("url", "http://localhost:1/v.mp4");
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(kind, intent).setup();
            Activity screen = controller.get();
            // ShadowApplication maps the UploadService component to this binder, so the screen's
            // bindService connects to the service built above.
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName(screen, UploadService.class), service.onBind(null));
            screen.findViewById(R.id.tv_comment).performClick();
            Dialog input = ShadowDialog.getLatestDialog();
            input.findViewById(R.id.iv_video_comment).performClick();
            LocalMedia clip = new LocalMedia();
            clip.setPath("/sdcard/clip.mp4");
            // The selector's listener gets the clip directly, as if it had been picked in the
            // gallery.
            PictureSelectionConfig.listener.onResult(Collections.singletonList(clip));
            ((EditText) input.findViewById(R.id.et_input_message)).setText("tasty");
            input.findViewById(R.id.iv_confirm).performClick();
            // Idling the main looper runs the work posted by the confirm click, including the
            // binding, before the screen is destroyed.
            shadowOf(Looper.getMainLooper()).idle();
            controller.destroy();
            // The screen itself is expected among the unbound connections. The class name is the
            // message, so a failure names which screen kept the binding.
            assertTrue(kind.getName(), shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().contains(screen));
        }
    }

    /** The home list registers its player, with its control bar, under "seamless" before it opens the detail screen. */
    private static void seamlessPlayer() {
        // The control bar is added to the controller before the controller is set on the player.
        VideoView<?> player = new VideoView<>(RuntimeEnvironment.getApplication());
        CommonVideoController controller = new CommonVideoController(RuntimeEnvironment.getApplication());
        controller.addControlComponent(new VideoVodControlView(RuntimeEnvironment.getApplication()));
        player.setVideoController(controller);
        // The player is registered under "seamless" on the shared VideoViewManager instance.
        VideoViewManager.instance().add(player, "seamless");
    }
}
