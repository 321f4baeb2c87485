/*
 * Stand-in for FloatWindow (com.yhao.floatwindow), which is not served: a view floated over other
 * apps through the WindowManager, shown only when the overlay permission is granted.
 */
package com.yhao.floatwindow;

public interface ViewStateListener {
    void onPositionUpdate(int x, int y);

    void onShow();

    void onHide();

    void onDismiss();

    void onMoveAnimStart();

    void onMoveAnimEnd();

    void onBackToDesktop();
}
