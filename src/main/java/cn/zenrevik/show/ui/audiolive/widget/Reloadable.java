/*
 * Declares a single no-argument reload callback for implementers.
 */
package cn.zenrevik.show.ui.audiolive.widget;

public interface Reloadable {
    void reload();
}
