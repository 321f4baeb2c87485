/*
 * ListView that takes part in AndroidX nested scrolling as a child, so a coordinating parent can
 * receive its scroll and fling events. Every nested-scrolling method forwards to a
 * NestedScrollingChildHelper built in the three-argument constructor, which the other two
 * constructors chain to. Nested scrolling is switched on right after the helper is created.
 */
package cn.zenrevik.show.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

import cn.zenrevik.show.ui.adapter2.ClearableAdapter;

public class NestedRefreshListView extends ListView implements NestedScrollingChild {
    /**
     * Created once per view in initNestedScrolling; every nested-scrolling method below calls
     * through it.
     */
    private NestedScrollingChildHelper nestedHelper;

    public NestedRefreshListView(Context context) {
        this(context, null);
    }

    public NestedRefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedRefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initNestedScrolling();
    }

    private void initNestedScrolling() {
        this.nestedHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    /**
     * These methods share signatures with View's own nested-scrolling methods, so they override
     * them and route the calls to the helper.
     */
    public void setNestedScrollingEnabled(boolean enabled) {
        this.nestedHelper.setNestedScrollingEnabled(enabled);
    }

    public boolean isNestedScrollingEnabled() {
        return this.nestedHelper.isNestedScrollingEnabled();
    }

    public boolean startNestedScroll(int axes) {
        return this.nestedHelper.startNestedScroll(axes);
    }

    public void stopNestedScroll() {
        this.nestedHelper.stopNestedScroll();
    }

    public boolean hasNestedScrollingParent() {
        return this.nestedHelper.hasNestedScrollingParent();
    }

    /**
     * Returns true when a nested parent took part; offsetInWindow, if given, receives how far this
     * view moved in its window as a result.
     */
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return this.nestedHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    /**
     * consumed, if non-null, receives the dx and dy the parent used before this list scrolls.
     */
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return this.nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return this.nestedHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return this.nestedHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    public void setAdapter(ListAdapter adapter) {
        // A ClearableAdapter being replaced is cleared; the adapter being attached keeps the rows
        // it already holds.
        ListAdapter previous = getAdapter();
        // Passing the same adapter again skips the clear, so re-setting it does not wipe its rows.
        if (previous instanceof ClearableAdapter && previous != adapter) {
            ((ClearableAdapter) previous).clearItems();
        }
        super.setAdapter(adapter);
    }

}
