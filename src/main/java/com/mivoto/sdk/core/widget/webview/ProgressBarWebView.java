/*
 * Both constructors add a 3dp horizontal ProgressBar as a child at the top-left. setup then
 * enables JavaScript and DOM storage, fits pages to the viewport and installs two clients. The
 * WebViewClient shows the bar when a page starts and hides it when the page finishes. The
 * WebChromeClient updates the bar's value and passes progress and title events to the handler
 * through send. Calling setup again replaces the handler, both message codes and both clients.
 */
package com.mivoto.sdk.core.widget.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的 WebView。setup 之后，页面标题以 titleWhat 消息（obj 为标题）、
 * 加载进度以 progressWhat 消息（arg1 为 0-100）发给 handler。
 */
public class ProgressBarWebView extends WebView {

    private ProgressBar progressBar;
    private Handler handler;
    private int titleWhat;
    private int progressWhat;

    public ProgressBarWebView(Context context) {
        super(context);
        addProgressBar(context);
    }

    public ProgressBarWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addProgressBar(context);
    }

    private void addProgressBar(Context context) {
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Density converts 3dp to pixels: 3 px at density 1.0 and 9 px at density 3.0.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        // These are WebView's absolute LayoutParams, which place the bar at x 0 and y 0 with full
        // width and the computed height.
        progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        progressBar.setMax(100);
        addView(progressBar);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setup(Activity activity, Handler handler, int titleWhat, int progressWhat) {
        this.handler = handler;
        this.titleWhat = titleWhat;
        this.progressWhat = progressWhat;
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Reaching 100 hides the bar even if onPageFinished arrives later or never
                // arrives.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                // Every progress step is posted, so the handler receives many messages for each
                // page, the last one usually with 100.
                send(ProgressBarWebView.this.progressWhat, newProgress, null);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Title messages set arg1 to 0 and put the title in obj.
                send(ProgressBarWebView.this.titleWhat, 0, title);
            }
        });
    }

    /**
     * Before setup the handler is null and events are dropped. Each message carries what plus
     * either arg1 or obj, with the other left at 0 or null.
     */
    private void send(int what, int arg1, Object obj) {
        if (handler != null) {
            Message msg = handler.obtainMessage(what, arg1, 0, obj);
            handler.sendMessage(msg);
        }
    }
}
