/*
 * Callbacks for the end-of-live page's back and follow buttons.
 */
package cn.zenrevik.show.ui.liveplay;

public interface LivePlayEndListener {
	void onBackToMain();

	void onFollowClick();
}
