/*
 * Hosts the listen page in a WebView inflated from kwjx_webview_listen and inserted at index 0 of
 * the given container. The constructor subscribes roomListener to the host's javascript messages,
 * builds the WebView with the KuwoInterface bridge and a host check on links, then loads the
 * listen URL. Messages pushed to the host are forwarded to the page, and onStart hides the
 * WebView. release tears down the bridge and the WebView.
 */
package cn.zenrevik.show.ui.room.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.uilib.WebWindow;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.callback.LiveCallback;
import cn.zenrevik.show.listener.StreamCallbackAdapter;
import cn.zenrevik.show.observer.HostMessageDispatcher;
import cn.zenrevik.show.observer.MessageHost;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.ui.utils.KwJavaScriptInterfaceEx;

import org.json.JSONObject;

/**
 * 聆听H5控制器
 */
public class RoomH5ListenController implements WebWindow {

    private static final String TAG = "RoomH5ListenControl";

    private WebView webView;
    private KwJavaScriptInterfaceEx jsInterface;
    private MessageHost roomObserver;
    private Context context;

    public RoomH5ListenController(Context context, ViewGroup container, MessageHost host) {
        this.context = context;
        // Set before initWebView so the KwJavaScriptInterfaceEx built there receives the host.
        roomObserver = host;
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_JAVASCRIPT, roomListener, host);
        initWebView(container);

        webView.loadUrl(LiveUrls.getListenUrl());
        LogMgr.e(TAG, LiveUrls.getListenUrl());
    }

    private void initWebView(ViewGroup container) {
        View view = LayoutInflater.from(context).inflate(R.layout.kwjx_webview_listen, null);
        if (container != null) {
            // With a null container the view is never attached, but the WebView is still set up
            // and loads the page.
            container.addView(view, 0);
        }
        webView = (WebView) view.findViewById(R.id.kwjx_web_view_listen);
        webView.setBackgroundColor(Color.TRANSPARENT);
        jsInterface = new KwJavaScriptInterfaceEx(this, roomObserver);
        webView.addJavascriptInterface(jsInterface, "KuwoInterface");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The allowed host is read from the listen URL on every link. Same-host links load
                // here, and any other link is offered to an external app through ACTION_VIEW,
                // dropped if no app can handle it. True is always returned, so the WebView never
                // navigates by itself.
                String host = Uri.parse(url).getHost();
                String allowedHost = Uri.parse(LiveUrls.getListenUrl()).getHost();
                if (host != null && host.equalsIgnoreCase(allowedHost)) {
                    view.loadUrl(url);
                } else {
                    // 外站链接交给浏览器打开,不带本页的 JS 接口.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (intent.resolveActivity(view.getContext().getPackageManager()) != null) {
                        view.getContext().startActivity(intent);
                    }
                }
                return true;
            }
        });
        // JavaScript is enabled after the bridge and client are set, and before the constructor
        // calls loadUrl.
        webView.getSettings().setJavaScriptEnabled(true);
    }

    private LiveCallback roomListener = new StreamCallbackAdapter() {

        @Override
        public void onStart() {
            // Only the WebView is hidden; the inflated wrapper layout keeps its visibility.
            if (webView != null && webView.isShown()) {
                webView.setVisibility(View.GONE);
            }
        }


        @Override
        public void onJson(JSONObject json) {
            if (jsInterface == null) {
                return;
            }
            // Pushed JSON goes straight to the page through the bridge.
            jsInterface.sendSystemMsgToH5(json);
        }

    };

    /**
     * Releases the bridge, removes the WebView from its parent and destroys it. The fields keep
     * their references.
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
     * These WebWindow callbacks do nothing for the listen page. Only getWebView_WebWindow returns
     * data, and getActivity_WebWindow returns null.
     */
    @Override
    public void setUrl_WebWindow(String s) {
    }

    @Override
    public void setTitle_WebWindow(String s) {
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
        return null;
    }

    @Override
    public void setResume_Reload(boolean reload) {
    }
}
