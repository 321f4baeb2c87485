/*
 * Builds three video rows in memory and hands them to TopPicTitokListActivity.start from a plain
 * host activity. It then builds the pager from the intent that call produced. The check is that
 * the row at the opened position plays in place: its container holds a VideoView first, with
 * tiktok_View stacked after it.
 */
package com.bratalin.moneybao.activity;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belvaro.base_lib.UserScreensApp;
import com.belvaro.base_lib.gson.UserGson;
import com.belvaro.base_lib.gson.VideoGson;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.entity.TitokVideoEntity;
import com.dueeeke.videoplayer.player.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The vertical video pager: opened on the tapped row of a list, it plays that row's video
 * in the row itself, beneath the row's controls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class TopPicTitokListActivityTest {

    @Test
    public void pagerPlaysTheTappedRowInPlace() {
        List<TitokVideoEntity> rows = new ArrayList<>();
        // Each row gets the id "100", "101" or "102", an empty UserGson, and a local play URL
        // numbered by its index.
        for (int i = 0; i < 3; i++) {
            UserGson user = new UserGson();
            VideoGson video = new VideoGson();
            video.setId("10" + i);
            video.setUser(user);
            video.setVideo_play_url("http://localhost:1/" + i + ".mp4");
            TitokVideoEntity row = new TitokVideoEntity();
            // VIDEO_ITEM makes each row a video page rather than another item type.
            row.setItemType(TitokVideoEntity.VIDEO_ITEM);
            row.setVideoGson(video);
            rows.add(row);
        }
        // A bare Activity is enough as the caller, since only its shadow's queue of started
        // intents is read.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens on position 1, the second row. The other arguments are passed as they stand.
        TopPicTitokListActivity.start(list, rows, 1, 1, "1");

        TopPicTitokListActivity pager = Robolectric.buildActivity(TopPicTitokListActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Idling lets the RecyclerView lay out and reach the start position, so
        // findViewByPosition(1) returns a view instead of null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView pages = pager.findViewById(R.id.ry_titok);
        View row = pages.getLayoutManager().findViewByPosition(1);
        ViewGroup container = row.findViewById(R.id.container);
        // Child order is drawing order: the VideoView at index 0 is drawn first, and tiktok_View
        // at index 1 sits over it.
        assertTrue(container.getChildAt(0) instanceof VideoView);
        assertEquals(R.id.tiktok_View, container.getChildAt(1).getId());
    }
}
