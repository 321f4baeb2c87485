/*
 * Lets the first child be dragged past its scroll limits. The touch is intercepted only when the
 * finger moves toward an edge that neither the child nor any of its descendants can scroll toward.
 * The child then moves by half the finger's travel and animates back on release. mDownY and
 * mDragging carry the gesture from onInterceptTouchEvent into onTouchEvent.
 */
package com.belvaro.base_lib.weight.tictok;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 越界回弹：内容滑到顶或底后继续拖动时整体跟手移动一半距离，松手回到原位
 */
public class OverScrollLayout extends FrameLayout {

    private float mDownY;
    private boolean mDragging;

    public OverScrollLayout(Context context) {
        super(context);
    }

    public OverScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /**
     * 内容里能否继续向 direction 方向滚动（负数向上）
     */
    private boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        // Any descendant that can still scroll in that direction counts, so nested scrolling
        // content keeps the gesture.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Down is never intercepted, so the children still get the start of the gesture.
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // A finger moving down (dy > 0) checks whether the content can scroll further up
                // (-1); a finger moving up checks the opposite direction.
                if ((dy > 0 && !canScroll(content, -1)) || (dy < 0 && !canScroll(content, 1))) {
                    mDragging = true;
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || !mDragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Distance is measured from the original down point, so a 100px drag shifts the
                // content by 50px.
                content.setTranslationY((ev.getY() - mDownY) / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // Release or cancel slides the content back to 0 over 200ms.
                content.animate().translationY(0).setDuration(200).start();
                return true;
        }
        return true;
    }
}
