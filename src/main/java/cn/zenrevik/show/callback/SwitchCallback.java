/*
 * Declares four callbacks; onSwitched and onSwitchChanged share one (boolean, String, boolean)
 * signature, so only the name separates them.
 */
package cn.zenrevik.show.callback;

import cn.zenrevik.show.observer.Observer2;

public interface SwitchCallback extends Observer2 {
    void onPairChanged(String val1, String val2);

    void onToggle(boolean isFlag);

    void onSwitched(boolean isFlag, String data, boolean value);

    void onSwitchChanged(boolean isFlag, String data, boolean value);
}
