/*
 * Compile-time constants for the GL gift code: a debug switch that is off, a channel count of 2
 * and a step count of 4.
 */
package cn.zenrevik.show.ui.chat.gift.glgift;

public class GLGiftConfig {

    public final static boolean DEBUG = false;

    public final static int CHANNEL_COUNT = 2;

    public final static int STEP_COUNT = 4;

}
