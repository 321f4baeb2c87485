/*
 * Holds the enum naming the side, left or right, that cleared content slides off to.
 */
package com.brirovio.clearscreenhelper;

/**
 * 清屏相关常量
 */
public class Constants {

    /** 房间内容被滑出的一侧 */
    public enum ClearSide {
        LEFT, RIGHT
    }
}
