/*
 * Declares a single onToggled(boolean), distinct from ShowRoomView's two-boolean onToggled.
 */
package cn.zenrevik.show.callback;

import cn.zenrevik.show.observer.Observer2;

public interface ToggleCallback2 extends Observer2 {
    void onToggled(boolean isFlag);
}
