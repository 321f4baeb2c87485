/*
 * ScrollView whose scrolling stays off until setScrollingEnabled(true) is called. While it is
 * disabled it never intercepts touches from its children and refuses the initial down event, so it
 * does not handle the gesture.
 */
package cn.zenrevik.show.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class LockableScrollView extends ScrollView {

    private boolean scrollingEnabled = false;

    public LockableScrollView(Context context) {
        super(context);
    }

    public LockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
    }

    public boolean isScrollingEnabled() {
        return this.scrollingEnabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false for ACTION_DOWN means the rest of that gesture is not delivered here;
        // every other action always reaches ScrollView.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (scrollingEnabled) {
                return super.onTouchEvent(ev);
            }
            return scrollingEnabled;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollingEnabled) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }
}
