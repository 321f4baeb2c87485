/*
 * Keeps at most one swipe row open. Each row reports its own open and close to the shared
 * SwipeLayoutTracker, and on a new touch it closes whichever other row the tracker holds before
 * this row may slide. SlideLayout does the sliding itself; this class only connects its state
 * changes and touch interception to the tracker.
 */
package cn.zenrevik.show.ui.audiolive.audiochat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.zenrevik.show.ui.view.SlideLayout;

/**
 * 点歌列表里左滑露出删除按钮的一行。同一时间只允许一行打开，由 SwipeLayoutTracker 记着。
 */
public class SwipeLayout extends SlideLayout {

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnStateChangeListener(new OnStateChangeListener() {
            @Override
            public void onOpen(SlideLayout layout) {
                SwipeLayoutTracker.getInstance().setSwipeLayout(SwipeLayout.this);
            }

            @Override
            public void onMove(SlideLayout layout) {
            }

            @Override
            public void onClose(SlideLayout layout) {
                // Clears the tracker only when it still points at this row, so a late close from
                // an older row cannot drop a newer open one.
                if (SwipeLayoutTracker.getInstance().isCurrentLayout(SwipeLayout.this)) {
                    SwipeLayoutTracker.getInstance().setSwipeLayout(null);
                }
            }
        });
    }

    /** 藏在右边的删除区域 */
    public View getDeleteView() {
        // Expects the delete area to be the second child; getChildAt returns null when there are
        // fewer than two children.
        return getChildAt(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 别的行开着时，先关掉那一行，这次触摸不滑动本行
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && !SwipeLayoutTracker.getInstance().canSwipe(this)) {
            SwipeLayoutTracker.getInstance().closeCurrentLayout();
            // Returning true takes the rest of this gesture away from the row's children.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
