package com.brirovio.clearscreenhelper;

/**
 * Horizontal flings on a bound view, as GestureControl reports them.
 */
public interface GestureListener {
    void onRecoverScreen();

    void onOpenPanel();

    void onClosePanel();

    void onClearScreen();
}
