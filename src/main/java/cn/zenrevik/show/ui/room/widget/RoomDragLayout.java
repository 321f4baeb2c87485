/*
 * Lets the user drag the first child around inside this RelativeLayout with ViewDragHelper,
 * keeping it inside the layout's bounds. Touch interception and handling go to the helper, and
 * dispatchTouchEvent stops the parent from taking over once the finger moves. onLayout either
 * places the child at a start position set through setInitPosition or keeps its dragged position,
 * pulling it back inside if it overflows. Changes in drag state go to an optional listener along
 * with the child's current top and left.
 */
package cn.zenrevik.show.ui.room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.customview.widget.ViewDragHelper;

public class RoomDragLayout extends RelativeLayout {

    private static final String TAG = "RoomDragLayout";
    private ViewDragHelper dragHelper;
    private View draggedView;
    private OnViewDragStateChangedListener dragStateListener;
    public interface OnViewDragStateChangedListener {
        void onDragStateChanged(int state,int top,int left);
    }
    public void setOnViewDragStateChangedListener(OnViewDragStateChangedListener listener) {
        this.dragStateListener = listener;
    }
    public RoomDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupDragHelper();
    }
    private void setupDragHelper() {
        dragHelper = ViewDragHelper.create(this, dragCallback);
    }
    /**
     * -1 means no start position; it only has an effect if set before a layout pass whose changed
     * flag is true.
     */
    private int initTop = -1;
    private int initLeft = -1;
    public void setInitPosition(int top,int left){
        this.initTop = top;
        this.initLeft = left;
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //第一次layout时，如果有内置的坐标，需要用内置坐标进行layout。否则，正常layout
        if(changed) {
            // The start position is used only when both coordinates are non-negative and the child
            // fits fully inside from there; returning skips super.onLayout, so no other child is
            // positioned in this pass.
            if (draggedView != null && initTop >= 0 && initLeft >= 0 && initTop <= getMeasuredHeight() - draggedView.getMeasuredHeight() && initLeft <= getMeasuredWidth() - draggedView.getMeasuredWidth()) {
                draggedView.layout(initLeft, initTop, initLeft + draggedView.getMeasuredWidth(), initTop + draggedView.getMeasuredHeight());
                return;
            }else{
                super.onLayout(changed, l, t, r, b);
            }
        }else{
            //后续的layout，需要进行越界检测
            if (draggedView != null) {
                // Only overflow past the right and bottom edges is corrected: with container width
                // 1080 (r - l), left 900 and child width 300, dRight 1200 is 120 too far, so the
                // child moves to left 780, right 1080. super.onLayout is not called on this path,
                // so the dragged position survives.
                int dLeft = draggedView.getLeft();
                int dTop = draggedView.getTop();
                int dRight = draggedView.getLeft() + draggedView.getMeasuredWidth();
                int rRight = r - l;
                if(dRight > (rRight)){
                    dLeft = dLeft - (dRight - (rRight));
                    dRight = (rRight);
                }
                int dBottom = draggedView.getTop() + draggedView.getMeasuredHeight();
                int rBottom = b - t;
                if(dBottom > (rBottom)){
                    dTop = dTop - (dBottom - (rBottom));
                    dBottom = rBottom;
                }
                draggedView.layout(dLeft,dTop,dRight,dBottom);
            }
        }
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    /**
     * 重写触摸事件 父类方法
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //ACTION_DOWN的时候就对事件进行捕获
        dragHelper.processTouchEvent(event);
        return super.onTouchEvent(event);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch(ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                break;
            // From the first move on, the parent is told not to intercept, so an enclosing
            // scroller cannot take the drag; the request is withdrawn on ACTION_UP.
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first inflated child is the only draggable view; with no children it is null,
        // capture never succeeds and onLayout skips its position handling.
        draggedView = getChildAt(0);
    }
    private ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return (child == draggedView);
        }
        @Override
        public void onViewDragStateChanged(int state) {
            if(dragStateListener != null && draggedView != null){
                dragStateListener.onDragStateChanged(state,draggedView.getTop(),draggedView.getLeft());
            }
        }
        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        }
        @Override
        public int getViewHorizontalDragRange(View child) {
            // Positive ranges let ViewDragHelper start a drag on either axis while it is deciding
            // whether to intercept.
            return getMeasuredWidth() - child.getMeasuredWidth();
        }
        @Override
        public int getViewVerticalDragRange(View child) {
            return getMeasuredHeight() - child.getMeasuredHeight();
        }
        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Keeps the child between the top padding and the bottom edge: with height 1000, child
            // height 200 and top 1200, min(max(1200, padding), 800) gives 800. Bottom and right
            // padding are not subtracted.
            final int topBound = getPaddingTop();
            final int bottomBound = getHeight() - child.getHeight();
            final int newTop = Math.min(Math.max(top, topBound), bottomBound);
            return newTop;
        }
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            final int leftBound = getPaddingLeft();
            final int rightBound = getWidth() - child.getWidth();
            final int newLeft = Math.min(Math.max(left, leftBound), rightBound);
            return newLeft;
        }
    };
}
