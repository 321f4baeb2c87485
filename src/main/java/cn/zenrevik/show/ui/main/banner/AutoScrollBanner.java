/*
 * Drives a ViewPagerBanner as an endlessly cycling carousel. A CountDownTimer2 fires every
 * intervalMs and moves the pager one page forward, wrapping back to the first page. The banner's
 * attach, detach and touch callbacks start and cancel that timer, so auto-scrolling stops while
 * the view is off-window or held by a finger. The constructor also swaps in a
 * FixedDurationScroller, so each animated page change takes 1500 ms.
 */
package cn.zenrevik.show.ui.main.banner;

import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.show.base.utils.AppInfo;
import cn.zenrevik.show.base.utils.CountDownTimer2;
import cn.zenrevik.show.ui.view.common.FixedDurationScroller;
import cn.zenrevik.show.ui.view.common.ViewPagerBanner;

import java.lang.reflect.Field;

/**
 * ViewPagerBanner的无线轮播组件
 */
public class AutoScrollBanner implements ViewPagerBanner.WindowAttachListener {

    private ViewPagerBanner banner;
    private PagerAdapter pagerAdapter;

    private String logTag = this.getClass().getSimpleName();
    private CountDownTimer2 scrollTask = null;
    private int intervalMs;

    private static final int DEFAULT_INTERVAL_MS = 3000;
    private boolean stopWhenTouched = true;

    public AutoScrollBanner(ViewPagerBanner bannerVP, PagerAdapter adapter) {
        this.banner = bannerVP;
        this.pagerAdapter = adapter;
        this.intervalMs = DEFAULT_INTERVAL_MS;

        // Replace the ViewPager's scroller to control the page switch duration
        try {
            // ViewPager keeps its scroller in a private field, so reflection is needed to replace
            // it. If the field is missing or inaccessible, the exception is printed and the
            // default scroller and its timing stay in place.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedDurationScroller scroller = new FixedDurationScroller(
                    bannerVP.getContext());
            scroller.setDuration(1500);
            mScroller.set(bannerVP, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setStopWhenTouched(boolean stopWhenTouched) {
        this.stopWhenTouched = stopWhenTouched;
    }

    @Override
    public void onDetached(ViewPagerBanner banner) {
        // scrollTask is null until start() has run once, so detaching before that does nothing.
        if (scrollTask != null) {
            scrollTask.cancel();
        }
    }

    @Override
    public void onAttached(ViewPagerBanner banner) {
        start();
    }

    @Override
    public void onTouch(MotionEvent ev) {
        int action = ev.getAction();
        LogMgr.i(logTag, "onTouchEvent action:" + action);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A finger down pauses scrolling so the page does not move under the user. Lifting
                // the finger or a cancelled gesture resumes it through start().
                if (scrollTask != null) {
                    scrollTask.cancel();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                start();
                break;
        }
    }

    public void start() {
        // The timer object is created once and reused. If one already exists, it is cancelled, and
        // the running check below then restarts it with the current interval.
        if (scrollTask != null) {
            stop();
        } else {
            scrollTask = new CountDownTimer2(new CountDownTimer2.TimerCallback() {
                @Override
                public void onTick(CountDownTimer2 timer) {
                    // When stopWhenTouched is true, ticks do nothing while AppInfo.isActive is
                    // false. The timer keeps running and resumes paging as soon as the flag turns
                    // true.
                    if (stopWhenTouched && !AppInfo.isActive) {
                        return;
                    }

                    // An empty adapter is skipped. Without this, the modulo below would divide by
                    // zero.
                    if (pagerAdapter.getCount() == 0) {
                        return;
                    }

                    int currItem = banner.getCurrentItem();
                    // The modulo wraps the last page back to the first. For example, with 5 pages
                    // and current item 4, (4 + 1) % 5 = 0.
                    int nextItem = (currItem + 1) % pagerAdapter.getCount();
                    banner.setCurrentItem(nextItem, true);
                }
            });
        }

        if (!scrollTask.isRunning()) {
            scrollTask.start(intervalMs);
        }
    }

    public void stop() {
        if (scrollTask != null) {
            scrollTask.cancel();
        }
    }

    public void setInterval(int intervalMs) {
        // Negative values are ignored and zero is accepted. A new interval only takes effect the
        // next time start() starts the timer.
        if (intervalMs < 0) {
            return;
        }

        this.intervalMs = intervalMs;
    }
}
