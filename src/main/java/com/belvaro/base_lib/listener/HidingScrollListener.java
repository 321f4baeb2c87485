/*
 * Adds up vertical scroll only in the direction that would change the controls' state. It fires
 * onHide or onShow once that total passes the threshold, then resets it.
 */
package com.belvaro.base_lib.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表滚动时隐藏、反向滚动时显示某个控件：向下滚过一段距离回调 onHide，向上滚过一段距离回调 onShow
 */
public abstract class HidingScrollListener extends RecyclerView.OnScrollListener {
    private static final int HIDE_THRESHOLD = 20;
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The check runs before dy is added. With dy of 15 per event, the total is 15 after the
        // first event and 30 after the second, and onHide fires on the third.
        if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
            onHide();
            controlsVisible = false;
            scrolledDistance = 0;
        } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
            onShow();
            controlsVisible = true;
            scrolledDistance = 0;
        }
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            scrolledDistance += dy;
        }
    }

    public abstract void onHide();

    public abstract void onShow();
}
