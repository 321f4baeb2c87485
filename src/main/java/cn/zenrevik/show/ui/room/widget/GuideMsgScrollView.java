/*
 * Scrolls its content horizontally and, each time the framework asks whether to intercept a touch
 * event, asks its parent not to intercept, so an enclosing container cannot take over the gesture.
 */
package cn.zenrevik.show.ui.room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Description:水平滚动，防止与外层容器的事件冲突
 */
public class GuideMsgScrollView extends HorizontalScrollView {

    public GuideMsgScrollView(Context context) {
        super(context);
    }

    public GuideMsgScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideMsgScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GuideMsgScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    //屏蔽外层容器的onInterceptTouchEvent
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Runs for every event passed through interception, starting with ACTION_DOWN, before the
        // normal horizontal scroll check.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }
}
