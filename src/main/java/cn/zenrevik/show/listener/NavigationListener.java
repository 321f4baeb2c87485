/*
 * Every callback body is empty and keeps no state, so a subclass overrides just the navigation bar
 * or keyboard events it uses and need not call super.
 */
package cn.zenrevik.show.listener;

import cn.zenrevik.show.callback.PlaybackCallback;

/**
 * Empty PlaybackCallback: a subclass attached to OBSERVER_NAVIGATION overrides only the navigation
 * bar or keyboard events it needs.
 */
public class NavigationListener implements PlaybackCallback {
    @Override
    public void onNavigationShow(int height) {
    }

    @Override
    public void onNavigationHide(int height) {
    }

    @Override
    public void onKeyboardHeightChanged(int height) {
    }

    @Override
    public void onKeyboardHide(int height) {
    }
}
