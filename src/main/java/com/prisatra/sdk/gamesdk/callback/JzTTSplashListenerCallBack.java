/*
 * Splash ad callbacks reporting an error code and message, a timeout, or a successful load.
 */
package com.prisatra.sdk.gamesdk.callback;

public interface JzTTSplashListenerCallBack {

  void onTTSplashError(int code, String message);
  void onTTSplashTimeout();
  void onTTSplashSplashAdLoad();

}
