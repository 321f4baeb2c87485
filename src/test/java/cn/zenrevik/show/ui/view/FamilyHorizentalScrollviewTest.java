/*
 * Builds a 300-pixel-wide row that holds one clickable child 1000 pixels wide, then drags leftward
 * across it and checks that the row scrolled; the drag starts on a clickable child.
 */
package cn.zenrevik.show.ui.view;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FamilyHorizentalScrollviewTest {

    /** with no intercept listener set, a sideways drag that starts on a clickable item still scrolls the row */
    @Test
    public void dragStartedOnAClickableItemScrollsTheRow() {
        Context app = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(app);
        FamilyHorizentalScrollview row = new FamilyHorizentalScrollview(app);
        View item = new View(app);
        // The content is wider than the 300-pixel row, so there is room to scroll; with narrower
        // content getScrollX would stay 0 whatever the drag.
        item.setMinimumWidth(1000);
        item.setClickable(true);
        row.addView(item);
        parent.addView(row, new FrameLayout.LayoutParams(300, 100));
        // The row is measured and laid out by hand because it sits on no window; unlaid-out, the
        // child has no size and there is nothing to scroll.
        parent.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 300, 100);

        // The finger runs from x 250 to x 50, 200 pixels leftward in two 100-pixel steps, and
        // moving the finger left raises scrollX.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 250, 50, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 150, 50, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 50, 50, 0));
        assertTrue(row.getScrollX() > 0);
    }
}
