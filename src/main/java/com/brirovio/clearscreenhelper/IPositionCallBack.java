package com.brirovio.clearscreenhelper;

/**
 * Offset of the cleared content while it follows the finger or settles.
 */
public interface IPositionCallBack {
    void onPositionChange(int x, int y);
}
