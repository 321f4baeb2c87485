/*
 * Reports the cleared content's current offset in pixels as it moves.
 */
package com.brirovio.clearscreenhelper;

/**
 * 被清屏内容的当前位置（像素偏移）
 */
public interface IPositionCallBack {
    void onPositionChange(int x, int y);
}
