/*
 * Banner express ad callbacks: one for a successful load, one carrying an error code and message.
 */
package com.prisatra.sdk.gamesdk.callback;

public interface JzTTBannerAdListenerCallBack {

    void onTTBannerNativeExpressAdLoad();
    void onTTBannerError(int code, String message);

}
