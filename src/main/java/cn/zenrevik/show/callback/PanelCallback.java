/*
 * Observer2 listener with four no-argument methods, one taking a boolean and one a long.
 */
package cn.zenrevik.show.callback;

import cn.zenrevik.show.observer.Observer2;

public interface PanelCallback extends Observer2 {
    void onShow();
    void onVisibilityChanged(boolean visible);
    void onTimeChanged(long time);
    void onHide();
    void onCancel();
    void onDismiss();
}
