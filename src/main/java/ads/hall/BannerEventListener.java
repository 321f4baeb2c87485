/*
 * Receives qq.e unified banner callbacks for one page's WebView. Every event except a click is
 * only logged under the "ad_banner" tag. A click builds a {code: 0} map and hands it, with this
 * listener's Gson, to AdController.callJs together with the WebView.
 */
package ads.hall;

import com.google.gson.Gson;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

/**
 * qq.e banner events. A click is sent to the page as "bannerClick" with code 0, the same message
 * the TT banner sends.
 */
public class BannerEventListener implements UnifiedBannerADListener {
    public final WebView webView;
    /**
     * One Gson per listener, reused for every click message that callJs serialises.
     */
    public final Gson gson = new Gson();

    public BannerEventListener(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onNoAD(AdError adError) {
        // A null error is logged as a bare "onNoAD"; otherwise the error code and message follow
        // it.
        GameLogger.log("ad_banner", "onNoAD " + (adError == null ? "" : adError.getErrorCode() + " " + adError.getErrorMsg()));
    }

    @Override
    public void onADReceive() {
        GameLogger.log("ad_banner", "onADReceive");
    }

    @Override
    public void onADExposure() {
        GameLogger.log("ad_banner", "onADExposure");
    }

    @Override
    public void onADClosed() {
        GameLogger.log("ad_banner", "onADClosed");
    }

    @Override
    public void onADClicked() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("code", 0);
        AdController.callJs("bannerClick", result, webView, gson);
    }

    @Override
    public void onADLeftApplication() {
        GameLogger.log("ad_banner", "onADLeftApplication");
    }

    @Override
    public void onADOpenOverlay() {
        GameLogger.log("ad_banner", "onADOpenOverlay");
    }

    @Override
    public void onADCloseOverlay() {
        GameLogger.log("ad_banner", "onADCloseOverlay");
    }
}
