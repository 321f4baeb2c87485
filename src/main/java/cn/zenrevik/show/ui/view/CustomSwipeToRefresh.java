/*
 * A SwipeRefreshLayout that stops intercepting once a finger has moved sideways farther than the
 * system touch slop from where it went down, so horizontal drags stay with child views instead of
 * becoming a pull-to-refresh.
 */
package cn.zenrevik.show.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class CustomSwipeToRefresh extends SwipeRefreshLayout {

    private float downX;


    private int touchSlop;

    public CustomSwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = MotionEvent.obtain(ev).getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance counts: with a slop of 16 px, a 20 px sideways move
                // returns false, while mostly vertical moves fall through to the normal refresh
                // logic.
                if (Math.abs(ev.getX() - downX) > touchSlop){
                    return false;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }

}
