/*
 * Each test builds a one-row list through oneRow, flips the shared "login" preference, taps the
 * row's like or dislike box, and then checks the toasts, started activities and box states that
 * result. oneRow must run before any tap, because the view holder at position 0 exists only after
 * the list has been measured and laid out.
 */
package com.bratalin.moneybao.adapter;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvaro.base_lib.UserScreensApp;
import com.belvaro.base_lib.gson.UserGson;
import com.belvaro.base_lib.gson.VideoGson;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.LoginActivity;
import com.bratalin.moneybao.entity.VideoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Liking a video in the home list: signed in, a like the server does not confirm says so
 * and leaves the count as it was; signed out, the dislike button opens the sign-in screen and a tap
 * leaves the boxes as they were.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class VideoAdapterTest {

    @Test
    public void likeNeedsTheServer() {
        // A plain Activity is enough to host the list, because oneRow sets the RecyclerView as its
        // content view.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = oneRow(activity);
        TextView like = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rb_good);

        // The flag is set after the row is bound, so the click handler has to read it at tap time
        // rather than at bind time.
        SPUtils.put("login", true);
        like.performClick();
        // idleUntil keeps running queued work until the failure toast appears, since the server
        // answer arrives asynchronously.
        assertTrue(UserScreensApp.idleUntil(() -> "点赞失败".equals(ShadowToast.getTextOfLatestToast())));
        // The count stays "5", the like_count that oneRow gave the video, so a refused like adds
        // nothing.
        assertEquals("5", like.getText().toString());
    }

    /** A like tapped stays shown when the row is bound again. */
    @Test
    public void likeStaysCheckedOnRebind() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = oneRow(activity);
        SPUtils.put("login", true);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rb_good).performClick();

        // Setting the same adapter again drops the current view holders, so the next layout binds
        // the row afresh from the adapter's data.
        list.setAdapter(list.getAdapter());
        // The same exact 720x1280 size as in oneRow, so that layout creates a holder for position
        // 0 again.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        CheckBox like = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rb_good);
        assertTrue(like.isChecked());
    }

    /** A tap while signed out opens the sign-in and leaves both boxes and counts as they were. */
    @Test
    public void signedOutTapLeavesTheBoxes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View row = oneRow(activity).findViewHolderForAdapterPosition(0).itemView;
        CheckBox like = row.findViewById(R.id.rb_good);
        CheckBox down = row.findViewById(R.id.rb_down);
        SPUtils.put("login", false);
        like.performClick();
        down.performClick();
        // getNextStartedActivity returns the first activity that was queued, so the sign-in screen
        // has to be the first thing started.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(like.isChecked() || down.isChecked());
        // "5 0" is the like_count 5 and dislike_count "0" set in oneRow, unchanged by either tap.
        assertEquals("5 0", like.getText() + " " + down.getText());
    }

    private RecyclerView oneRow(Activity activity) {
        UserGson user = new UserGson();
        user.setId("7");
        VideoGson video = new VideoGson();
        video.setId("100");
        video.setUser(user);
        video.setVideo_width(720);
        video.setVideo_height(1280);
        video.setLike_count(5);
        video.setDislike_count("0");
        VideoEntity entity = new VideoEntity();
        entity.setItemType(VideoEntity.VIDEO_VERTICAL_ITEM);
        entity.setVideoGson(video);
        List<VideoEntity> rows = new ArrayList<>();
        rows.add(entity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter works on this one-element list.
        list.setAdapter(new VideoAdapter(rows, 1));
        activity.setContentView(list);
        // Runs anything that setContentView posted to the main looper before the list is sized.
        shadowOf(Looper.getMainLooper()).idle();
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }
}
