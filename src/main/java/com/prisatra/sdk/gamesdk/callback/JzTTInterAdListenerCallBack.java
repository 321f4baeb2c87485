/*
 * Interstitial display callbacks: show with an expire time, time-out, skip, window detach, and
 * click with an advertiser id.
 */
package com.prisatra.sdk.gamesdk.callback;

public interface JzTTInterAdListenerCallBack {

   void onTTInterAdShow(int expireTime);
   void onTTInterAdTimeOver();
   void onTTInterAdSkip();
   void onTTInterDetachedFromWindow();
   void onTTInterAdClicked(int advertiserId);
}
