/*
 * Callback interface with a single no-argument hook, onDone.
 */
package cn.zenrevik.show.ui.livebase.callback;

public interface ScreenshotCallback {
    void onDone();
}
