/*
 * Stand-in for the GDT (Tencent) ad SDK, which is not served: an ad service that fills every request
 * with a plain placeholder ad (one solid box with the word 广告), answered on the main thread after a
 * request's round trip.
 */
package com.qq.e.comm.managers.setting;

/** Settings the app gives the service once, for all its ads. */
public class GlobalSetting {
    /**
     * Kept but read by nothing here, unlike in the GDT SDK.
     */
    private static int channel;
    private static boolean enableMediationTool;

    public static void setChannel(int value) {
        channel = value;
    }

    public static void setEnableMediationTool(boolean enable) {
        enableMediationTool = enable;
    }
}
