/*
 * Carries one qq.e full-screen request back into AdController. It keeps the request's code id,
 * pos, callback, orientation and fragment, and reads and writes the controller's interstitial
 * cache only through its static accessors. On close it starts the next preload, and that load
 * closes and destroys the ad this listener was attached to before creating a new one.
 */
package ads.hall;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.dalraria.gamelibrary.fragment.GameFragment;

/**
 * Load, open and close events for one qq.e full-screen request. With preload true the ad is only
 * cached, and errors are not reported. With preload false the ad shows as soon as it arrives.
 * Opening reports the ad as shown, video or not.
 */
public class FullScreenAdListener implements UnifiedInterstitialADListener {
    public final AdController controller;
    public final String codeId;
    public final String pos;
    public final AdController.AdCallback callback;
    public final boolean preload;
    public final int orientation;
    public final GameFragment fragment;

    public FullScreenAdListener(AdController controller, String codeId, String pos,
                                AdController.AdCallback callback, boolean preload,
                                int orientation, GameFragment fragment) {
        this.controller = controller;
        this.codeId = codeId;
        this.pos = pos;
        this.callback = callback;
        this.preload = preload;
        this.orientation = orientation;
        this.fragment = fragment;
    }

    @Override
    public void onADReceive() {
        GameLogger.log("ad_fullscreen", "onADReceive");
        // Marking ready with codeId and pos is what lets showQqInterstitialAd play a preloaded ad
        // later.
        AdController.setQqInterstitialReady(controller, true);
        AdController.setQqInterstitialCodeId(controller, codeId);
        AdController.setQqInterstitialPos(controller, pos);
        AdController.getQqInterstitialAd(controller).setMediaListener(new FullScreenMediaListener(this));
        if (!preload) {
            // For an on-demand request the cache is cleared before showing, so the same ad is not
            // matched again; pos is left set.
            AdController.setQqInterstitialReady(controller, false);
            AdController.setQqInterstitialCodeId(controller, "");
            AdController.getQqInterstitialAd(controller).showFullScreenAD((Activity) AdController.getContext(controller));
        }
    }

    @Override
    public void onVideoCached() {
        GameLogger.log("ad_fullscreen", "onVideoCached");
    }

    @Override
    public void onNoAD(AdError adError) {
        if (!preload) {
            // Same mapping as the qq.e reward path: no-fill codes give onAdNoFill with service 1,
            // and a null error gives -6.
            if (AdController.isNoFillErrorFor(controller, adError)) {
                callback.onAdNoFill(pos, 1);
            } else if (adError != null) {
                callback.onError(adError.getErrorCode(),
                        AdController.getErrorMessageFor(controller, adError.getErrorCode(), adError.getErrorMsg()));
            } else {
                callback.onError(-6, AdController.getErrorMessageFor(controller, -6, "unknown error"));
            }
        }
        GameLogger.log("ad_fullscreen", "onNoAD");
    }

    @Override
    public void onADOpened() {
        GameLogger.log("ad_fullscreen", "onADOpened");
        callback.onAdShown(pos);
    }

    @Override
    public void onADExposure() {
        GameLogger.log("ad_fullscreen", "onADExposure");
    }

    @Override
    public void onADClicked() {
        GameLogger.log("ad_fullscreen", "onADClicked");
    }

    @Override
    public void onADLeftApplication() {
        GameLogger.log("ad_fullscreen", "onADLeftApplication");
    }

    @Override
    public void onADClosed() {
        // Reports qqInterstitialState, which is 0 only if the video completed, then preloads with
        // preload true so the replacement loads silently.
        callback.onAdClosed(AdController.getQqInterstitialState(controller), pos);
        AdController.showInterstitialFor(controller, codeId, pos, orientation, callback, fragment, true);
        GameLogger.log("ad_fullscreen", "onADClosed");
    }
}
