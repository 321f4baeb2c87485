/*
 * Switches between three stacked full-height panels with a vertical drag. A middle drag view fills
 * the layout, while two inflated panels sit one height above and one height below it.
 * ViewDragHelper moves only the middle view, and the other two follow by the same offset. On
 * release the middle view settles to the top, to the bottom or back to zero. Interception depends
 * on per-tag flags, a slideable flag, a keyboard guess made in onLayout, and the settling state.
 * ChatListView descendants keep vertical scrolls unless they are at an edge.
 */
package cn.zenrevik.show.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.chat.widget.ChatListView;
import cn.zenrevik.lib.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GestureSwitchLayout extends FrameLayout {

    /**
     * fromState receives STATE_SHOWN_BOTTOM when the drag view's top equals its height, and
     * STATE_SHOWN_TOP when it equals minus its height.
     */
    public interface OnViewDragStateChangedListener {
        // 只有完全滑动到位才调用
        void onSlideFinished(int fromState);
    }

    public static final int STATE_SHOWN_TOP = 1;

    public static final int STATE_SHOWN_BOTTOM = 2;


    public static final String GESTURE_ROOM_CONTROLLER_TAG = "GestureSwitchRoomController";
    public static final String ROOM_PRI_CHAT_CONTROLLER_TAG = "RoomPriChatController";
    public static final String ROOM_INPUT_CONTROL_TAG = "RoomInputControl";
    public static final String H5_DIALOG_TAG = "H5Dialog";
    public static final String ROOM_INIT_TAG = "RoomInit";
    public static final String RANKING_LIST_TAG = "RankingList";
    public static final String ROOM_SEAT_TAG = "RoomSeat";
    /**
     * Maps a caller tag to whether that caller allows dragging; a tag never set counts as allowing
     * it.
     */
    private HashMap<String, Boolean> interceptMap = new HashMap<>();


    /**
     * Returns false as soon as any registered tag holds false; an empty map yields true.
     */
    public boolean isAllInterceptEnabled() {
        for (Map.Entry<String, Boolean> entry : interceptMap.entrySet()) {
            if (!entry.getValue()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Entries are never removed, so a caller must set its tag back to true to re-enable dragging.
     */
    public void setInterceptTouchEvent(String tag, boolean value) {
        interceptMap.put(tag, value);
    }

    public boolean isSlideable() {
        return slideable;
    }
    private boolean slideable = true;

    public void setSlideable(boolean slideable) {
        this.slideable = slideable;
    }

    private static final String TAG = "GestureSwitchLayout";
    private ViewDragHelper dragHelper;
    private boolean keyboardVisible = false;
    /**
     * True only while the helper is settling, so touch handling is blocked until an automatic
     * slide finishes.
     */
    private boolean dragging = false;
    private ViewGroup dragView;
    private View topView, bottomView, loadingView;
    private float downX;
    private float downY;
    /**
     * Forces the first onLayout to place the panels at their starting offsets.
     */
    private boolean initLayoutPending = true;
    /**
     * Filled by collectListViews on each full layout pass and never cleared.
     */
    private List<ListView> listViews = new LinkedList<>();
    /**
     * Reused by findListViewAt so each move event does not allocate.
     */
    int[] location = new int[2];
    Rect listRect = new Rect();
    public GestureSwitchLayout(Context context) {
        super(context);
        initDragHelper();
    }

    public GestureSwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDragHelper();
    }

    public GestureSwitchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }

    private void initDragHelper() {
        dragHelper = ViewDragHelper.create(this, dragCallback);
    }

    @Override
    protected void onFinishInflate() {
        LogMgr.d(TAG, "onFinishInflate");
        super.onFinishInflate();
        // The inflated layout must contain a ViewGroup with id rl_dragview before the first
        // layout, because every layout step uses it.
        dragView = (ViewGroup) findViewById(R.id.rl_dragview);

        // 设置初始toplayout，bottompayout
        topView = LayoutInflater.from(getContext()).inflate(R.layout.kwjx_loading_view, null);
        loadingView = LayoutInflater.from(getContext()).inflate(R.layout.kwjx_loading_view, null);
        bottomView = LayoutInflater.from(getContext()).inflate(R.layout.kwjx_loading_view, null);
        topView.setId(R.id.contentView_top);
        loadingView.setId(R.id.contentView_loading);
        bottomView.setId(R.id.contentView_bottom);

        // The panels are added as direct children so they can be offset independently of the drag
        // view.
        addView(bottomView);
        addView(topView);
        // The loading view lives inside the drag view so it moves with it, and it starts hidden.
        dragView.addView(loadingView);
        loadingView.setVisibility(GONE);
    }

    /**
     * Largest height seen so far, used as the height without a keyboard.
     */
    private int maxHeight;

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // A first or pending layout, or a size change, resets the panels to their starting
        // offsets. Otherwise each panel keeps its current top and only takes the new width and
        // height, so a drag offset survives requestLayout calls.
        if (initLayoutPending) {
            initLayout();
            initLayoutPending = false;
        } else if (changed) {
            initLayout();
        } else {
            topView.layout(0, topView.getTop(), getWidth(), topView.getTop() + getHeight());
            dragView.layout(0, dragView.getTop(), getWidth(), dragView.getTop() + getHeight());
            bottomView.layout(0, bottomView.getTop(), getWidth(), bottomView.getTop() + getHeight());
        }
        int contentViewHeight = getHeight();
        if (maxHeight < contentViewHeight) {
            maxHeight = contentViewHeight;
        }
        //小于200的软键盘都忽略
        if (contentViewHeight < maxHeight - 200) {
            keyboardVisible = true;
        } else {
            keyboardVisible = false;
        }
    }

    private void initLayout() {
        LogMgr.d(TAG, "onLayout——initLayout之前" + dragView.getTop());

        // With height H, the drag view spans 0..H, the bottom panel H..2H and the top panel -H..0.
        dragView.layout(0, 0, getWidth(), getHeight());
        bottomView.layout(0, getHeight(), getWidth(), getHeight() * 2);
        topView.layout(0, -getHeight(), getWidth(), 0);
        LogMgr.d(TAG, "onLayout——initLayout之后" + dragView.getTop());
        collectListViews(this);
    }

    /**
     * Use this to snap the panels back to their starting offsets on the next layout.
     */
    public void requestInitLayout() {
        initLayoutPending = true;
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Cancelling resets any half-started capture, so a drag cannot resume once a gate reopens
        // mid-gesture.
        if (!isAllInterceptEnabled() || !isSlideable() || keyboardVisible || dragging) {
            dragHelper.cancel();
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;

            float absdx = Math.abs(dx);
            float absdy = Math.abs(dy);
            // Example with slop 16: dx 40 and dy 20 give 20 > 16 and 40 > 20, so the horizontal
            // swipe goes to the children. While vertical travel is within the slop, the helper
            // still decides.
            if (absdy > dragHelper.getTouchSlop() && absdx > absdy) {
                dragHelper.cancel();
                return super.onInterceptTouchEvent(ev);
            }
            //处理ListView：列表在顶部下拉或在底部上拉时才交给拖动处理
            ListView listView = findListViewAt(ev);
            if (listView != null
                    && !(isListAtTop(listView) && dy > 0)
                    && !(isListAtBottom(listView) && dy < 0)) {
                return super.onInterceptTouchEvent(ev);
            }
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isAllInterceptEnabled() || !isSlideable() || keyboardVisible || dragging) {
            return false;
        }
        // The helper's exception is caught so a malformed pointer sequence does not crash.
        // Returning true keeps the rest of the gesture coming here.
        try {
            dragHelper.processTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        super.onTouchEvent(event);
        return true;
    }

    /**
     * 拖动中间的dragView，松手后根据位置滑到顶部、底部或复位
     */
    private ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        // Only the drag view is captured; the panels move solely through the offsets in
        // onViewPositionChanged.
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == dragView;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // There is no vertical clamp, so the view can be dragged past ±height. The default
            // horizontal clamp keeps left at 0.
            return top;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A nonzero range lets the helper apply the touch slop to vertical motion.
            return getMeasuredHeight();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Example with H 1920: a top of 400 slides to the bottom, -300 slides to the top, 100
            // slides back to 0, and 0 stays. A top of exactly 350 or -250, or one at or beyond ±H,
            // only logs. That stops the finished slide's own idle event from starting another
            // slide.
            if (state == ViewDragHelper.STATE_IDLE) {
                dragging = false;
                //拖动停止，判定是否拖出了范围
                if (dragView.getTop() > 350 && dragView.getTop() < getHeight()) {
                    smoothToBottom();
                } else if (dragView.getTop() < -250 && dragView.getTop() > -getHeight()) {
                    smoothToTop();
                } else if (dragView.getTop() < 350 && dragView.getTop() > -250) {
                    //自己回到正确的位置
                    if (dragView.getTop() != 0) {
                        smoothToRestore();
                    }
                } else {
                    LogMgr.d(TAG, "onViewDragStateChanged" + dragView.getTop());
                }
            } else if (state == ViewDragHelper.STATE_SETTLING) {
                dragging = true;
            } else {
                dragging = false;
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Shifting both panels by the same dy keeps them exactly one height above and below
            // the drag view. The following requestLayout takes onLayout's branch that keeps each
            // panel's top.
            topView.offsetTopAndBottom(dy);
            bottomView.offsetTopAndBottom(dy);
            requestLayout();
            // Exact equality means the listener fires whenever the top lands on ±height, normally
            // at the end of a settle.
            if (top == changedView.getHeight()) {
                LogMgr.d(TAG, "onViewPositionChanged " + "向下滑动停止" + top);
                if (dragStateListener != null) {
                    dragStateListener.onSlideFinished(STATE_SHOWN_BOTTOM);
                }
            } else if (top == -changedView.getHeight()) {
                LogMgr.d(TAG, "onViewPositionChanged " + "向上滑动停止" + top);
                if (dragStateListener != null) {
                    dragStateListener.onSlideFinished(STATE_SHOWN_TOP);
                }
            }
        }

    };

    /**
     * smoothSlideViewTo returns true when movement is needed. The invalidation then drives
     * computeScroll frame by frame.
     */
    private void smoothToRestore() {
        LogMgr.d(TAG, "smoothToRestore");
        if (dragHelper.smoothSlideViewTo(dragView, this.getPaddingLeft(), 0)) {//复位
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void smoothToTop() {
        LogMgr.d(TAG, "smoothToTop");
        if (dragHelper.smoothSlideViewTo(dragView, this.getPaddingLeft(), -this.getHeight())) {//最顶部
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void smoothToBottom() {
        LogMgr.d(TAG, "smoothToBottom");
        if (dragHelper.smoothSlideViewTo(dragView, this.getPaddingLeft(), this.getHeight())) {//最底部
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public void computeScroll() {
        // Advances the slide one frame at a time. When it ends, the helper reports STATE_IDLE to
        // onViewDragStateChanged.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private OnViewDragStateChangedListener dragStateListener;

    public void setOnViewDragStateChangedListener(OnViewDragStateChangedListener onViewDragStateChangedListener) {
        this.dragStateListener = onViewDragStateChangedListener;
    }

    /**
     * Screen location is compared with raw screen coordinates, so nesting depth does not matter.
     * The first list containing the point wins.
     */
    private ListView findListViewAt(MotionEvent ev) {
        if (listViews == null || listViews.size() == 0) {
            return null;
        }
        for (ListView listView : listViews) {
            listView.getLocationOnScreen(location);
            listRect.set(location[0], location[1], location[0] + listView.getWidth(),
                         location[1] + listView.getHeight());
            if (listRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return listView;
            }
        }
        return null;
    }

    /**
     * ChatListViews are added without looking inside them. A ChatListView that is already
     * collected fails the first test and is searched as a ViewGroup instead.
     */
    private void collectListViews(ViewGroup layout) {
        if (listViews == null) {
            return;
        }
        int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = layout.getChildAt(i);
            if (itemView instanceof ChatListView && !listViews.contains(itemView)) {
                listViews.add((ListView) itemView);
            } else if (itemView instanceof ViewGroup) {
                collectListViews((ViewGroup) itemView);
            }
        }
    }

    /**
     * An empty adapter counts as at the top. Otherwise the first item must be on screen with its
     * top not above the list's top.
     */
    private boolean isListAtTop(ListView listView) {
        int childCount = listView.getCount();
        if (childCount == 0) {
            return true;
        }
        //判断第一个子类是否完全出现
        if (listView.getFirstVisiblePosition() == 0) {
            View itemView = listView.getChildAt(0);
            return itemView != null && itemView.getTop() >= 0;
        }
        return false;
    }

    /**
     * Example: count 20, first visible 12, last visible 19 checks child index 7, whose bottom must
     * not pass the list's height.
     */
    private boolean isListAtBottom(ListView listView) {
        int count = listView.getCount();
        int lastVisiblePosition = listView.getLastVisiblePosition();
        if (count == 0) {
            return true;
        }
        if (lastVisiblePosition == count - 1) {
            View itemView = listView.getChildAt(lastVisiblePosition - listView.getFirstVisiblePosition());
            return itemView != null && itemView.getBottom() <= listView.getHeight();
        }
        return false;
    }
}
