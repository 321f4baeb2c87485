/*
 * Turns a LinearLayoutManager into a pager that moves one page at a time and reports page events
 * to an OnViewPagerListener. When it is attached to a RecyclerView it installs a PagerSnapHelper,
 * so flings settle on a single child, and it registers a child attach listener. Every scroll call
 * stores its delta in mDrift, and when a child is detached the sign of that delta gives the
 * direction passed to onPageRelease. When scrolling goes idle, the adapter position of the snapped
 * child goes to onPageSelected, along with whether it is the last item. The listener may be set at
 * any time, because every callback checks it for null first.
 */
package com.belvaro.base_lib.weight.tictok;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 一次滑动一整页的 LayoutManager：停下时对齐到一页，并回调选中和离开的页
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    /**
     * Created once per manager and attached at most once, in onAttachedToWindow.
     */
    private final PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    private RecyclerView mRecyclerView;
    /**
     * 最近一次滑动的距离，正数为向下翻
     */
    private int mDrift;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        // A RecyclerView holds only one fling listener, and attachToRecyclerView throws if one is
        // already set, so the snap helper is attached only when none exists.
        if (view.getOnFlingListener() == null) {
            mPagerSnapHelper.attachToRecyclerView(view);
        }
        // Init and release events come from this listener, so onDetachedFromWindow removes it
        // again to stop callbacks after the view is gone.
        view.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Selection is reported only after scrolling stops, the snap helper has found a child and
        // exactly one child is laid out. For example, a fling that settles on position 4 of 5
        // items gives onPageSelected(4, true).
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            View snapView = mPagerSnapHelper.findSnapView(this);
            if (snapView != null && mOnViewPagerListener != null) {
                int position = getPosition(snapView);
                if (getChildCount() == 1) {
                    mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
                }
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Saved before scrolling so that onChildViewDetachedFromWindow can read the sign of the
        // last delta; positive means moving toward later items.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    private final RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View view) {
                    // Fires onInitComplete only when the attached child count is exactly one,
                    // which is the case when the first page appears.
                    if (mOnViewPagerListener != null && getChildCount() == 1) {
                        mOnViewPagerListener.onInitComplete();
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View view) {
                    if (mOnViewPagerListener == null) {
                        return;
                    }
                    // A drift of zero also counts as forward. A positive drift means the detached
                    // view was left behind while moving to a later item.
                    mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(view));
                }
            };
}
