/*
 * Checks under Robolectric, in a bare activity, that a TikTokView page added to a TikTokController
 * changes its cover and play-button visibility as the controller's play state moves from idle to
 * playing to paused.
 */
package com.belvaro.base_lib.weight.tictok;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.belvaro.base_lib.R;
import com.dueeeke.videoplayer.player.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Cooking videos: a page of the vertical video pager shows its cover until the video
 * plays, and the play button only while the video is paused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // MyApp is not in the build yet
public class TikTokViewTest {

    @Test
    public void coverAndPlayButtonFollowThePlayState() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VideoView<?> videoView = new VideoView<>(activity);
        TikTokController controller = new TikTokController(activity);
        videoView.setVideoController(controller);
        TikTokView page = new TikTokView(activity);
        // The page is registered with the controller here, so each setPlayState call below reaches
        // it. The two views are then looked up in the page's own layout.
        controller.addControlComponent(page, true);
        View cover = page.findViewById(R.id.iv_thumb);
        View playButton = page.findViewById(R.id.play_btn);

        // Idle comes first, so the cover starts shown. The later steps check that playing hides
        // both views and that pausing brings back only the play button.
        controller.setPlayState(VideoView.STATE_IDLE);
        assertEquals(View.VISIBLE, cover.getVisibility());

        controller.setPlayState(VideoView.STATE_PLAYING);
        assertEquals(View.GONE, cover.getVisibility());
        assertEquals(View.GONE, playButton.getVisibility());

        // Pausing after playing, rather than from idle, is the case checked here: the cover that
        // playback hid must stay hidden while the play button returns.
        controller.setPlayState(VideoView.STATE_PAUSED);
        assertEquals(View.VISIBLE, playButton.getVisibility());
        assertEquals(View.GONE, cover.getVisibility());
    }
}
