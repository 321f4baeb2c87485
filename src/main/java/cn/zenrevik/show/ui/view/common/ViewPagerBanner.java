/*
 * A ViewPager that claims horizontal drags from its parent and reports each touch decision to an
 * optional TouchInterceptListener through one reused TouchInfo object. On ACTION_DOWN it blocks
 * parent interception. On ACTION_MOVE it compares horizontal and vertical travel since the down
 * point and lets the parent intercept only when vertical motion dominates. A WindowAttachListener
 * is told when the view attaches, detaches and receives touch events; replacing it stops a
 * previous AutoScrollBanner listener.
 */
package cn.zenrevik.show.ui.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.show.ui.main.banner.AutoScrollBanner;

public class ViewPagerBanner extends ViewPager{

	private String TAG = getClass().getSimpleName();
	private TouchInterceptListener interceptListener;
	private WindowAttachListener windowListener;
	/**
	 * Created only by setOnInterceptTouchEvent, and the same instance is refilled for every
	 * report, so listeners must copy any fields they keep.
	 */
	private TouchInfo touchInfo;
	
	private float downX,downY;
	
	public class TouchInfo {
		public MotionEvent event;
		public boolean horizontal;
	}
	
	public interface TouchInterceptListener {
		public void onTouchIntercepted(View v, TouchInfo flag);
	}
	
	/**
	 * Set the listener through this method, since it also creates the touchInfo that the dispatch
	 * paths write into.
	 */
	public void setOnInterceptTouchEvent(TouchInterceptListener listener) {
		interceptListener = listener;
		touchInfo = new TouchInfo();
	}
	public interface WindowAttachListener {
		public void onAttached(ViewPagerBanner v);
		public void onDetached(ViewPagerBanner v);
		public void onTouch(MotionEvent event);
	}
	
	
	public ViewPagerBanner(Context context) {
		super(context);
	}
	
	public ViewPagerBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		LogMgr.i(TAG, "onTouchEvent ev.getAction():" + event.getAction());
		// An IllegalArgumentException from the superclass is printed, and the event is reported as
		// unhandled.
		try {
			if (windowListener != null) {
				windowListener.onTouch(event);
			}
			return super.onTouchEvent(event);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return false;
	};
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		LogMgr.i(TAG, "dispatchTouchEvent ev.getaction():" + ev.getAction());
		 switch (ev.getAction()) {
	        case MotionEvent.ACTION_DOWN:
	            downX = ev.getX();
	            downY = ev.getY();
	            requestFocus();
	            // Claiming the gesture at the start keeps the parent from taking it before its
	            // direction is known.
	            getParent().requestDisallowInterceptTouchEvent(true);
	            if (interceptListener != null) {
	            	touchInfo.event = ev;
	            	touchInfo.horizontal = true;
            		interceptListener.onTouchIntercepted(this, touchInfo);
            	}
	            break;
	        case MotionEvent.ACTION_MOVE:
	            float moveX = ev.getX()-downX;
	            float moveY = ev.getY()-downY;
	            // Ties count as horizontal: a move of 30px across and 30px down keeps the gesture
	            // here.
	            if(Math.abs(moveX) >= Math.abs(moveY)) {
	                getParent().requestDisallowInterceptTouchEvent(true);
	                if (interceptListener != null) {
	                	touchInfo.event = ev;
	                	touchInfo.horizontal = true;
	            		interceptListener.onTouchIntercepted(this, touchInfo);
	                }
	            }else {
	                getParent().requestDisallowInterceptTouchEvent(false);
	                if (interceptListener != null) {
	                	touchInfo.event = ev;
	                	touchInfo.horizontal = false;
	            		interceptListener.onTouchIntercepted(this, touchInfo);
	        		}
	            }
	            break;
	        case MotionEvent.ACTION_UP:
	            break;
	        default:
	            break;
	    }
	    boolean bool = super.dispatchTouchEvent(ev);
	    LogMgr.i(TAG, "super.dispatchTouchEvent(ev):" + bool);
	    // True is returned whatever the superclass said, so this view keeps receiving the rest of
	    // the gesture.
	    return true;
	}
	
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			boolean flag = super.onInterceptTouchEvent(ev);
			LogMgr.i(TAG, "onInterceptTouchEvent flag:" + flag + "  ev.getAction():" + ev.getAction());
			if (interceptListener != null) {
				touchInfo.event = ev;
				// Here horizontal carries the superclass's intercept result rather than a
				// direction.
				touchInfo.horizontal = flag;
	    		interceptListener.onTouchIntercepted(this, touchInfo);
			}
			return flag;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public void setOnWindowAttachedChanged(WindowAttachListener listener) {
		// The outgoing listener is stopped before it is replaced, but only if it is an
		// AutoScrollBanner.
		if (windowListener != null && windowListener instanceof AutoScrollBanner) {
			((AutoScrollBanner) windowListener).stop();
		}
		windowListener = listener;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (windowListener != null) {
			windowListener.onAttached(this);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (windowListener != null) {
			windowListener.onDetached(this);
		}
	}
}
