package com.brirovio.clearscreenhelper;

/**
 * Values shared by the clear-screen views.
 */
public class Constants {

    /** The side the content slides off to when the screen is cleared. */
    public enum ClearSide {
        LEFT, RIGHT
    }
}
