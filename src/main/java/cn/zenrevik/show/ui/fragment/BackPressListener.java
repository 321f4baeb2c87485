/*
 * Single-method callback whose boolean result BackPressManager.handleBackPress returns unchanged.
 */
package cn.zenrevik.show.ui.fragment;

public interface BackPressListener {

	boolean onBackPressed();
}
