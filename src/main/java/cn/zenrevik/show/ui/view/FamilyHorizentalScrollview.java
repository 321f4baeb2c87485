/*
 * A HorizontalScrollView that claims horizontal gestures from its parent: on touch-down, and on
 * moves where horizontal travel is at least vertical travel, it stops the parent from
 * intercepting; otherwise it lets the parent take over. Each decision, and each intercept result
 * from the base class, is reported to an optional TouchInterceptListener through one shared
 * TouchState. A separate AttachTouchListener receives raw touch events plus attach and detach
 * callbacks. IllegalArgumentException thrown by the base touch handling is caught and treated as
 * not handled.
 */
package cn.zenrevik.show.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import cn.zenrevik.jx.base.log.LogMgr;

public class FamilyHorizentalScrollview extends HorizontalScrollView {
    private String tag = this.getClass().getSimpleName();

    private float downX, downY;

    public FamilyHorizentalScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FamilyHorizentalScrollview(Context context) {
        super(context);
    }

    private TouchInterceptListener listener;
    private TouchState touchState;

    /**
     * The TouchState is created only here, and every use of it is guarded by a non-null listener,
     * so it always exists when written to; each call replaces it.
     */
    public void setOnInterceptTouchEvent(TouchInterceptListener listener){
        this.listener = listener;
        touchState = new TouchState();
    }

    public boolean onTouchEvent(MotionEvent ev) {
        LogMgr.i(tag, "onTouchEvent ev.getAction():"+ev.getAction());
        try {
            // The attach listener sees the raw event before the scroll view handles it.
            if(null != attachListener){
                attachListener.onTouchEvent(ev);
            }
            return super.onTouchEvent(ev);
        }catch (IllegalArgumentException e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Always returns true whatever the base class reports, so this view keeps receiving the rest
     * of each gesture it gets a down event for.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        LogMgr.i(tag, "dispatchTouchEvent ev.getaction():"+ev.getAction());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                requestFocus();
                // A new gesture starts owned by this view.
                getParent().requestDisallowInterceptTouchEvent(true);
                if(null != listener){
                    // The same TouchState is overwritten on every call, so a listener sees only
                    // the latest event and flag.
                    touchState.event = ev;
                    touchState.intercepted = true;
                    listener.onTouchStateChanged(this, touchState);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                // Ties count as horizontal. From a down at (0,0), a move to (30,10) keeps the
                // parent blocked; a move to (5,20) lets the parent intercept.
                if(Math.abs(moveX - downX) >= Math.abs(moveY - downY)){
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if(null != listener){
                        touchState.event = ev;
                        touchState.intercepted = true;
                        listener.onTouchStateChanged(this, touchState);
                    }
                }else{
                    getParent().requestDisallowInterceptTouchEvent(false);
                    if(null != listener){
                        touchState.event = ev;
                        touchState.intercepted = false;
                        listener.onTouchStateChanged(this, touchState);
                    }
                }
                break;
        }
        boolean flag = super.dispatchTouchEvent(ev);
        LogMgr.i(tag, "super.dispatchTouchEvent(ev):"+flag);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // The base decision is returned unchanged; the listener only observes it.
            boolean flag = super.onInterceptTouchEvent(ev);
            LogMgr.i(tag, "onInterceptTouchEvent flag:"+flag + "  ev.getAction():"+ev.getAction());
            if(null != listener){
                touchState.event = ev;
                touchState.intercepted = flag;
                listener.onTouchStateChanged(this, touchState);
            }
            return flag;
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Mutable holder for the latest event and whether this view kept the gesture.
     */
    public class TouchState{
        public MotionEvent event;
        public boolean intercepted;
    }

    public interface TouchInterceptListener {
        void onTouchStateChanged(View view, TouchState state);
    }

    private AttachTouchListener attachListener;
    public void setOnWindowAttachedChanged(AttachTouchListener listener){
        this.attachListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(null != attachListener){
            attachListener.onAttached(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(null != attachListener){
            attachListener.onDetached(this);
        }
    }

    public interface AttachTouchListener{
        void onAttached(FamilyHorizentalScrollview view);
        void onDetached(FamilyHorizentalScrollview view);
        void onTouchEvent(MotionEvent event);
    }
}
