/*
 * Slides the room's content sideways on a horizontal drag, tracking one offset between 0 and a
 * full clear position and reporting every change through positionCallBack. onInterceptTouchEvent
 * decides whether a move is a horizontal drag and takes it from the children. onTouchEvent then
 * clamps the finger offset and, on release, calls settleTo, which animates to the cleared or shown
 * position. onSettled is the single place where the cleared flag changes and where the end
 * callbacks fire. showPanel and hidePanel use the same animated path as a released drag.
 */
package cn.zenrevik.show.ui.room.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.brirovio.clearscreenhelper.Constants;
import com.brirovio.clearscreenhelper.IClearEvent;
import com.brirovio.clearscreenhelper.IPositionCallBack;

/**
 * 直播间根布局：开启手势后横向拖动可把房间内容滑到一侧（清屏），再拖回来恢复。
 * 内容的位置通过 IPositionCallBack 报给调用方，由调用方移动要清掉的视图。
 * 竖向的滑动（切换主播）在允许时不拦截，交给子视图处理。
 */
public class FrameRoomRootView extends FrameLayout {

    private static final int SETTLE_DURATION = 200;

    private boolean enableGesture = false;
    /**
     * When true, a vertical move beyond the touch slop is left to the children instead of being
     * intercepted.
     */
    private boolean enableOtherSinger = false;
    /**
     * When false, children keep every touch; a drag can still start in onTouchEvent if no child
     * took the down event.
     */
    private boolean allowIntercept = true;
    private Constants.ClearSide clearSide = Constants.ClearSide.RIGHT;
    /**
     * Distance to the cleared position, in pixels. It defaults to the screen width and also sets
     * the one-third release threshold.
     */
    private int rightMaxX;
    private IClearEvent clearEvent;
    private IPositionCallBack positionCallBack;

    /** 当前偏移，0 为内容显示，rightMaxX（或其负值）为已清屏 */
    private int offsetX;
    /**
     * Changes only in onSettled, so it keeps its old value while a drag or animation is in
     * progress.
     */
    private boolean cleared;
    private float downX;
    private float downY;
    /**
     * Offset at the down event; the drag adds the finger's x distance to it, so a drag can start
     * from either resting position.
     */
    private int startOffset;
    /**
     * Set once per gesture so the start callback fires only once; it is reset on up or cancel.
     */
    private boolean dragging;
    private final int touchSlop;
    /**
     * Kept so a new settle can cancel the one still running; otherwise two animators would take
     * turns writing offsetX.
     */
    private ValueAnimator settleAnimator;

    public FrameRoomRootView(Context context) {
        this(context, null);
    }

    public FrameRoomRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        rightMaxX = context.getResources().getDisplayMetrics().widthPixels;
    }

    public void setEnableGesture(boolean enable) {
        this.enableGesture = enable;
    }

    public void setEnableOtherSinger(boolean enable) {
        this.enableOtherSinger = enable;
    }

    public void setAllowIntercept(boolean allow) {
        this.allowIntercept = allow;
    }

    public void setClearSide(Constants.ClearSide side) {
        this.clearSide = side;
    }

    public void setRightMaxX(int maxX) {
        this.rightMaxX = maxX;
    }

    public void setIClearEvent(IClearEvent event) {
        this.clearEvent = event;
    }

    public void setIPositionCallBack(IPositionCallBack callBack) {
        this.positionCallBack = callBack;
    }

    /** 房间内容是否在显示（没有清屏） */
    public boolean isPanelShown() {
        return !cleared;
    }

    public void showPanel() {
        settleTo(false);
    }

    public void hidePanel() {
        settleTo(true);
    }

    /**
     * The sign depends on the side: with width 1080, RIGHT gives 1080 and LEFT gives -1080.
     */
    private int clearedOffset() {
        return clearSide == Constants.ClearSide.RIGHT ? rightMaxX : -rightMaxX;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableGesture || !allowIntercept) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startOffset = offsetX;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // A move counts as a drag only when it passes the slop and is more horizontal than
                // vertical. With a slop of 16, dx 30 and dy 10 start a drag, but dx 30 and dy 40
                // do not. The start callback is chosen from the current cleared state.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    if (clearEvent != null) {
                        if (cleared) {
                            clearEvent.onRecoveryStart();
                        } else {
                            clearEvent.onClearStart();
                        }
                    }
                    // Returning true sends the rest of the gesture to onTouchEvent, where dragging
                    // is already set, so the start callback is not repeated.
                    return true;
                }
                // 竖向滑动切换主播时交给子视图
                if (enableOtherSinger && Math.abs(dy) > touchSlop) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableGesture) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                startOffset = offsetX;
                // Claims the gesture when no child took the down event, so the later moves and the
                // up arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example with RIGHT and width 1080: from offset 0, a finger move of +400 gives
                // 400 and a move of -50 clamps to 0; from 1080, a move of -300 gives 780.
                int target = startOffset + (int) (event.getX() - downX);
                int max = clearedOffset();
                // 只在 0 与清屏位置之间移动
                target = max > 0 ? Math.max(0, Math.min(max, target)) : Math.min(0, Math.max(max, target));
                // A drag that starts here, rather than through interception, fires its start
                // callback on the first move that changes the offset.
                if (!dragging && target != offsetX) {
                    dragging = true;
                    if (cleared) {
                        if (clearEvent != null) {
                            clearEvent.onRecoveryStart();
                        }
                    } else if (clearEvent != null) {
                        clearEvent.onClearStart();
                    }
                }
                moveTo(target);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a real drag settles; a tap leaves the panel where it is. With width 1080
                // the threshold is 360, so a release at 400 clears and a release at 300 recovers.
                if (dragging) {
                    dragging = false;
                    // 超过三分之一就清屏，否则恢复
                    settleTo(Math.abs(offsetX) > rightMaxX / 3);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(int x) {
        offsetX = x;
        if (positionCallBack != null) {
            positionCallBack.onPositionChange(x, 0);
        }
    }

    private void settleTo(final boolean clear) {
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        final int end = clear ? clearedOffset() : 0;
        // Animates from wherever the content is now, so a half-finished drag or settle carries on
        // smoothly to the end position.
        settleAnimator = ValueAnimator.ofInt(offsetX, end);
        settleAnimator.setDuration(SETTLE_DURATION);
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
                // The last frame lands on end and reports the settle; onSettled ignores repeated
                // calls that bring no state change.
                if (offsetX == end) {
                    onSettled(clear);
                }
            }
        });
        settleAnimator.start();
        // Covers a settle that starts at its own end, such as hidePanel while already cleared;
        // onSettled then sees no change and fires nothing.
        if (offsetX == end) {
            onSettled(clear);
        }
    }

    private void onSettled(boolean clear) {
        // Callbacks fire only when the state flips, so repeated calls for the same end stay
        // silent.
        boolean changed = cleared != clear;
        cleared = clear;
        if (!changed || clearEvent == null) {
            return;
        }
        if (clear) {
            clearEvent.onClearEnd();
        } else {
            clearEvent.onRecovery();
        }
    }
}
