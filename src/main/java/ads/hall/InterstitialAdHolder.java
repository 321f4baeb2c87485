/*
 * Glues a qq.e unified interstitial to the game page. The caller wires the fragment, the callback
 * and the ad object through the setters before the ad arrives. onADReceive then hides the
 * fragment's loading view and shows the ad. onNoAD hides that view and reports the failure to the
 * callback. onADClosed notifies the page, and every other event is only logged.
 */
package ads.hall;

import com.google.gson.Gson;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.tencent.smtt.sdk.WebView;
import com.dalraria.gamelibrary.fragment.GameFragment;

import java.util.HashMap;

/**
 * Listener of the qq.e page (interstitial) ad that showQqInterstitial loads. The ad shows as soon
 * as it arrives; its close is told to the page as "pageAdClose", like the TT interaction ad.
 */
public class InterstitialAdHolder implements UnifiedInterstitialADListener {
    public final WebView webView;
    public final Gson gson = new Gson();
    /**
     * Optional; when it is null, the loading view is left as it is on both receive and failure.
     */
    public GameFragment fragment;
    public AdController.AdCallback callback;
    /**
     * Must be set before onADReceive fires, otherwise the received ad is never shown.
     */
    public UnifiedInterstitialAD interstitialAd;

    public InterstitialAdHolder(WebView webView) {
        this.webView = webView;
    }

    public void setFragment(GameFragment fragment) {
        this.fragment = fragment;
    }

    public void setCallback(AdController.AdCallback callback) {
        this.callback = callback;
    }

    public void setInterstitialAd(UnifiedInterstitialAD interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onADReceive() {
        GameLogger.log("ad_interstitial", "onADReceive");
        if (fragment != null) {
            fragment.hideLoading();
        }
        if (interstitialAd != null) {
            interstitialAd.show();
        }
    }

    @Override
    public void onVideoCached() {
        GameLogger.log("ad_interstitial", "onVideoCached");
    }

    @Override
    public void onNoAD(AdError adError) {
        GameLogger.log("ad_interstitial", "onNoAD");
        // Loading is hidden on failure as well, so the page's loading view does not stay up when
        // no ad comes.
        if (fragment != null) {
            fragment.hideLoading();
        }
        if (callback != null) {
            if (adError != null) {
                callback.onError(adError.getErrorCode(), adError.getErrorMsg());
            } else {
                // A missing error object still reaches the callback, as code -6 with a generic
                // message, so a waiting caller learns that the load ended.
                callback.onError(-6, "unknown error");
            }
        }
    }

    @Override
    public void onADOpened() {
        GameLogger.log("ad_interstitial", "onADOpened");
    }

    @Override
    public void onADExposure() {
        GameLogger.log("ad_interstitial", "onADExposure");
    }

    @Override
    public void onADClicked() {
        GameLogger.log("ad_interstitial", "onADClicked");
    }

    @Override
    public void onADLeftApplication() {
        GameLogger.log("ad_interstitial", "onADLeftApplication");
    }

    @Override
    public void onADClosed() {
        GameLogger.log("ad_interstitial", "onADClosed");
        HashMap<String, Object> result = new HashMap<>();
        result.put("code", 0);
        // The close goes to the page through callJs and not to the callback, which only hears
        // about failures.
        AdController.callJs("pageAdClose", result, webView, gson);
    }
}
