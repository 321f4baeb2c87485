/*
 * Declares three boolean-flagged callbacks, one also carrying a String; onEnabled(boolean) is
 * shared with several other interfaces.
 */
package cn.zenrevik.show.callback;

import cn.zenrevik.show.observer.Observer2;

public interface ShareCallback extends Observer2 {
    void onEnabled(boolean isFlag);

    void onShared(boolean isFlag, String data);

    void onCancelled(boolean isFlag);
}
