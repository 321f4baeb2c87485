/*
 * A ScrollView that forwards clamped vertical over-scroll to one listener as a pair of top and
 * bottom flags. Setting the listener to null stops the reports.
 */
package com.mivoto.sdk.core.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 能通知“已拉到顶部 / 底部后继续拉动”的 ScrollView，阅读页据此翻章
 */
public class CustomScrollView extends ScrollView {

    private OnScrollTopAndBottomScrollListener listener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollTopAndBottomScrollListener(OnScrollTopAndBottomScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // clampedY is true only when the scroll hits a vertical limit, so ordinary scrolling
        // inside the content never reports. A scrollY of 0 or less means the top edge and anything
        // else means the bottom, so the two flags are always opposite.
        if (clampedY && listener != null) {
            boolean isTop = scrollY <= 0;
            listener.onScrollTopAndBottom(isTop, !isTop);
        }
    }

    public interface OnScrollTopAndBottomScrollListener {
        void onScrollTopAndBottom(boolean isTop, boolean isBottom);
    }
}
