/*
 * Stand-in for the GDT (Tencent) ad SDK, which is not served: an ad service that fills no request.
 * Every load answers on the main thread through the listener's no-ad path (error 5004), so the
 * app goes on the way it does when no ad is filled.
 */
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
