/*
 * Listener contract extending Observer2 with three no-argument void methods.
 */
package cn.zenrevik.show.callback;

import cn.zenrevik.show.observer.Observer2;

public interface AttachCallback extends Observer2 {
    void onAttach();
    void onDetach();
    void onRelease();
}
