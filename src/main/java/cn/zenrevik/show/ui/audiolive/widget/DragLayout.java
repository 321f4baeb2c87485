/*
 * Vertical drawer layout: a child with id dragView is dragged up and down by a ViewDragHelper, and
 * a child with id contentView is re-laid directly under it at each position change. At its first
 * changed layout, unless half-community mode is set, both children start below the bottom edge, so
 * the drawer is hidden. Touches go to the helper through onInterceptTouchEvent and onTouchEvent.
 * Release velocity, expand and collapse start smooth slides that computeScroll advances frame by
 * frame. When the finger lifts, a HideDragListener, if set, is told to expand depending on the
 * lift point and the last clamped top.
 */
package cn.zenrevik.show.ui.audiolive.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.utils.DeviceInfo;

/**
 * 可拖动的布局，包含dragView、contentView
 * 只能垂直拖动，不支持水平拖动
 *
 */
public class DragLayout extends LinearLayout {

    private ViewDragHelper dragHelper;
    private int lastDragTop = 0;//拖动dragView上一次拖动的top值
    private int contentHeight;//contentView的高度
    private int collapsedHeight;//顶部区域高度，用于判断抬起位置
    private int fullHeight = 0;//dragLayout整体的高度
    private View dragView;//可拖动的View
    private View contentView;//跟随dragView移动的内容View

    private int dragTop; //dragView被限制后的top值
    private HideDragListener hideListener;//拖动状态监听

    private ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        //返回boolean是否捕获当前拖动的view。返回true触发下面其他方法
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == dragView;//只捕获dragView
        }

        //拖动位置变化时，让contentView跟随dragView
        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // contentView is kept flush under dragView at the new top and spans the full width, so
            // both move as one.
            contentView.layout(0,dragView.getHeight() + top,getWidth(),top + dragView.getHeight() + contentHeight);
            lastDragTop = dragView.getTop();

        }

        //限制当前拖动view的移动，返回一个整形(建议移动到的位置的Y坐标的值)距离原点位置的差
        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            //确保View不会移出屏幕
            int minTop = getHeight() - contentHeight - dragView.getHeight();//dragView完全拖出
            int maxTop = getHeight();//dragView复原时
            //确保returnTop的范围在最大值与最小值之间，dragView拖动的范围在minTop和maxTop，
            int returnTop = Math.min(Math.max(minTop,top), maxTop);
            // The clamped top is kept for the threshold test in onTouchEvent when the finger
            // lifts.
            dragTop = returnTop;
            return returnTop;//移动位置的Y坐标的值
        }

        //用于限制当前被拖动View的垂直活动范围
        @Override
        public int getViewVerticalDragRange(View child) {
            // A positive range lets the helper treat vertical movement as a drag of this view. It
            // depends on contentHeight from the last measure.
            return contentHeight;
        }

        //当被拖动view释放时的回调，可以在这里实现显示及隐藏　
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            //向下释放时收起，向上释放时展开
            if (yvel > 0) {
                collapse();
            } else if (yvel < 0) {
                expand();
            }
        }
    };


    public DragLayout(Context context) {
        super(context);
        initDragHelper(context);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDragHelper(context);
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDragHelper(context);
    }

    private boolean isHalfCommunity;
    public void setIsHalfCommunity(boolean isHalfCommunity){
        this.isHalfCommunity = isHalfCommunity;
    }

    private void initDragHelper(Context context) {
        dragHelper = ViewDragHelper.create(this, dragCallback);//获得ViewDragHelper实例对象
        // collapsedHeight is read in pixels from a dimension resource and marks the height of the
        // top band used when the finger lifts.
        collapsedHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_200);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        dragView = findViewById(R.id.dragView);
        contentView = findViewById(R.id.contentView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // contentHeight comes from LinearLayout's own measurement of contentView, so contentView
        // must exist by then. It drives clamping, expand and layout.
        contentHeight = contentView.getMeasuredHeight();
    }

    //DragLayout重新布局。回调改方法代表布局的DragLayout正在运行或者DragLayout被调用requestLayout后的运行
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // On a changed layout in normal mode, both children are placed below the bottom edge, so
        // getIsShow is false. On an unchanged layout they keep their current tops, so a relayout
        // during a drag or slide does not snap them back.
        if (changed) {//表示发生改变
            if(isHalfCommunity){
                super.onLayout(changed, l, t, r, b);
            }else {
                dragView.layout(0, this.getHeight(), this.getWidth(), this.getHeight() +
                        dragView.getMeasuredHeight());
                contentView.layout(0, this.getHeight() + dragView.getMeasuredHeight(), this
                        .getWidth(), this.getHeight() + dragView.getMeasuredHeight() + contentHeight);
            }
        } else {
            //this.getHeight()最大布局高度
            dragView.layout(0, dragView.getTop(), this.getWidth(), dragView.getTop() + dragView
                    .getHeight());
            contentView.layout(0, contentView.getTop(), this.getWidth(), contentView.getTop() +
                    contentView.getHeight());

        }

        lastDragTop = dragView.getTop();
        // fullHeight is captured only once, at the first layout, and is not updated if the view is
        // resized later.
        if (fullHeight == 0)
            fullHeight = this.getHeight();

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dragHelper.shouldInterceptTouchEvent(event);
    }



    //dragView在DragLayout中拖动，对dargView的相关事件的处理
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);//自动过滤，拖动事件回调给ViewDragHelper.Callback接口
        //按下时通知拖动开始；抬起时根据位置回调监听或展开
        if(hideListener != null && event.getAction() == MotionEvent.ACTION_DOWN && getIsShow()){
            hideListener.onDragStart();
        }
        if (event.getAction() == MotionEvent.ACTION_UP && getIsShow()) {//表示手指拿开屏幕。
            if (hideListener != null) {
                // The check is true when the lift point lies within the band from the left edge to
                // DeviceInfo.screenShortSide and from the top to collapsedHeight. For example,
                // with collapsedHeight 200, a lift at y = 150 counts as inside the band.
                if(new Rect(0,0, DeviceInfo.screenShortSide,collapsedHeight).contains(new Rect(0,0,(int)event.getX(),(int)event.getY()))){
                    hideListener.onExpand();
                }else {
                    // The threshold is halfway between collapsedHeight and fullHeight. Example:
                    // with fullHeight 1000 and collapsedHeight 200, it is 800/2 + 200 = 600, so a
                    // dragTop of 650 calls onExpand and a dragTop of 500 slides open with
                    // expand().
                    if (dragTop > (fullHeight - collapsedHeight) / 2 + collapsedHeight){
                        hideListener.onExpand();
                    }else {
                        expand();
                    }
                }
            } else if(hideListener != null){
                hideListener.onExpand();
            }else {
                // With no listener set, lifting the finger while shown slides the drawer back
                // down.
                collapse();
            }
        }
        // Touches are consumed only while the drawer is shown, so a hidden drawer passes them on.
        return getIsShow();
    }

    //实现上滑
    public void expand() {//展开
        // smoothSlideViewTo returns true while the slide still needs frames; posting an animation
        // invalidate leads to computeScroll, which keeps the slide going. The target is the same
        // top as minTop in clampViewPositionVertical.
        if (dragHelper.smoothSlideViewTo(dragView, this.getPaddingLeft(), this.getHeight() - contentHeight
                - dragView.getHeight())) {
            ViewCompat.postInvalidateOnAnimation(DragLayout.this);
        }
    }

    //收起
    public void collapse() {
        // A target top equal to the layout height puts dragView just below the bottom edge, which
        // is the hidden state that getIsShow tests for.
        if (dragHelper.smoothSlideViewTo(dragView, this.getPaddingLeft(), this.getHeight())) {
            ViewCompat.postInvalidateOnAnimation(DragLayout.this);
        }
    }

    //没有最小化
    public boolean getIsShow() {
        // Any position other than fully hidden counts as shown, including a partly dragged drawer.
        return dragView.getTop() != this.getHeight();
    }

    @Override
    public void computeScroll() {
        // Each frame steps the settle animation, which moves contentView through
        // onViewPositionChanged, and schedules the next frame until the slide ends.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);//手指离开屏幕时回调。用于滑动动画启动后执行滑动。
        }
    }

    /**
     * Only one listener is held; setting a new one replaces the old one.
     */
    public void setHideDragLayoutListener(HideDragListener listener){
        this.hideListener = listener;
    }

    public void clearHideDragLayoutListener(){
        hideListener = null;
    }

    //拖动布局的回调
    public interface HideDragListener{
        /**
         * Called when the finger lifts inside the top band or when the threshold test passes, as
         * decided in onTouchEvent.
         */
        void onExpand();
        void onDragStart();
    }
}
