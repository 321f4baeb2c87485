/*
 * Callback interface with two no-argument hooks, onFirst and onSecond.
 */
package cn.zenrevik.show.ui.livebase.callback;

public interface LiveBaseCallback {
    void onFirst();
    void onSecond();
}
