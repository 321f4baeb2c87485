/*
 * Callbacks that GestureControl fires once for each state change caused by a horizontal swipe.
 */
package com.brirovio.clearscreenhelper;

/**
 * GestureControl 识别出的手势：打开/收起面板，清屏/恢复
 */
public interface GestureListener {
    void onOpenPanel();

    void onClosePanel();

    void onClearScreen();

    void onRecoverScreen();
}
