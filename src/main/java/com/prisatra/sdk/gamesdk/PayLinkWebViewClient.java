/*
 * Intercepts links with two app URL schemes and hands them to the system as a view intent. Every
 * other URL loads in the WebView.
 */
package com.prisatra.sdk.gamesdk;

import android.app.Activity;
import android.content.Intent;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 游戏页面的 WebViewClient：支付链接交给外部应用
 */
public class PayLinkWebViewClient extends WebViewClient {
    private final Activity activity;

    public PayLinkWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the WebView from loading a scheme it cannot display, even when no
        // app accepts the intent and the failure is only logged.
        if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)));
            } catch (Exception e) {
                Logger.log("no app for " + url);
            }
            return true;
        }
        return false;
    }
}
