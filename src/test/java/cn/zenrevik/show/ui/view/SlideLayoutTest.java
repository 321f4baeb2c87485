/*
 * Puts three text rows in a SwipeMenuListView inside a real activity and drives the middle row
 * with raw touch events: first a short tap, then a press held past the long-press timeout. Both
 * listeners append to one list in order, so the final equality also proves the tap gave no long
 * click and the held press no second click. The main looper is idled after each gesture so the
 * click and long-press callbacks posted by the list run before the next step.
 */
package cn.zenrevik.show.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.zenrevik.show.ui.view.SwipeMenu.SwipeMenuListView;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SlideLayoutTest {

    /** rows of plain text in a swipe-menu list: a tap on a row is the list's item click, a held press its long click */
    @Test
    public void aTapOnARowReachesTheListsItemListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeMenuListView list = new SwipeMenuListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c")));
        List<String> got = new ArrayList<>();
        list.setOnItemClickListener((parent, view, position, id) -> got.add("click " + position));
        list.setOnItemLongClickListener((parent, view, position, id) -> got.add("long " + position));
        activity.setContentView(list);
        // Idles so that the list lays out its rows; before that, getChildAt(1) has no row to
        // return.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(1);
        // Aims at the centre of row 1 in list coordinates: half the row's width for x, and the
        // row's top plus half its height for y.
        float x = row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;

        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, far under the long-press timeout, so this gesture
        // counts as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moves the looper clock 100 ms past the long-press timeout while the finger is still
        // down, so the posted long-press check fires before the up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("click 1", "long 1"), got);
    }
}
