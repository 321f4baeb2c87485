/*
 * Shows a tappable pendant image over the landscape room and, when it is tapped, opens a square
 * popup holding a web view that loads the configured page. setPendantInfo decides whether the
 * pendant is visible and starts the image load, and a failed load hides the pendant again. The
 * popup and its web view are built together on the first tap and reused after that. popupShowing
 * blocks a second open while the popup is up and is cleared shortly after it is dismissed. The
 * host forwards back key presses through handleKeyEvent and calls releaseWebView when it is done.
 */
package cn.zenrevik.show.ui.roomlandscape.control;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.widget.PopupWindow;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.result.LandscapeRoomConfigResult;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ImageLoader2;
import cn.zenrevik.show.observer.MessageHost;
import cn.zenrevik.show.ui.common.KwTitleBar;
import cn.zenrevik.show.ui.view.WebViewJS;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

public class LandscapeH5PendantController {

	private static final String LOG_TAG = "LandscapeRoomH5PendantController";

	private Context context;

	private SimpleDraweeView pendantView;
	/**
	 * showPopup reads h5Url from this without a null check.
	 */
	private LandscapeRoomConfigResult pendantInfo;
	private PopupWindow popupWindow;
	private View anchorView;
	private WebViewJS webView;
	private KwTitleBar titleBar;

	/**
	 * Set before the popup is shown and cleared 100 ms after dismissal, so showPopup ignores any
	 * pendant tap that arrives during that window.
	 */
	private boolean popupShowing;
	private PopupStateListener stateListener;
	private MessageHost messageHost;

	public interface PopupStateListener {
		public void onPopupStateChanged(boolean isShowing);
	}

	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == pendantView) {
				showPopup();
			}
		}
	};

	public LandscapeH5PendantController(Context context, View anchorView,
			MessageHost messageHost) {
		this.context = context;
		this.anchorView = anchorView;
		this.messageHost = messageHost;
		pendantView = (SimpleDraweeView) anchorView.findViewById(R.id.h5_pendant);
		pendantView.setOnClickListener(clickListener);
	}

	/**
	 * A null info changes nothing, and the pendant keeps whatever visibility it already had.
	 */
	public void setPendantInfo(LandscapeRoomConfigResult info) {
		pendantInfo = info;
		if (pendantInfo != null) {
			if (!TextUtils.isEmpty(pendantInfo.h5Pic)) {
				pendantView.setVisibility(View.VISIBLE);
				loadPendantImage();
			} else {
				pendantView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * webView exists only once createPopup has run, so a null popupWindow means there is nothing
	 * to tear down.
	 */
	public void releaseWebView() {
		if (null != popupWindow) {
			webView.releaseWebView();
			webView.removeFromParent();
			webView.destroy();
			this.webView = null;
		}
	}

	/**
	 * If the load fails, the pendant is hidden even though setPendantInfo made it visible.
	 */
	private void loadPendantImage() {
		ImageLoader2.load(
				pendantView,
				pendantInfo.h5Pic,
				new ImageLoader2.ImageLoadListener() {

					@Override
					public void onFinalImageSet(String id, Object imageInfo,
							Animatable anim) {
						// Routed to onImageInfoSet so a finished image takes the same path as a
						// success, including the log.
						onImageInfoSet(id, (ImageInfo) imageInfo, anim);
					}

					@Override
					public void onImageInfoSet(String id, ImageInfo imageInfo,
							Animatable anim) {
						super.onImageInfoSet(id, imageInfo, anim);
						LogMgr.d(LOG_TAG, "loadH5PendantImage: onSuccess");
					}

					@Override
					public void onFailure(String id, Throwable throwable) {
						super.onFailure(id, throwable);
						pendantView.setVisibility(View.GONE);
						LogMgr.d(LOG_TAG, "loadH5PendantImage: onFailure");
					}
				});
	}

	private void showPopup() {
		if (popupShowing) {
			return;
		}
		if (null == popupWindow) {
			createPopup();
		}
		// A popup that is already showing is left alone, so the listener and the URL load are not
		// triggered twice.
		if (!popupWindow.isShowing()) {
			// The listener hears about the open before showAtLocation runs.
			if (null != stateListener) {
				stateListener.onPopupStateChanged(true);
			}
			popupShowing = true;
			// Anchors the popup to the bottom-right corner of the anchor's window with no offset.
			popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
			// With an empty URL the popup still opens, and it keeps the page it last had; after a
			// dismissal that page is about:blank.
			if (!TextUtils.isEmpty(pendantInfo.h5Url)) {
				webView.loadUrl(pendantInfo.h5Url);
			}
		}
	}

	private void createPopup() {
		View webContentView = View.inflate(context, R.layout.kwjx_common_viewstub_webview_match_parent, null);
		webView = (WebViewJS) webContentView.findViewById(R.id.common_web_view);
		webView.setMessageHostAndAttachMessageIfNeed(messageHost);
		webView.initWebSettings(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
		titleBar = (KwTitleBar) webContentView.findViewById(R.id.title_header);
		titleBar.setVisibility(View.GONE);

		webContentView.setVisibility(View.VISIBLE);
		// The popup is square, and each side equals the screen's short side, so a 1920x1080 screen
		// gives a 1080x1080 popup.
		popupWindow = new PopupWindow(DeviceInfo.screenShortSide,
				DeviceInfo.screenShortSide);
		popupWindow.setContentView(webContentView);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				LogMgr.d(LOG_TAG, "onDismiss:");
				// The flag is cleared later rather than here, so a tap that comes in just as the
				// popup closes cannot reopen it at once.
				anchorView.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						popupShowing = false;
					}
				}, 100);
				if (null != stateListener) {
					stateListener.onPopupStateChanged(false);
				}
				if (null != webView) {
					// Blanks the page on close, so the next open reloads h5Url from scratch.
					webView.loadUrl("about:blank");
				}
			}
		});
		popupWindow.setAnimationStyle(R.style.popupwindow_horizontal_anim);
	}

	/**
	 * Returns true only when the popup is showing and the back key is used, either to go back in
	 * the web history or, with no history left, to dismiss the popup; it returns false in every
	 * other case, including before the first tap.
	 */
	public boolean handleKeyEvent(int keyCode, KeyEvent event) {
		if (null != webView) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (!popupWindow.isShowing()) {
					return false;
				}
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					popupWindow.dismiss();
				}
				return true;
			}
		}
		return false;
	}
	
	public boolean isPopupShowing() {
		return popupShowing;
	}
	
	public void setStateListener(PopupStateListener listener) {
		stateListener = listener;
	}
}
