/*
 * Declares five no-argument callbacks; onResume, onPause and onDestroy match ShowRoomView's
 * methods of the same names.
 */
package cn.zenrevik.show.callback;

import cn.zenrevik.show.observer.Observer2;

public interface LifecycleCallback2 extends Observer2 {
    void onAttach();

    void onDetach();

    void onResume();

    void onPause();

    void onDestroy();
}
