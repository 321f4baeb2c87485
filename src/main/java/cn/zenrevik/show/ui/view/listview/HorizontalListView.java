/*
 * Makes one view per adapter row and lines them up in a single horizontal strip, scrolled through
 * this view's own scrollX. Work is deferred: setAdapter and the data observer only mark the data
 * changed and request layout. The next onMeasure then rebuilds and measures all rows, and onLayout
 * places them and records contentWidth. Every event goes through a GestureDetector in
 * dispatchTouchEvent, which drags the strip, starts flings that computeScroll steps, and maps taps
 * to rows. Each scroll change reports scrolling, and a posted check reports idle once changes
 * stop.
 */
package cn.zenrevik.show.ui.view.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向排列一个 ListAdapter 的所有行（观众头像等）的 AdapterView：可拖动、快滑，点击行走
 * OnItemClickListener。数据变化时重建行视图；滚动时回调是否在滚动、是否已到最右边（用于加载下一页）。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    public interface OnHoriScrollListener {
        void onHoriScroll(boolean scrolling, boolean atLast);
    }

    /**
     * Milliseconds without a scroll change before the idle report runs.
     */
    private static final int IDLE_DELAY = 100;

    private ListAdapter adapter;
    private OnHoriScrollListener scrollListener;
    /**
     * Starts true so the first measure builds the rows.
     */
    private boolean dataChanged = true;
    /**
     * Set by onScroll and cleared on up or cancel; while it is set, onInterceptTouchEvent takes
     * the rest of the gesture away from the rows.
     */
    private boolean dragging;
    /**
     * Right edge of the last row plus right padding, as of the last onLayout; maxScroll is derived
     * from it.
     */
    private int contentWidth;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            dataChanged = true;
            requestLayout();
        }
    };
    private final Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            if (scrollListener != null) {
                scrollListener.onHoriScroll(false, isAtLast());
            }
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any running fling, and returning true lets the detector follow
                // the rest of the gesture.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                dragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // distanceX is the previous x minus the current x, so it is positive when the
                // finger moves left, and adding it moves the strip with the finger.
                scrollToClamped(getScrollX() + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocity is negated because a rightward fling should lower scrollX; the
                // fling stays within 0..maxScroll.
                scroller.fling(getScrollX(), 0, (int) -velocityX, 0, 0, maxScroll(), 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Rows are placed in unscrolled coordinates, so the tap is shifted by the scroll.
                // A tap at 50 with scroll 300 hits the row whose left <= 350 < right.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // The child index is reported as the position, and the adapter id at that
                        // index as the id.
                        performItemClick(child, i, adapter != null ? adapter.getItemId(i) : i);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        // The old adapter is unregistered so its changes no longer trigger layouts here.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        dataChanged = true;
        // A new adapter starts at the left end.
        scrollTo(0, 0);
        requestLayout();
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        // Only positions that have a laid-out child can be chosen, so nothing happens before the
        // first layout. The scroll goes to that row's left edge, clamped to maxScroll.
        if (position >= 0 && position < getChildCount()) {
            scrollToClamped(getChildAt(position).getLeft());
        }
    }

    public void setOnHoriScrollListener(OnHoriScrollListener listener) {
        this.scrollListener = listener;
    }

    private void rebuildItems() {
        // Every row is recreated, with no recycled view passed to getView. The InLayout calls
        // avoid requesting another layout while measuring.
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, this);
            if (item == null) {
                continue;
            }
            ViewGroup.LayoutParams lp = item.getLayoutParams();
            if (lp == null) {
                // A row without params gets wrap-content width and match-parent height.
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(item, -1, lp, true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (dataChanged) {
            rebuildItems();
            dataChanged = false;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            // A fixed width is used exactly; otherwise the width is unlimited, so rows take their
            // natural width and the strip can grow wider than the view.
            int childWidthSpec = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
            child.measure(childWidthSpec, childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        int height = resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        // The view's width is always the size from the parent's spec, never the content width.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // contentWidth is the basis for maxScroll in every later scroll and fling.
        contentWidth = x + getPaddingRight();
        // When rows shrink, the scroll is pulled back to avoid blank space past the end. With a
        // width of 600, content shrinking from 1000 to 700 moves maxScroll from 400 to 100, and
        // scroll 400 becomes 100.
        if (getScrollX() > maxScroll()) {
            scrollTo(maxScroll(), 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event, also those that go on to the rows, so a drag that starts
        // on a row still scrolls the list.
        gestureDetector.onTouchEvent(ev);
        boolean handled = super.dispatchTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming everything keeps the gesture coming here when no row takes the down.
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Fling steps are clamped like drags, so a fling stops at either end.
            scrollToClamped(scroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    private int maxScroll() {
        // 0 when the content fits, which disables scrolling.
        return Math.max(0, contentWidth - getWidth());
    }

    private void scrollToClamped(int x) {
        scrollTo(Math.max(0, Math.min(maxScroll(), x)), 0);
    }

    private boolean isAtLast() {
        // Also true when the content fits, so atLast can be reported at the left end.
        return getScrollX() >= maxScroll();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener == null) {
            return;
        }
        scrollListener.onHoriScroll(true, isAtLast());
        // The idle check is re-posted on each change, so it runs only once, IDLE_DELAY after the
        // last change.
        removeCallbacks(idleCheck);
        postDelayed(idleCheck, IDLE_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending idle check so it cannot run after the view leaves the window.
        removeCallbacks(idleCheck);
        super.onDetachedFromWindow();
    }
}
