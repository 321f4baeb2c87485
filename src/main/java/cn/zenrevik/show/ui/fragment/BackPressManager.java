/*
 * Holds one process-wide back-press listener. handleBackPress forwards to it and returns false
 * when none is set.
 */
package cn.zenrevik.show.ui.fragment;

import cn.zenrevik.show.base.utils.ErrorReporter;

public class BackPressManager {
	/**
	 * Static, so every caller shares it, and each setListener call replaces the previous listener.
	 */
	static BackPressListener listener;

	static final String TAG = "FragmentControl";

	private static BackPressManager INSTANCE = new BackPressManager();

	public static BackPressManager getInstance() {
		ErrorReporter.verifyCaller();
		return INSTANCE;
	}

	public static void setListener(BackPressListener l) {
		listener = l;
	}

	public boolean handleBackPress() {
		if (listener != null) {
			return listener.onBackPressed();
		}

		return false;
	}
}
