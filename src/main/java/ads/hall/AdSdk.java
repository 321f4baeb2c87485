/*
 * Initialises the TT ad SDK once per process and gives out its ad manager. init builds the SDK
 * config from the given app id and name, ties the SDK's debug mode to GameBoxImpl.isDebug and
 * limits direct downloads to Wi-Fi. getAdManager only forwards to TTAdSdk, so callers reach the
 * manager through it once init has run.
 */
package ads.hall;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dalraria.gamelibrary.GameBoxImpl;

/**
 * Sets up the TT ad SDK for the hall. GameBoxImpl.initAD passes the app id and the app name.
 */
public class AdSdk {
    public static boolean inited = false;

    public static void init(Application app, String appId, String appName) {
        if (inited) {
            return;
        }
        TTAdSdk.init(app, new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true)
                .appName(appName)
                .titleBarTheme(TTAdConstant.TITLE_BAR_THEME_DARK)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(GameBoxImpl.isDebug)
                .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI)
                .supportMultiProcess(false)
                .build());
        // Set only after TTAdSdk.init returns, so an init that throws leaves the flag false and a
        // later call tries again.
        inited = true;
    }


    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }
}
