/*
 * Observer2 listener with a no-argument reset plus select and deselect by int index.
 */
package cn.zenrevik.show.callback;

import cn.zenrevik.show.observer.Observer2;

public interface SelectionCallback extends Observer2 {
    void onReset();
    void onSelect(int index);
    void onDeselect(int index);
}
