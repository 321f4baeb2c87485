/*
 * Wraps a given content view in a new FrameRoomRootView and attaches a GestureControl whose swipe
 * callbacks slide a separate panel view in and out. The constructor builds the root view once,
 * putting it in the content view's old place in its parent, ahead of any child tagged
 * "clear_screen". setPanelView must be called before the swipes can animate anything; until then
 * the open and close callbacks do nothing. After each animation the subclass hook runs, then the
 * optional PanelListener. The short alias methods below forward to the core methods.
 */
package cn.zenrevik.show.ui.room.control;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.mod.response.FlagHolder;
import cn.zenrevik.show.ui.room.control.VisibilityAnimationListener;
import cn.zenrevik.show.ui.room.widget.FrameRoomRootView;

import com.brirovio.clearscreenhelper.GestureControl;
import com.brirovio.clearscreenhelper.GestureListener;

/**
 * 房间侧滑面板(可从该类继承)
 * 
 */
public abstract class RoomPanel {
	
	public interface PanelListener {
		public void onShown();
		public void onHidden();
	}

	/**
	 * The content view, which initRootView moves out of its parent and into rootView.
	 */
	protected View view;
	protected Context context;
	private Animation slideInAnimation;
	protected VisibilityAnimationListener slideOutListener;
	private Animation slideOutAnimation;
	private FrameRoomRootView rootView;
	/**
	 * Read only inside initRootView, which runs during construction, so changing it later through
	 * setGestureAllowed, setVisible or setLandscape does not change the root view's gesture
	 * setting.
	 */
	public boolean gestureAllowed = false;
	private View panelView;
	private PanelListener listener;
	private GestureListener panelGesture;

	public RoomPanel( Context context, View view, boolean gesture) {
		this.context = context;
		this.view = view;
		gestureAllowed = gesture;
		// Must run last, because initRootView reads context and gestureAllowed.
		initRootView( view );
	}
	
	public void setGestureAllowed( boolean allowed ) {
		gestureAllowed = allowed;
	}
	
	public void setListener( PanelListener listener ) {
		this.listener = listener;
	}

	/**
	 * The constructor always builds rootView, so the argument is used only if rootView is somehow
	 * still null.
	 */
	public FrameRoomRootView getRootView( View view) {
		if (rootView == null) {
			initRootView( view );
		}
		return rootView;
	}

	/**
	 * A null view is ignored and the earlier panel is kept; each call loads fresh slide-in and
	 * slide-out animations bound to the new view.
	 */
	public void setPanelView( View panelView ) {
		if ( null == panelView ) {
			return ;
		}
		this.panelView = panelView;
		this.slideInAnimation = AnimationUtils.loadAnimation(context,
				R.anim.slide_right_in);
		this.slideInAnimation.setAnimationListener(new VisibilityAnimationListener( true, panelView));
		this.slideOutListener =  new VisibilityAnimationListener( false, panelView);
		this.slideOutAnimation = AnimationUtils.loadAnimation(context,
				R.anim.slide_right_out);
		this.slideOutAnimation.setAnimationListener(slideOutListener);
	}

	private void initRootView( View view) {
		rootView = new FrameRoomRootView(context);
		rootView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		ViewGroup parent = (ViewGroup) view.getParent();
		int index = 0;
		if (parent != null) {
			int childCount = parent.getChildCount();
			while (index < childCount) {
				View iter = parent.getChildAt(index);
				if (iter != null && "clear_screen".equals(iter.getTag())) {
					break;
				}
				index++;
			}
			// 未找到清屏标记的子View时插到最前面
			if (index >= childCount) {
				index = 0;
			}
			// Example: parent children are [A, view, tagged, B], so the search stops at 2; view
			// sits at 1, which is below 2, so index becomes 1; after view is removed the tagged
			// child is at 1, and rootView goes back into view's old slot ahead of it.
			if (parent.indexOfChild(view) < index) {
				index--;
			}
			parent.removeView(view);
			rootView.addView(view);
			parent.addView(rootView, index);
		} else {
			rootView.addView(view);
		}
		// The root view's gesture is turned on only when the flag is set and gestureAllowed is
		// false; otherwise it keeps FrameRoomRootView's own default.
		if (FlagHolder.getFlag() && !gestureAllowed) {
			rootView.setEnableGesture(true);
		}
		rootView.setEnableOtherSinger(true);
		GestureControl gesture = new GestureControl(
				context, rootView);
		gesture.bindView(view);
		// Kept in panelGesture so that showMore and dismissPanelIfOpen can run the same open and
		// close paths as a swipe.
		gesture.setGestureListener(panelGesture = new GestureListener() {

			@Override
			public void onRecoverScreen() {

			}

			@Override
			public void onOpenPanel() {
				// No visibility check here, so opening an already open panel replays the slide-in
				// and calls both hooks again.
				if (null != panelView && null != slideInAnimation) {
					panelView.setVisibility(View.VISIBLE);
					panelView.setAnimation(slideInAnimation);
					panelView.startAnimation(slideInAnimation);
					onPanelShown();
					if ( null != listener ) {
						listener.onShown();
					}
				}
			}

			@Override
			public void onClosePanel() {
				// Only a VISIBLE panel is animated out and reported as hidden.
				if (null != panelView && null != slideOutAnimation
						&& panelView.getVisibility() == View.VISIBLE) {
					panelView.startAnimation(slideOutAnimation);
					panelView.setAnimation(slideOutAnimation);
					onPanelHidden();
					if ( null != listener ) {
						listener.onHidden();
					}
				}
			}

			@Override
			public void onClearScreen() {
				
			}
		});
	
	}
	
	protected abstract void onPanelShown();
	protected abstract void onPanelHidden();
	
	/**
	 * Reports the root view's own panel state, which is separate from the panelView visibility
	 * that isRoomOpen checks.
	 */
	public boolean isShowing() {
		if ( rootView != null ) {
			return rootView.isPanelShown();
		} else {
			return false;
		}
	}
	
	public void hideRoot() {
		if ( rootView != null ) {
			rootView.hidePanel();
		}
	}
	
	public void showRoot() {
		if ( rootView != null ) {
			rootView.showPanel();
		}
	}
	
	public void disableGesture( boolean disable ) {
		if ( rootView == null ) {
			return ;
		}
		rootView.setEnableGesture(false);
	}
	
	public void setOtherSingerEnabled( boolean enabled ) {
		if ( rootView == null ) {
			return ;
		}
		rootView.setEnableOtherSinger(enabled);
	}

	// The room screens call these under their own names.
	public void setNavEnabled( boolean enabled ) { setOtherSingerEnabled(enabled); }
	public void setTouchEnabled( boolean enabled ) { setOtherSingerEnabled(enabled); }
	public void setEnabled2( boolean enabled ) { setOtherSingerEnabled(enabled); }
	public void setVisible( boolean allowed ) { setGestureAllowed(allowed); }
	public void setLandscape( boolean allowed ) { setGestureAllowed(allowed); }
	public FrameRoomRootView createRootView( View view ) { return getRootView(view); }
	public boolean isPanelShowing() { return isShowing(); }
	public void closePanel() { hideRoot(); }

	// The right-hand panel, opened and closed as the swipes do it.
	public boolean isRoomOpen() { return panelView != null && panelView.getVisibility() == View.VISIBLE; }
	/**
	 * panelGesture is assigned in the constructor, so both calls are available right after
	 * construction; they still do nothing until setPanelView has supplied a view.
	 */
	public void dismissPanelIfOpen() { panelGesture.onClosePanel(); }
	public void showMore() { panelGesture.onOpenPanel(); }
}
