/*
 * Lays the second child just past the right edge of the row and reveals it by scrolling the whole
 * layout horizontally between 0 and the menu width. onInterceptTouchEvent takes horizontal drags
 * away from the children, and onTouchEvent turns them into scrollX. On release, the row animates
 * open or shut through the Scroller and computeScroll. When the parent is an AdapterView, the row
 * delivers the list's item click and item long click itself, because it consumes the whole touch.
 */
package cn.zenrevik.show.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * 可左滑露出菜单的行：第一个子视图是内容，第二个是藏在右边的菜单（如删除按钮）。
 * 松手时滑过菜单宽度一半就打开，否则关上。
 */
public class SlideLayout extends FrameLayout {

    public interface OnStateChangeListener {
        void onOpen(SlideLayout layout);

        void onMove(SlideLayout layout);

        void onClose(SlideLayout layout);
    }

    /**
     * The measured width of the menu child, set on each layout; 0 when there is no second child.
     */
    private int menuWidth;
    private final Scroller scroller;
    private final int touchSlop;
    private OnStateChangeListener listener;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    /**
     * Set when the list's long-click listener has consumed the press, so the release that follows
     * is not also a click.
     */
    private boolean longPressed;
    /** A press held on a row of a list is the list's item long click, as the list gives it. */
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            AdapterView<?> list = (AdapterView<?>) getParent();
            int position = list.getPositionForView(SlideLayout.this);
            // True only if a listener exists, the row maps to a position, and the listener reports
            // that it handled the press.
            longPressed = list.getOnItemLongClickListener() != null && position != AdapterView.INVALID_POSITION
                    && list.getOnItemLongClickListener().onItemLongClick(list, SlideLayout.this, position, list.getItemIdAtPosition(position));
        }
    };

    public SlideLayout(Context context) {
        this(context, null);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View menuView = getChildAt(1);
        if (menuView != null) {
            menuWidth = menuView.getMeasuredWidth();
            int width = right - left;
            // Placed outward from the right edge, the menu is off-screen at scrollX 0 and fully
            // shown at scrollX equal to menuWidth.
            menuView.layout(width, 0, width + menuWidth, menuView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // A move counts as a swipe once it passes the touch slop and is more horizontal
                // than vertical; vertical moves stay with the list.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    // Stops the parent list from taking the gesture back for scrolling while the
                    // row slides.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                longPressed = false;
                if (getParent() instanceof AdapterView) {
                    // The long-press check runs only inside a list, since the runnable casts the
                    // parent to AdapterView.
                    postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // A move farther than the slop is no longer a long press.
                if (Math.abs(event.getX() - downX) > touchSlop) {
                    removeCallbacks(longPress);
                }
                // A finger moving left raises scrollX. At scrollX 50, a 30-pixel leftward move
                // gives 80, and the result is held within 0 to menuWidth.
                int target = (int) (getScrollX() + lastX - event.getX());
                lastX = event.getX();
                target = Math.max(0, Math.min(menuWidth, target));
                scrollTo(target, 0);
                if (listener != null) {
                    listener.onMove(this);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                dragging = false;
                // the row took the whole touch: a tap on a row that stays closed is the list's item click
                if (event.getActionMasked() == MotionEvent.ACTION_UP && !longPressed && getScrollX() <= menuWidth / 2
                        && Math.abs(event.getX() - downX) <= touchSlop && getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) getParent();
                    int position = list.getPositionForView(this);
                    list.performItemClick(this, position, list.getItemIdAtPosition(position));
                }
                // Half the menu width decides: with a 200-pixel menu, 101 opens and 100 closes.
                // close also runs after plain taps, so onClose can fire without a prior open.
                if (getScrollX() > menuWidth / 2) {
                    open();
                } else {
                    close();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public void open() {
        // The listener is told at the start of the 200 ms animation, not when it ends.
        smoothScrollTo(menuWidth);
        if (listener != null) {
            listener.onOpen(this);
        }
    }

    public void close() {
        smoothScrollTo(0);
        if (listener != null) {
            listener.onClose(this);
        }
    }

    private void smoothScrollTo(int x) {
        // Scroller only computes positions; computeScroll applies them frame by frame after
        // invalidate.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            // Keeps redrawing until the Scroller reports that the animation has finished.
            invalidate();
        }
    }
}
