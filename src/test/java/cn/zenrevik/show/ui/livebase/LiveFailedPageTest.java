/*
 * Puts the page_live_failed layout into a plain container, wraps it in LiveFailedPage, sets the
 * tip and back texts, and makes the page visible. It then checks that the texts show and that a
 * tap on the back link hides the stop indicator. The callback records which of its two methods
 * ran, so the test can tell that the back link calls onSecond and never onFirst.
 */
package cn.zenrevik.show.ui.livebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.ui.livebase.callback.LiveBaseCallback;

/**
 * Watch a live room: when a room cannot be played, the play fragment adds the failed
 * page to its container and shows it with the room's message; the back link hides the stop
 * indicator and hands the click on to the fragment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LiveFailedPageTest {

    @Test
    public void failedRoomShowsItsMessageAndTheBackLinkReachesTheFragment() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout container = new FrameLayout(context);
        // as LivePlayFragment.ensureFailedView and LiveBaseFragment.showRoomError/setStatusData
        container.addView(LayoutInflater.from(context).inflate(R.layout.page_live_failed, null, false));
        // The inflated layout is added to the container before LiveFailedPage is built from that
        // container.
        LiveFailedPage statusView = new LiveFailedPage(container);
        // The page starts hidden. The texts are set while it is gone, and it is made visible only
        // afterwards, so the checks cover text set before showing.
        statusView.setPageVisibility(View.GONE);
        final List<String> clicks = new ArrayList<>();
        // onFirst records stop and onSecond records back, so the list shows exactly which path a
        // tap took and how many times.
        statusView.setCallback(new LiveBaseCallback() {
            @Override
            public void onFirst() {
                clicks.add("stop");
            }

            @Override
            public void onSecond() {
                clicks.add("back");
            }
        });

        statusView.setTipText("直播已结束");
        statusView.setBackText("返回");
        statusView.setPageVisibility(View.VISIBLE);

        View page = statusView.getPageView();
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals("直播已结束", ((TextView) page.findViewById(R.id.txt_failed_tip)).getText().toString());
        TextView back = page.findViewById(R.id.txt_failed_back);
        assertEquals("返回", back.getText().toString());

        // performClick returns true only when a click listener is attached, so this also proves
        // the back link has one.
        assertTrue(back.performClick());
        assertEquals(View.GONE, page.findViewById(R.id.stop_indicate_img).getVisibility());
        // The list holds a single back entry: one tap ran onSecond once and onFirst not at all.
        assertEquals("[back]", clicks.toString());
    }
}
