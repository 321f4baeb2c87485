/*
 * Tracks the video inside one qq.e full-screen ad, logging each stage. It gives the owning
 * FullScreenAdListener's callback any video error, using the controller's stored message text when
 * present.
 */
package ads.hall;

import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

/**
 * Video events for the qq.e full-screen ad. It writes completion into qqInterstitialState, which
 * FullScreenAdListener.onADClosed then reports; the ad's showing is reported by
 * FullScreenAdListener.onADOpened, not here.
 */
public class FullScreenMediaListener implements UnifiedInterstitialMediaListener {
    public final FullScreenAdListener listener;

    public FullScreenMediaListener(FullScreenAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onVideoInit() {
        GameLogger.log("ad_fullscreen", "--onVideoInit");
    }

    @Override
    public void onVideoLoading() {
        GameLogger.log("ad_fullscreen", "--onVideoLoading");
    }

    @Override
    public void onVideoReady(long videoDuration) {
        GameLogger.log("ad_fullscreen", "--onVideoReady");
    }

    @Override
    public void onVideoStart() {
        // Reset at each start, so a close before completion reports -1 even after an earlier play
        // finished.
        AdController.setQqInterstitialState(listener.controller, -1);
        GameLogger.log("ad_fullscreen", "--onVideoStart");
    }

    @Override
    public void onVideoPause() {
        GameLogger.log("ad_fullscreen", "--onVideoPause");
    }

    @Override
    public void onVideoComplete() {
        AdController.setQqInterstitialState(listener.controller, 0);
        GameLogger.log("ad_fullscreen", "--onVideoComplete");
    }

    @Override
    public void onVideoError(AdError adError) {
        GameLogger.log("ad_fullscreen", "--onVideoError");
        // Errors keep their code and may get a stored message; a null error becomes -6.
        if (adError != null) {
            listener.callback.onError(adError.getErrorCode(),
                    AdController.getErrorMessageFor(listener.controller, adError.getErrorCode(), adError.getErrorMsg()));
        } else {
            listener.callback.onError(-6, AdController.getErrorMessageFor(listener.controller, -6, "unknown error"));
        }
    }

    @Override
    public void onVideoPageOpen() {
        GameLogger.log("ad_fullscreen", "--onVideoPageOpen");
    }

    @Override
    public void onVideoPageClose() {
        GameLogger.log("ad_fullscreen", "--onVideoPageClose");
    }
}
