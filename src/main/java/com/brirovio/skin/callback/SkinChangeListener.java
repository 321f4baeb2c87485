/*
 * Callback interface for skin events: one method fires after a theme switch, the other after a
 * main-color change.
 */
package com.brirovio.skin.callback;

public interface SkinChangeListener {
    public void onThemeChanged();
    public void onMainColorChanged();
}
