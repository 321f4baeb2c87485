/*
 * WebView that connects page scripts to the app's message system and routes page actions to a
 * single listener. initWebSettings, guarded by the attached flag, subscribes h5Callback for
 * JavaScript-type messages (through ObserverManager, or through a MessageHost set earlier),
 * registers a KwJavaScriptInterfaceEx for scripts and configures settings. releaseWebView undoes
 * the subscription and frees the interface. Incoming JSON is pushed to the page through that
 * interface, while page commands and stream-end notices go to the JsCallListener.
 */
package cn.zenrevik.show.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.show.base.uilib.WebWindow;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.observer.HostMessageDispatcher;
import cn.zenrevik.show.observer.MessageHost;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.callback.LiveCallback;
import cn.zenrevik.show.listener.StreamCallbackAdapter;
import cn.zenrevik.show.ui.utils.KwJavaScriptInterfaceEx;

import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class WebViewJS extends WebView implements WebWindow {
    private String tag = this.getClass().getSimpleName();
    private KwJavaScriptInterfaceEx jsInterface;
    private boolean attached;
    private View.OnClickListener clickListener;
    private JsCallListener jsCallListener;
    private boolean consumeTouchEvent = true;
    private Context context;
    private MessageHost messageHost;
    /**
     * Forwards JSON messages to the page only while a script interface exists, and on stream end
     * passes the listener a fixed close-room-banner action string.
     */
    private LiveCallback h5Callback = new StreamCallbackAdapter() {
        @Override
        public void onJson(JSONObject jsonObject) {
            if (jsInterface == null) {
                return;
            }

            jsInterface.sendSystemMsgToH5(jsonObject);

        }

        @Override
        public void onStreamEnd() {
            if (jsCallListener != null)
                jsCallListener.onJsCall("{\"action\":\"control_closeroombanner\"}");
        }
    };


    public WebViewJS(Context context) {
        super(context);
        this.context = context;
    }

    public WebViewJS(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public WebViewJS(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Kept so onTouchEvent can call the listener itself instead of relying on the WebView's
        // own click detection.
        clickListener = l;
        super.setOnClickListener(l);
    }

    @Override
    public void onWebCommand(String url) {
        if (jsCallListener != null)
            jsCallListener.onJsCall(url);
    }

    @Override
    public void onLoadError() {

    }

    @Override
    public Activity getActivity_WebWindow() {
        return null;
    }

    public int getJavaScriptInterfaceIndex() {
        return jsInterface != null ? jsInterface.hashCode() : 0;
    }

    @Override
    public WebView getWebView_WebWindow() {
        return this;
    }

    @Override
    public void setResume_Reload(boolean isResume) {

    }

    @Override
    public void setTitle_WebWindow(String title) {

    }

    @SuppressLint("JavascriptInterface")
    public void initWebSettings(boolean needWebviewClient) {
        // The attached flag keeps repeated calls from subscribing h5Callback twice or adding a
        // second interface.
        if (attached) {
            return;
        }
        // The MessageHost must be set through setMessageHostAndAttachMessageIfNeed before this
        // call for the host path to be taken.
        if (messageHost == null)
            ObserverManager.attachObserver(ObserverType.OBSERVER_JAVASCRIPT, h5Callback);
        else
            HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_JAVASCRIPT, h5Callback, messageHost);
        setBackgroundColor(Color.TRANSPARENT);
        if (jsInterface == null) {
            jsInterface = new KwJavaScriptInterfaceEx(this, messageHost);
        }
        addJavascriptInterface(jsInterface, "KuwoInterface");
        if (needWebviewClient) {
            this.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogMgr.i(tag, "shouldOverrideUrlLoading url:" + url);
                    // Web links load in this view, and any other scheme is first tried as an
                    // intent; returning true means the WebView never handles the URL by itself.
                    if (!tryOpenAsIntent(context, url, true)) {
                        view.loadUrl(url);
                    }
                    return true;
                }

            });

        }

        getSettings().setJavaScriptEnabled(true);
        getSettings().setTextZoom(100);

        getSettings().setDisplayZoomControls(false);
        getSettings().setBuiltInZoomControls(false);

        String ua = getSettings().getUserAgentString();
        // The tag from LiveUrls is appended to the default user agent, separated by "/ ".
        getSettings().setUserAgentString(ua + "/ " + LiveUrls.liveCategoryTag);
        this.attached = true;
    }

    public void releaseWebView() {
        if (!attached) {
            return;
        }
        // Detaches through the same route initWebSettings used, chosen by whether messageHost is
        // set at this moment.
        if (messageHost == null)
            ObserverManager.detachObserver(ObserverType.OBSERVER_JAVASCRIPT, h5Callback);
        else
            messageHost.detachObserver(ObserverType.OBSERVER_JAVASCRIPT, h5Callback);

        if (jsInterface != null) {
            jsInterface.Releace();
            jsInterface = null;
        }
        // Clearing the listener and the flag lets initWebSettings run again later, creating a
        // fresh script interface.
        jsCallListener = null;
        this.attached = false;
    }

    public void removeFromParent() {
        ViewParent viewParent = getParent();
        if (viewParent != null) {
            ((ViewGroup) viewParent).removeView(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When a click listener is set, DOWN is consumed and UP fires the click, so the page gets
        // neither; without one, DOWN falls through into the UP case, finds no listener and breaks
        // to the normal path.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LogMgr.i(tag, "onTouchEvent MotionEvent.ACTION_DOWN");
                if (null != clickListener) {
                    LogMgr.i(tag, "onTouchEvent onClickListener!=null");
                    return true;
                }
            case MotionEvent.ACTION_UP:
                LogMgr.i(tag, "onTouchEvent MotionEvent.ACTION_UP");
                if (null != clickListener) {
                    LogMgr.i(tag, "onTouchEvent onClickListener.onClick(this);");
                    clickListener.onClick(this);
                    return true;
                }
                break;
            default:
                break;
        }
        // With consumption turned off, touches not taken by the click path return false and go
        // back to the parent.
        if (!consumeTouchEvent) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    private boolean tryOpenAsIntent(Context context, String url, boolean needSelector) {
        if (null == url) {
            return false;
        }
        // Returns false for null and for http or https URLs so the caller loads them in this view;
        // "splash:" URLs return true and are dropped without loading or launching.
        if (url.startsWith("http:") || url.startsWith("https:")) {
            return false;
        }

        if (url.startsWith("splash:")) {
            return true;
        }
        Intent intent = null;
        try {
            intent = Intent.parseUri(url,
                    Intent.URI_INTENT_SCHEME);
            LogMgr.i(tag, "intent = " + intent);
        } catch (Exception e) {
            LogMgr.i(tag, "Bad URI " + url);
            return false;
        }
        if (urlPattern.matcher(url).matches() && !hasBrowsableHandler(context, intent)) {
            return false;
        }

        // The intent is marked browsable and its component and selector are cleared, so the system
        // resolves it from action, data and categories rather than from a component named in the
        // URL.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        intent.putExtra("com.android.browser.application_id",
                context.getPackageName());
        // An activity is started only when needSelector is true; a failed start returns false so
        // the caller falls back to loading the URL.
        if (needSelector) {
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException ex) {
                LogMgr.i(tag, "No application can handle " + url);
            } catch (Exception e) {
                e.printStackTrace();
                LogMgr.i(tag, "start activity error url = " + url + " e = " + e.getMessage());
            }
            return false;
        }
        return true;
    }

    private static boolean hasBrowsableHandler(Context context, Intent intent) {
        // True as soon as one resolved activity's filter declares data authorities or paths; an
        // empty or null result gives false.
        List<ResolveInfo> results = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        if (results != null && results.size() != 0) {
            for (ResolveInfo resolvel : results) {
                if (!isBrowsableFilter(resolvel.filter)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isBrowsableFilter(IntentFilter filter) {
        if (filter == null) {
            return true;
        }

        if (filter.countDataAuthorities() == 0 && filter.countDataPaths() == 0) {
            return true;
        }

        return false;
    }

    /**
     * Case-insensitive; matches URLs that start with http, https or file followed by "://", or
     * with one of the listed scheme names followed by ":".
     */
    private final Pattern urlPattern = Pattern.compile("(?i)"
            + "((?:" + "http|https|file" + "):\\/\\/"
            + "|(?:inline|data|about|chrome|javascript):)"

            + "(.*)" );

    public KwJavaScriptInterfaceEx getJsInterface() {
        return jsInterface;
    }

    public void setOnJSCallListener(JsCallListener l) {
        jsCallListener = l;
    }

    public interface JsCallListener {
        public void onJsCall(String url);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        LogMgr.i(tag, "url:" + url);
    }

    public void setH5ConsumeEvent(boolean consumeTouchEvent) {
        this.consumeTouchEvent = consumeTouchEvent;
    }


    public void setMessageHostAndAttachMessageIfNeed(MessageHost messageHost) {
        // Only stores the host; nothing is attached until initWebSettings runs.
        this.messageHost = messageHost;

    }
}
