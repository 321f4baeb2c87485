/*
 * Adds an edge-swipe-to-close gesture to the fragment's root view. The touch listener is installed
 * in onViewCreated and removed in onDestroyView. A gesture counts only if the finger goes down
 * within EDGE_SIZE_DP of the left edge and then moves right by more than the system touch slop.
 * From then on, the root view is translated to follow the finger. On release or cancel the view
 * snaps back to zero, and onBackPressed runs only for a release beyond a third of the view's
 * width. Nothing reacts until setSwipeBackEnabled(true) is called.
 */
package cn.zenrevik.show.ui.view.swipebacklayout.app;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import cn.zenrevik.show.ui.fragment.EmptyViewBaseFragment;

/**
 * 可从左边缘右滑关闭的页面：开启后，从屏幕左边缘按下并右滑超过页面宽度三分之一时，页面跟手移动，
 * 松手后调 onBackPressed 关闭；不足时弹回原位。
 */
public abstract class SwipeBackFragment extends EmptyViewBaseFragment {

    /** 左边缘触发区域（dp） */
    private static final int EDGE_SIZE_DP = 20;

    private boolean swipeBackEnabled = false;
    private View swipeView;
    private float downX;
    /**
     * Set once an edge-started move passes the slop. It is reset on every down event and at the
     * end of a drag.
     */
    private boolean dragging;
    private int edgeSize;
    private int touchSlop;

    protected abstract FrameLayout getAboveContainer();

    public void setSwipeBackEnabled(boolean enabled) {
        swipeBackEnabled = enabled;
    }

    /** 右滑关闭时调用 */
    public abstract void onBackPressed();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeView = view;
        // Converts dp to pixels by truncation. For example, 20dp at density 2.625 gives 52.5,
        // which becomes 52.
        edgeSize = (int) (EDGE_SIZE_DP * view.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onSwipeTouch(event);
            }
        });
    }

    private boolean onSwipeTouch(MotionEvent event) {
        if (!swipeBackEnabled || swipeView == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                dragging = false;
                // Consuming the down event only near the edge keeps the rest of that gesture
                // coming to this listener. Other touches are left unconsumed.
                return downX <= edgeSize;
            case MotionEvent.ACTION_MOVE:
                // event.getX() is relative to the already shifted view, so adding translationX
                // gives the total finger travel. For example, down at 10, view shifted 100 and
                // finger at 50 in the view gives dx = 140.
                float dx = event.getX() + swipeView.getTranslationX() - downX;
                if (!dragging && downX <= edgeSize && dx > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Clamped at 0, so dragging back to the left never moves the page past its
                    // resting place.
                    swipeView.setTranslationX(Math.max(0, dx));
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Touches that never became a drag are not consumed here.
                if (!dragging) {
                    return false;
                }
                dragging = false;
                float moved = event.getX() + swipeView.getTranslationX() - downX;
                swipeView.setTranslationX(0);
                // A cancel always just snaps back. Only an up event past a third of the width
                // closes the page. For example, a width of 1080 needs more than 360px of travel.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && moved > swipeView.getWidth() / 3f) {
                    onBackPressed();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onDestroyView() {
        if (swipeView != null) {
            // Drops the listener and the view reference. With swipeView null, onSwipeTouch returns
            // false straight away.
            swipeView.setOnTouchListener(null);
            swipeView = null;
        }
        super.onDestroyView();
    }
}
