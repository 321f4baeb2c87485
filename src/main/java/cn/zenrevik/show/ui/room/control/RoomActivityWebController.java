/*
 * Shows a room activity page in a WebView overlay, but only when a banner's time window covers the
 * current server time, and sends taps on the overlay to a web-mall jump. The constructor
 * subscribes roomListener to the host's javascript messages and then looks up the views, so both
 * callbacks guard against null views. showWhenInRange does the rest: it makes the layout visible,
 * registers the JS bridge, keeps in-page navigation on the banner's own host and loads the page.
 * release tears down the bridge and the WebView, and getWebView_WebWindow exposes the WebView to
 * holders of this WebWindow, such as the bridge built with this.
 */
package cn.zenrevik.show.ui.room.control;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.model.BannerInfo2;
import cn.zenrevik.show.base.uilib.WebWindow;
import cn.zenrevik.show.callback.LiveCallback;
import cn.zenrevik.show.listener.StreamCallbackAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.HostMessageDispatcher;
import cn.zenrevik.show.observer.MessageHost;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.mod.response.RoomEnums.ResultCode;
import cn.zenrevik.show.ui.utils.JumpUtils;
import cn.zenrevik.show.ui.utils.KwJavaScriptInterfaceEx;

import org.json.JSONObject;

/**
 * 房间内活动H5
 */
public class RoomActivityWebController implements WebWindow {

    /**
     * Host passed to every KwJavaScriptInterfaceEx this controller creates. The constructor sets
     * it before initViews runs, so the first bridge already receives it.
     */
    private MessageHost roomObserver;

    private View webViewLayout;
    private View clickView;
    private WebView webView;
    private KwJavaScriptInterfaceEx jsInterface;

    public RoomActivityWebController(View rootView, MessageHost host) {
        roomObserver = host;
        // The listener is attached before initViews has found the views, so the callbacks below
        // check for null views and a null bridge.
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_JAVASCRIPT, roomListener, host);
        initViews(rootView);

    }

    private LiveCallback roomListener = new StreamCallbackAdapter() {

        @Override
        public void onStart() {
            // The overlay is hidden on onStart only while the WebView is actually on screen. A
            // page that is already hidden or detached is left untouched.
            if (webView != null && webViewLayout != null) {
                if (webView.isShown()) {
                    webView.setVisibility(View.GONE);
                    webViewLayout.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onJson(JSONObject json) {
            if (jsInterface == null) {
                return;
            }

            // Pushed JSON is forwarded to the page through the bridge. It is skipped only when no
            // bridge exists.
            jsInterface.sendSystemMsgToH5(json);
        }

    };

    private void initViews(View rootView) {
        webViewLayout = rootView.findViewById(R.id.web_view_ll);
        clickView = rootView.findViewById(R.id.web_view_click_view);
        webView = (WebView) rootView.findViewById(R.id.web_view);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Created here so onJson can forward messages even before any banner is shown. It is
        // attached to the page only in showWhenInRange.
        jsInterface = new KwJavaScriptInterfaceEx(this, roomObserver);
    }

    /**
     * Releases the bridge, detaches the WebView from its parent and destroys it. The fields are
     * not cleared afterwards.
     */
    public void release() {
        if (jsInterface != null) {
            jsInterface.Releace();
        }
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * Shows the page only for a successful response whose window contains the current time. In
     * every other case it returns without changing visibility.
     */
    public void showWhenInRange(ResultCode resultCode, final BannerInfo2 bannerInfo2) {
        if (resultCode != ResultCode.SUCCESS || bannerInfo2 == null) {
            return;
        }
        final long currentServerTime = Modules.getLiveModule().getCurrentServerTime();
        // startTm and endTm are multiplied by 1000 before they are compared with the server time.
        // For example, startTm 100 and endTm 200 show the page for any server time from 100000 to
        // 200000 inclusive.
        if (webView == null || webViewLayout == null
                || bannerInfo2.startTm * 1000L > currentServerTime
                || bannerInfo2.endTm * 1000L < currentServerTime) {
            return;
        }

        webViewLayout.setVisibility(View.VISIBLE);
        webView.setVisibility(View.VISIBLE);

        // Recreated only if missing, since initViews normally built it already.
        if (jsInterface == null) {
            jsInterface = new KwJavaScriptInterfaceEx(this, roomObserver);
        }
        // Registered under "KuwoInterface" on every call; page scripts reach the bridge by that
        // name.
        webView.addJavascriptInterface(jsInterface, "KuwoInterface");
        final String showUrl = bannerInfo2.getShowUrl();
        // Host of the banner page, or null when the URL is null. A null host matches no link
        // below, because equalsIgnoreCase(null) returns false.
        final String showHost = showUrl == null ? null : Uri.parse(showUrl).getHost();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String host = url == null ? null : Uri.parse(url).getHost();
                // Links on the same host as the banner page load in this WebView. Any other
                // non-null URL is offered to an external app through ACTION_VIEW, and is dropped
                // silently if no app can handle it.
                if (host != null && host.equalsIgnoreCase(showHost)) {
                    view.loadUrl(url);
                } else if (url != null) {
                    // 外站链接交给浏览器打开,不带本页的 JS 接口.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (intent.resolveActivity(view.getContext().getPackageManager()) != null) {
                        view.getContext().startActivity(intent);
                    }
                }
                // Always true, so the WebView never follows a link by itself; every navigation
                // goes through the branches above.
                return true;
            }
        });
        webView.loadUrl(bannerInfo2.getShowUrl());
        webView.getSettings().setJavaScriptEnabled(true);

        // A tap on the overlay opens the banner's jump URL in the web mall. An empty jump URL
        // makes the tap do nothing.
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String jumpUrl = bannerInfo2.getJumpUrl();
                String jumpTitle = bannerInfo2.getJumpTitle();
                if (StringUtils.isNotEmpty(jumpUrl)) {
                    JumpUtils.jumpToWebMall(jumpUrl, jumpTitle, null, false);
                }
            }
        });

    }

    /**
     * setUrl, setTitle, reload and setResume_Reload are no-ops here; only the WebView getter
     * returns data.
     */
    @Override
    public void setUrl_WebWindow(String url) {
    }

    @Override
    public void setTitle_WebWindow(String title) {
    }

    @Override
    public WebView getWebView_WebWindow() {
        return webView;
    }

    @Override
    public void reload_WebWindow() {
    }

    @Override
    public Activity getActivity_WebWindow() {
        // No activity is tracked, so callers of this WebWindow get null.
        return null;
    }

    @Override
    public void setResume_Reload(boolean needReload) {
    }
}
