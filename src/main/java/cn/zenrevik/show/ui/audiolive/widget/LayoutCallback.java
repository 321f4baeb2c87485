/*
 * Declares one callback, onLayoutChanged, for code that needs notice of a layout change.
 */
package cn.zenrevik.show.ui.audiolive.widget;

public interface LayoutCallback {
    void onLayoutChanged();
}
