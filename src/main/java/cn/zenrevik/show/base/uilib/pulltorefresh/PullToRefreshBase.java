/*
 * Wraps a scrollable child view so that a drag past its top, or past its bottom in MODE_BOTH, is
 * taken over by this layout instead of the child. onInterceptTouchEvent decides from the
 * subclass's isReadyForPullStart and isReadyForPullEnd hooks whether a move becomes a pull, and
 * onTouchEvent then resizes the header or footer to follow the finger. Releasing past the refresh
 * distance leaves the layout open in the refreshing state and calls both listeners.
 * onRefreshComplete is the only call that clears that state, and touches are not intercepted until
 * it runs.
 */
package cn.zenrevik.show.base.uilib.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.zenrevik.show.base.uilib.pulltorefresh.internal.AbstractLoadingLayout;
import cn.zenrevik.show.base.uilib.pulltorefresh.internal.KwjxLoadingLayout;

/**
 * A vertical layout of a loading header, the refreshable view and a loading footer. Dragging the
 * refreshable view down from its top (or up from its end, in MODE_BOTH) opens the header (footer);
 * released past the refresh distance it stays open and the listener gets onRefresh with the
 * direction, until onRefreshComplete closes it.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /** Pull down from the start only. */
    public static final int MODE_PULL_FROM_START = 0;
    /** Pull down from the start and up from the end. */
    public static final int MODE_BOTH = 1;

    /** onRefresh direction: pulled down from the start. */
    public static final int DIRECTION_START = 0;
    /** onRefresh direction: pulled up from the end. */
    public static final int DIRECTION_END = 1;

    /** Drag distance is divided by this, so the header follows the finger at half speed. */
    private static final float FRICTION = 2.0f;
    /**
     * Converted to pixels once in the constructor. For example, density 2.0 gives 60 * 2 + 0.5 =
     * 120.5, which is truncated to 120 px, and density 1.5 gives 90 px.
     */
    private static final int REFRESH_DISTANCE_DP = 60;

    public interface OnRefreshListener {
        void onRefresh(int direction);
    }

    public interface OnRefreshListener2 {
        void onRefresh(int direction);
    }

    /**
     * Assigned from createRefreshableView inside this constructor, so a subclass's own fields are
     * not yet initialized when that hook runs.
     */
    protected T refreshableView;
    private final AbstractLoadingLayout headerLayout;
    private final AbstractLoadingLayout footerLayout;
    private OnRefreshListener onRefreshListener;
    private OnRefreshListener2 onRefreshListener2;
    private int mode = MODE_PULL_FROM_START;
    private boolean pullToRefreshEnabled = true;
    private boolean refreshing;
    private boolean beingDragged;
    /**
     * Chosen in startDrag, and tells onTouchEvent whether to resize the header or the footer.
     */
    private int pullDirection = DIRECTION_START;
    /**
     * Recorded on ACTION_DOWN, so the pulled distance includes the touch slop the finger crossed
     * before the drag began.
     */
    private float initialY;
    private final int touchSlop;
    private final int refreshDistance;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (REFRESH_DISTANCE_DP * getResources().getDisplayMetrics().density + 0.5f);
        refreshableView = createRefreshableView(context, attrs);
        headerLayout = new KwjxLoadingLayout(context);
        footerLayout = new KwjxLoadingLayout(context);
        // The header and footer start at height 0. The refreshable view has height 0 with weight
        // 1, so it takes whatever height is left and shrinks as a pulled layout grows.
        addView(headerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its first item at the top. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view shows its last item at the bottom. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public AbstractLoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    public AbstractLoadingLayout getFooterLayout() {
        return footerLayout;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2 listener) {
        onRefreshListener2 = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Back to the first state: pull from the start only, nothing refreshing.
     */
    public void initRefreshMode() {
        setMode(MODE_PULL_FROM_START);
        // Also closes a layout that is currently open and drops any drag or refresh in progress.
        onRefreshComplete();
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        pullToRefreshEnabled = enabled;
    }

    public boolean isPullToRefreshEnabled() {
        return pullToRefreshEnabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isReadyForPull() {
        return isReadyForPullStart() || (mode == MODE_BOTH && isReadyForPullEnd());
    }

    /**
     * Closes the header and footer after a refresh (or at any time).
     */
    public void onRefreshComplete() {
        refreshing = false;
        beingDragged = false;
        // Both layouts are closed whichever one was opened, so the caller does not have to know
        // the pull direction.
        setPullHeight(headerLayout, 0);
        setPullHeight(footerLayout, 0);
        headerLayout.reset2();
        footerLayout.reset2();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, touches are never intercepted, so the child scrolls normally under the
        // open header.
        if (!pullToRefreshEnabled || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - initialY;
                // With a touch slop of 8 px, a move 10 px down while the list is at its top starts
                // a header drag. An upward pull also needs MODE_BOTH.
                if (dy > touchSlop && isReadyForPullStart()) {
                    startDrag(DIRECTION_START);
                } else if (dy < -touchSlop && mode == MODE_BOTH && isReadyForPullEnd()) {
                    startDrag(DIRECTION_END);
                }
                break;
            default:
                // ACTION_UP, ACTION_CANCEL and other actions end any drag that had not yet been
                // taken over.
                beingDragged = false;
                break;
        }
        // Returning true takes the gesture away from the child, and the rest of it is delivered to
        // onTouchEvent.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!beingDragged) {
            return super.onTouchEvent(event);
        }
        AbstractLoadingLayout layout = pullDirection == DIRECTION_START ? headerLayout : footerLayout;
        // abs() makes upward pulls from the end positive too. For example, a finger 300 px from
        // initialY gives 150, which passes a 120 px refresh distance.
        float distance = Math.abs(event.getY() - initialY) / FRICTION;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setPullHeight(layout, (int) distance);
                layout.onMove2(distance, true);
                // The state is chosen on every move, so dragging back under the distance switches
                // the layout back to pull-to-refresh.
                if (distance >= refreshDistance) {
                    layout.releaseToRefresh2();
                } else {
                    layout.pullToRefresh2();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                // Releasing at or past the distance starts a refresh. Anything shorter closes the
                // layout and resets it.
                if (distance >= refreshDistance) {
                    startRefresh(layout);
                } else {
                    setPullHeight(layout, 0);
                    layout.reset2();
                }
                return true;
            default:
                return true;
        }
    }

    private void startDrag(int direction) {
        beingDragged = true;
        pullDirection = direction;
        (direction == DIRECTION_START ? headerLayout : footerLayout).startPull2();
    }

    private void startRefresh(AbstractLoadingLayout layout) {
        refreshing = true;
        // The open layout snaps to exactly the refresh distance, however far it was pulled.
        setPullHeight(layout, refreshDistance);
        layout.refreshing2();
        // Both listeners, when set, get the same direction that the drag was started with.
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(pullDirection);
        }
        if (onRefreshListener2 != null) {
            onRefreshListener2.onRefresh(pullDirection);
        }
    }

    private static void setPullHeight(View layout, int height) {
        ViewGroup.LayoutParams lp = layout.getLayoutParams();
        // A missing LayoutParams makes this a no-op, and an unchanged height skips a needless
        // relayout.
        if (lp != null && lp.height != height) {
            lp.height = height;
            layout.setLayoutParams(lp);
        }
    }
}
