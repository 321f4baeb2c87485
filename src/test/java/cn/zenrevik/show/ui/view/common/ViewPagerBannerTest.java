/*
 * Gives a ViewPagerBanner two clickable pages and puts it on an activity's window so that it
 * creates them. It then drags leftward across the pager, releases, and expects page 1. The drag
 * starts on a page that takes clicks, and that is the case being checked.
 */
package cn.zenrevik.show.ui.view.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ViewPagerBannerTest {

    /** with no intercept listener set, a sideways drag that starts on a clickable page still turns the pager */
    @Test
    public void dragStartedOnAClickablePageTurnsThePager() {
        final Context app = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(app);
        ViewPagerBanner pager = new ViewPagerBanner(app);
        // Each page is a bare clickable View that is added to the container and returned as its
        // own key, which is why isViewFromObject compares by identity.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(app);
                page.setClickable(true);
                container.addView(page);
                return page;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // The pager is 300 by 100 pixels, the frame the touch coordinates below are chosen for.
        parent.addView(pager, new FrameLayout.LayoutParams(300, 100));
        // the pager fills itself with pages only once it is on a window
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(parent);
        // Runs the pending layout so that the pager has its width and its page views before any
        // touch arrives.
        shadowOf(Looper.getMainLooper()).idle();

        // From x 250 to x 50 is a 200-pixel leftward drag, two thirds of the 300-pixel page width,
        // and the up at the end lets the pager settle on a page.
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 250, 50, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 150, 50, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 50, 50, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 50, 50, 0));
        // Page 1 is the only page to the right of the starting page 0.
        assertEquals(1, pager.getCurrentItem());
    }
}
