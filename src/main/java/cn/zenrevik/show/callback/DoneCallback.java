/*
 * Observer2 listener with a single no-argument method, onDone.
 */
package cn.zenrevik.show.callback;

import cn.zenrevik.show.observer.Observer2;

public interface DoneCallback extends Observer2 {
    void onDone();
}
