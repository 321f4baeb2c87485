/*
 * Declares one no-argument onStateChanged, distinct from the boolean and int overloads in
 * ShowRoomView and LiveCallback.
 */
package cn.zenrevik.show.callback;

import cn.zenrevik.show.observer.Observer2;

public interface StateCallback extends Observer2 {
    void onStateChanged();
}
