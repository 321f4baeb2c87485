/*
 * Stand-in for the GDT (Tencent) ad SDK, which is not served: an ad service that fills no request.
 * Every load answers on the main thread through the listener's no-ad path (error 5004), so the
 * app goes on the way it does when no ad is filled.
 */
package com.qq.e.comm.util;

public class AdError {
    /** The service has no ad for the request. */
    public static final int NO_AD = 5004;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    static AdError noAd() {
        return new AdError(NO_AD, "no ad to show");
    }
}
