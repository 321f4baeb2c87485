/*
 * Process-wide holder, created on first getInstance, of the one swipe layout currently open, so
 * that only that layout, or any layout while none is open, may swipe.
 */
package cn.zenrevik.show.ui.audiolive.audiochat;

/**
 * 滑动控件的状态跟踪器
 */
public class SwipeLayoutTracker {

    private SwipeLayout swipeLayout;

    private static class InstanceHolder {

        private static final SwipeLayoutTracker INSTANCE = new SwipeLayoutTracker();
    }

    private SwipeLayoutTracker() {

    }

    public static SwipeLayoutTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }


    public void setSwipeLayout(SwipeLayout swipeLayout) {
        this.swipeLayout = swipeLayout;
    }

    /**
     * 如果当前的滑动控件为空，或者是当前的滑动控件，则可以去滑动
     */
    public boolean canSwipe(SwipeLayout layout) {
        if (isCurrentLayout(layout)) {
            return true;
        } else {
            return swipeLayout == null;
        }
    }

    public boolean hasSwipeLayout() {
        return swipeLayout != null;
    }

    public boolean isCurrentLayout(SwipeLayout layout) {
        return layout == swipeLayout;
    }

    /**
     * Closes the recorded layout and forgets it, after which canSwipe accepts any layout.
     */
    public void closeCurrentLayout() {
        if (swipeLayout != null) {
            swipeLayout.close();
            swipeLayout = null;
        }
    }

}
