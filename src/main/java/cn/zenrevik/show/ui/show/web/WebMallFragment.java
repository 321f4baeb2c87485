/*
 * Hosts a web page in a half-screen fragment, using a WebView with JavaScript, DOM storage, app
 * cache and geolocation turned on, plus a KwJavaScriptInterfaceEx bridge exposed to pages as
 * "KuwoInterface". The first layout pass starts the load, but only after network checks; network
 * state picks between loading the page, a Wi-Fi-only tip and an error tip. The loading overlay is
 * switched on and off by the page client callbacks, by the bridge's load observer methods and by
 * the "hideloading" command. The public flags and setters are read once in createContentView, so
 * they must be set before the view is built. File uploads from the chrome client go through one
 * chooser intent offering the camera and any content, and come back through onActivityResult to
 * whichever upload callback is pending.
 */
package cn.zenrevik.show.ui.show.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwDirs;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.KuwoLiveSdk;
import cn.zenrevik.show.base.config.FeatureFlags;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.uilib.WebWindow;
import cn.zenrevik.show.base.utils.FileProviderUtils;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.observer.HostMessageDispatcher;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.callback.LiveCallback;
import cn.zenrevik.show.callback.ToggleCallback2;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.listener.StreamCallbackAdapter;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.liveinfo.LiveInfoResponse;
import cn.zenrevik.show.ui.common.KwTipView;
import cn.zenrevik.show.ui.common.KwTitleBar;
import cn.zenrevik.show.ui.state.StateViews;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.fragment.HalfScreenBaseFragment;
import cn.zenrevik.show.ui.livebase.SharePopup;
import cn.zenrevik.show.ui.utils.AlertDialogs;
import cn.zenrevik.show.ui.utils.KwJavaScriptInterfaceEx;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * Passed to the bridge as its window, its load observer and its share target, so page code reaches
 * the activity, the WebView, the title and the loading overlay through this fragment.
 */
public class WebMallFragment extends HalfScreenBaseFragment implements WebWindow, KwTipView.TipViewListener,
        KwTitleBar.OnBackClickListener, KwTitleBar.OnRightPanelClickListener, WebCallback {
    public static int counter = 0;
    protected KwTitleBar titleBar;
    /**
     * When true, the right title button closes the fragment, Back walks page history first, Menu
     * is swallowed, WebView touches ask the parent not to intercept, and onPageStart resets
     * FragmentControl.
     */
    public boolean closeMode = false;
    /**
     * When true, the right title button opens the share popup; closeMode wins if both are set. The
     * share callback can also turn it on at runtime.
     */
    public boolean shareMode = false;
    /**
     * When true, onPageStart reloads the current page every time the fragment starts;
     * setResume_Reload also writes it.
     */
    public boolean resumeReload = false;
    public boolean visibleOnStart = true;
    public boolean progressEnabled = true;
    /**
     * When false, setLoadingVisible always hides the overlay, even when asked to show it.
     */
    public boolean loadingEnabled = true;
    public boolean dismissOnLoad = false;
    /**
     * When true, the title bar back button gets no listener, so onBackClick is not reached from
     * it.
     */
    public boolean backListenerDisabled = false;
    private KwTipView tipView;
    /**
     * The last non-empty URL passed to reloadUrl. It is the last resort when neither the argument
     * nor the WebView has a URL, and it is the default live URL for share info in liveShareMode.
     */
    private String pageUrl = null;
    /**
     * Title shown when a page reports an empty title; setTitle_WebWindow overwrites it. It may be
     * null.
     */
    private String fallbackTitle = null;
    private boolean transparentBg;
    private KwJavaScriptInterfaceEx jsInterface;
    private SharePopup sharePopup;
    /**
     * Root of the inflated layout: it gets a transparent background when transparentBg is set, and
     * the share popup is anchored to it.
     */
    private View anchorView;
    private boolean pendingState;
    private String psrc;
    private static final String TAG = "WebFragment";
    private WebView webView = null;
    private View loadingView = null;
    /**
     * Hides the title bar at view creation, and makes onReceivedTitle skip title updates so the
     * hidden bar is never touched.
     */
    private boolean hideTitleBarFlag = false;
    protected LiveInfoResponse shareInfo;
    /**
     * In this mode share info falls back to the page URL as its live URL, and every finished page
     * runs a script that reports its title and first image through the bridge.
     */
    public boolean liveShareMode = false;

    public void setPageUrl(String s) {
        pageUrl = s;
    }

    public void setFallbackTitle(String s) {
        fallbackTitle = s;
    }

    public void setPsrc(String s) {
        this.psrc = s;
    }

    public void setHideTitleBar(boolean hide) {
        this.hideTitleBarFlag = hide;
    }

    public void setTransparentBg(boolean v) {
        this.transparentBg = v;
    }

    public void setThemeEnabled(boolean b) {
        this.themeEnabled = b;
    }

    //class:
    class KwWebChromeClient extends WebChromeClient {
        /**
         * Progress is only logged; the overlay is driven by page start/finish and the bridge
         * instead.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            LogMgr.d(TAG, "onProgressChanged:" + newProgress);

        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // The origin and the WebView callback go to the app's location dialog, so the grant or
            // denial is decided there.
            AlertDialogs.askLocation(getActivity(), origin, callback);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Titles are ignored while the bar is hidden. An empty page title falls back to
            // fallbackTitle, and the bar may receive null if that was never set.
            if (!hideTitleBarFlag) {
                if (!TextUtils.isEmpty(title)) {
                    titleBar.setMainTitle(title);
                } else {
                    titleBar.setMainTitle(fallbackTitle);
                }
            }

        }


        public void openFileChooser(ValueCallback<Uri> callback) {
            uploadCallback = callback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startFileChooser(buildFileChooserIntent());
        }

        public void openFileChooser(ValueCallback<Uri> callback, String acceptType) {
            uploadCallback = callback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startFileChooser(buildFileChooserIntent());
        }

        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
            uploadCallback = callback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startFileChooser(buildFileChooserIntent());
        }

        @Override
        public boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                FileChooserParams fileChooserParams) {
            // Only the multi-Uri callback is stored here; onActivityResult checks it before
            // uploadCallback. Returning true tells the WebView that the callback will be answered
            // later.
            multiFileCallback = filePathCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            startFileChooser(buildFileChooserIntent());
            return true;
        }
    }

    /**
     * A null share payload is ignored. Otherwise it is stored for showSharePopup. In liveShareMode
     * a missing live URL is filled with pageUrl; otherwise the share button is added and shareMode
     * is set, but only when FeatureFlags reports app type 1.
     */
    private KwJavaScriptInterfaceEx.ShareCallback shareCallback = new KwJavaScriptInterfaceEx.ShareCallback() {
        @Override
        public void onShare(LiveInfoResponse shareInfo) {
            if (null == shareInfo) {
                return;
            }
            WebMallFragment.this.shareInfo = shareInfo;
            if(liveShareMode){
                if(TextUtils.isEmpty(WebMallFragment.this.shareInfo.getLiveUrl())){
                    WebMallFragment.this.shareInfo.setLiveUrl(pageUrl);
                }
            } else if(1 == FeatureFlags.getAppType()){
                if (null != titleBar) {
                    titleBar.setCompleteText("分享").setRightPanelClickListener(WebMallFragment.this);
                }
                shareMode = true;
            }
        }
    };

    /**
     * Forwards login state to the page. The two-argument form sends "1" or "0". The three-argument
     * form only sends "1" on success and nothing on failure. The null checks cover events that
     * arrive after onDestroy has released the bridge.
     */
    private ActivityListenerAdapter userInfoListener = new ActivityListenerAdapter() {
        @Override
        public void onUserLoaded(boolean flag, UserInfo2 userInfo) {
            if (jsInterface == null) return;
            if (flag) {
                jsInterface.refreshWebLoginMsg("1");
            } else {
                jsInterface.refreshWebLoginMsg("0");
            }
        }

        @Override
        public void onUserLoaded(boolean result, UserInfo2 userInfo2, String s) {
            if (jsInterface == null) return;
            if (result) {
                jsInterface.refreshMyInfoMsg("1");
            }
        }
    };

    /**
     * Any JSON pushed on the JavaScript observer channel is relayed to the page as a system
     * message, as long as the bridge is alive.
     */
    private LiveCallback javaScriptListener = new StreamCallbackAdapter() {

        @Override
        public void onJson(JSONObject obj) {
            if (jsInterface == null) return;
            jsInterface.sendSystemMsgToH5(obj);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This onToggled(false) pairs with onToggled(true) in onDestroy, so OBSERVER_GLGIFT
        // observers see one toggle off for the fragment's lifetime and one toggle back on.
        ObserverManager.asyncNotify(ObserverType.OBSERVER_GLGIFT, new ObserverManager.ObserverCallback<ToggleCallback2>() {
            @Override
            public void call() {
                observer.onToggled(false);

            }
        });
        // Both host subscriptions are registered with this fragment passed along, and they stay in
        // place for the fragment's whole life.
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_USERINFO, userInfoListener,this);
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_JAVASCRIPT, javaScriptListener,this);
    }

    /**
     * Three outcomes: no network shows a toast; Wi-Fi-only mode shows the tip; otherwise the page
     * loads. A null url goes through reloadUrl's fallback chain.
     */
    public void loadPage(String url) {

        if (NetworkStateUtil.isAvailable()) {
            if (NetworkStateUtil.isAuditionWifiOnly()) {
                updateNetworkTip(true);
            } else {
                reloadUrl(url);
            }
        } else {
            ToastUtil2.showToast(getString(R.string.network_no_available));

        }

    }

    /**
     * A true argument fills the tip with the Wi-Fi-only image, text and button, and hides both the
     * WebView and the overlay. False hides the tip and shows the WebView again. onPageStarted
     * calls this on every page start.
     */
    private void updateNetworkTip(boolean wifiOnly) {

        // Views may already be gone once the activity is missing or the fragment is detached, so
        // nothing is touched then.
        if (getActivity() == null || isDetached()) return;

        if (wifiOnly) {

            if (tipView != null) {
                tipView.setTipImage(R.drawable.net_unavailable);
                tipView.setTopTextTip(R.string.list_onlywifi);
                tipView.setTopButtonText(R.string.set_net_connection);
            }

            webView.setVisibility(View.GONE);
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        } else {

            tipView.hide();
            webView.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void showLoadingView() {

        setLoadingVisible(true);

    }

    @Override
    public void onPageFailed() {
        setLoadingVisible(false);
    }

    /**
     * The URL is resolved as the argument, then the WebView's current URL, then pageUrl. A
     * non-empty argument also becomes the new pageUrl. For example, reloadUrl(null) after the user
     * has moved from pageUrl to page B reloads B, not the original page.
     */
    private void reloadUrl(String url) {

        if (getActivity() == null || isDetached()) return;

        if (tipView != null) {
            tipView.hide();
        }

        if (TextUtils.isEmpty(url)) {
            if (webView != null) {
                url = webView.getUrl();
            }
            if (TextUtils.isEmpty(url)) {
                url = pageUrl;
            }
        } else {
            pageUrl = url;
        }

        if (webView != null) {

            // A URL containing hasvideo=1 gets a hardware layer with white paint; any other URL
            // gets LAYER_TYPE_NONE. Any throwable from setting the layer is ignored so the load
            // still goes ahead.
            Paint paint = new Paint();
            boolean isVideoPage = isVideoPage(url);

            try {


                if (isVideoPage) {
                    if (getActivity() != null) {
                        paint.setColor(getActivity().getResources().getColor(R.color.kw_common_cl_white));
                    }
                    webView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
                } else {
                    webView.setLayerType(View.LAYER_TYPE_NONE, null);
                }
            } catch (Throwable e) {
            }


            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(url);
            webView.requestFocus();


        }
    }


    /**
     * The match is a case-insensitive substring test, so "?HasVideo=1" counts. A null URL is never
     * a video page.
     */
    private boolean isVideoPage(String url) {

        if (url != null) {
            url = url.toLowerCase();
            if (url.contains("hasvideo=1")) {
                return true;
            }
        }

        return false;
    }


    //override:

    @Override
    protected void onInitContent(Bundle savedInstanceState) {
        // Builds the view through createContentView with no data or presenter, which the shown
        // method ignores.
        setContentView(createContentView(getLayoutInflater(), null, null));
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Object data, List presenter) {

        // Inflated without a parent, so the layout's root params are not applied here.
        final ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.kwjx_fragment_web, null, false);
        anchorView = contentView.findViewById(R.id.rootview);

        if (transparentBg) {
            anchorView.setBackgroundResource(R.color.kw_common_cl_transparent);
        }

        titleBar = (KwTitleBar) contentView.findViewById(R.id.mine_header);

        if (hideTitleBarFlag) {
            titleBar.setVisibility(View.GONE);

        } else {

            if (!backListenerDisabled) {
                titleBar.setBackClickListener(this);
            }

            if (closeMode) {
                titleBar.setCompleteText("关闭").setRightPanelClickListener(this);
            } else if (shareMode) {
                titleBar.setCompleteText("分享").setRightPanelClickListener(this);
            }
        }

        // If createContentView runs again, the earlier WebView is torn down (layer reset, children
        // removed, destroyed) before the new one is looked up.
        if (webView != null) {
            try {
                webView.setLayerType(View.LAYER_TYPE_NONE, null);
            } catch (Throwable e) {
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

        webView = (WebView) contentView.findViewById(R.id.webView);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new KwWebChromeClient());

        // Consuming every long click stops the WebView's default long-press handling.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // App cache starts off and is only switched back on further down when an activity with a
        // cache directory exists; without one it stays disabled.
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        applyAccessibilityWorkaround();
        String userAgent = webView.getSettings().getUserAgentString();
        // Pages see the default agent string with "/ kuwopage" appended.
        webView.getSettings().setUserAgentString(userAgent + "/ kuwopage");
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024); // 8MB
        Activity activity = getActivity();
        if (null != activity) {
            File cacheDir = activity.getCacheDir();
            if (cacheDir != null) {
                String appCachePath = cacheDir.getAbsolutePath();
                webView.getSettings().setAppCachePath(appCachePath);
                webView.getSettings().setAppCacheEnabled(true);
            }
        }
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setTextZoom(100);
        // Geolocation and its database path are set only on API levels other than 14, 15 and 16;
        // on those three levels neither is set.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 &&
                Build.VERSION.SDK_INT != Build.VERSION_CODES.ICE_CREAM_SANDWICH &&
                Build.VERSION.SDK_INT != Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setGeolocationEnabled(true);
            File dir = webView.getContext().getDir("database", Context.MODE_PRIVATE);
            if (dir != null) {
                String databasePath = dir.getPath();
                webView.getSettings().setGeolocationDatabasePath(databasePath);
            }
        }
        // Any download is handed to an ACTION_VIEW intent on its URL instead of being saved
        // in-app. A failure such as a missing handler is only printed.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                LogMgr.d(TAG, "onDownloadStart:" + url);
                //this is a download file
                try {
                    Uri u = Uri.parse(url);
                    Intent i = new Intent(Intent.ACTION_VIEW, u);
                    startActivity(i);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        // psrc and the share callback are copied in here, so setPsrc must be called before the
        // view is built for the bridge to see the value.
        jsInterface = new KwJavaScriptInterfaceEx(this, this);

        jsInterface.setPsrc(psrc);
        jsInterface.setLoadObserver(this);
        jsInterface.shareControl = shareCallback;
        // On API 18 and below, the WebView-provided "searchBoxJavaBridge_" object is removed
        // before the app's own bridge is added.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        // Pages call this object as window.KuwoInterface; the script injected in onPageFinished
        // depends on this name.
        webView.addJavascriptInterface(jsInterface, "KuwoInterface");


        loadingView = contentView.findViewById(R.id.web_loading);
        if (loadingView != null) {
            ProgressBar progressBar = (ProgressBar) loadingView.findViewById(R.id.pb_progress);
            // The spinner drawable comes from MainActivity.getInstance()'s resources, so that
            // instance must exist whenever this view is built.
            progressBar.setIndeterminateDrawable(MainActivity.getInstance().getResources().getDrawable(
                    R.drawable.kwjx_loading));
            progressBar.setIndeterminate(true);
        }

        tipView = (KwTipView) (contentView.findViewById(R.id.kw_tip_view));
        tipView.setOnButtonClickListener(this);

        // One-shot listener: the first layout pass triggers the initial load (or the error or
        // Wi-Fi tip), then it removes itself so later layouts do not reload. Because it calls
        // reloadUrl(null), pageUrl must be set before the first layout.
        webView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (!NetworkStateUtil.isAvailable()) {
                    showNetworkError();


                } else {
                    if (NetworkStateUtil.isAuditionWifiOnly()) {
                        updateNetworkTip(true);

                    } else {
                        reloadUrl(null);
                    }
                }
                if (webView != null) {
                    webView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

            }
        });

        if (closeMode) {
            // During a gesture, every action except UP asks the parent not to intercept, so
            // in-page scrolling is not stolen; UP releases it. Returning false lets the WebView
            // still handle every event.
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (getActivity() == null || isDetached()) return false;
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        contentView.requestDisallowInterceptTouchEvent(false);
                    } else {
                        contentView.requestDisallowInterceptTouchEvent(true);
                    }
                    return false;
                }
            });
        }

        return contentView;

    }

    @Override
    public void onBackClick() {

        // Page history is unwound one step at a time; the fragment closes only when the WebView
        // has no history left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            closeSelf();
        }
    }

    /**
     * The soft keyboard is hidden from the focused view first, so it does not stay open after
     * FragmentControl closes the fragment.
     */
    private void closeSelf() {
        if (getActivity() != null) {
            Context act = getActivity();
            View view = getActivity().getCurrentFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) act
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (view != null && inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        FragmentControl.getInstance().closeFragment();
    }

    @Override
    public void onRightPanelClick() {
        if (closeMode) {
            closeSelf();
        } else if (shareMode) {
            showSharePopup();
        }
    }

    //TipViewListener:
    @Override
    public void onTopButtonClick(View v) {
        // In Wi-Fi-only mode a confirm dialog opens, and enabling Wi-Fi calls loadPage(null),
        // which checks the network again before loading.
        if (NetworkStateUtil.isAvailable()) {
            if (NetworkStateUtil.isAuditionWifiOnly()) {
                StateViews.showWifiConfirm(getActivity(), new StateViews.WifiEnableCallback() {
                    @Override
                    public void onWifiEnabled() {
                        loadPage(null);
                    }
                });
            } else {
                reloadUrl(null);
            }
        } else {
            ToastUtil2.showToast(getString(R.string.network_no_available));
        }
    }

    @Override
    public void onBottomButtonClick(View v) {
        // The same network checks as the top button, but nothing happens without a WebView, and
        // Wi-Fi-only mode just shows the tip again instead of asking.
        if (webView != null) {
            if (NetworkStateUtil.isAvailable()) {
                if (NetworkStateUtil.isAuditionWifiOnly()) {
                    updateNetworkTip(true);
                } else {
                    reloadUrl(null);
                }
            } else {
                ToastUtil2.showToast(getString(R.string.network_no_available));
            }
        }
    }

    /**
     * The tip gets a retry button, which reaches onBottomButtonClick, while the WebView and the
     * overlay are hidden so only the tip is visible.
     */
    private void showNetworkError() {
        if (tipView != null) {
            tipView.showTip(R.drawable.net_unavailable, R.string.net_error,
                    -1, R.string.retry_text, -1);
        }
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }


    }

    private Intent buildFileChooserIntent() {
        final Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("*/*");

        final Intent createCameraIntent = createChooserIntent(createCameraIntent());
        createCameraIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        return createCameraIntent;
    }

    /**
     * The given intents become extra chooser entries under the fixed chooser title.
     */
    private Intent createChooserIntent(final Intent... intents) {
        final Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "选择要上传的文件");
        return chooserIntent;
    }
    /**
     * Target file of the most recently built camera intent, read by both result handlers. Every
     * buildFileChooserIntent call replaces it, so after the retry in startFileChooser the results
     * refer to the second path.
     */
    private String cameraFilePath;

    private Intent createCameraIntent() {
        final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File externalDataDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM);
        // The file name is the current time in milliseconds under the TEMP directory; the camera
        // receives a FileProviderUtils URI for it rather than a file URI.
        cameraFilePath = KwDirs.getDir(KwDirs.TEMP)+File.separator+System.currentTimeMillis()+".jpg";
        File file = new File(cameraFilePath);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtils.getUriForFile(KuwoLiveSdk.getContext(), file));
        return cameraIntent;
    }

    private Intent createVideoCaptureIntent() {
        final Intent cameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        return cameraIntent;
    }

    private Intent createAudioRecordIntent() {
        final Intent cameraIntent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        return cameraIntent;
    }

    /**
     * One request code serves both the single-Uri and the multi-Uri upload paths; onActivityResult
     * tells them apart by which callback is pending.
     */
    public static final int REQUEST_CODE_FILE_CHOOSER = 1011;
    /**
     * Set when the first chooser launch threw and a rebuilt chooser was started. A cancel result
     * that arrives while it is set makes onActivityResult return early without calling either
     * callback.
     */
    private boolean awaitingFallbackChooser;
    /**
     * Callback for the single-Uri openFileChooser path; cleared after it has been answered once.
     */
    public ValueCallback<Uri> uploadCallback;
    private ValueCallback<Uri[]> multiFileCallback;

    /**
     * Tries to launch the chooser once; on ActivityNotFoundException it rebuilds the chooser,
     * which also makes a new camera path, and tries once more. If that fails too, only a toast is
     * shown.
     */
    private void startFileChooser(Intent intent) {
        try {
            startActivityForResult(intent, REQUEST_CODE_FILE_CHOOSER);
        } catch (ActivityNotFoundException ex) {
            // retry once with a freshly built chooser
            try {
                awaitingFallbackChooser = true;
                intent = buildFileChooserIntent();
                startActivityForResult(intent, REQUEST_CODE_FILE_CHOOSER);
            } catch (ActivityNotFoundException e) {
                ToastUtil2.showToast("上传文件失败");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with neither callback pending is dropped. When both are set, the multi-Uri path
        // takes priority.
        if (requestCode == REQUEST_CODE_FILE_CHOOSER) {
            if (uploadCallback == null && multiFileCallback == null)
                return;
            if (resultCode == Activity.RESULT_CANCELED && this.awaitingFallbackChooser) {
                this.awaitingFallbackChooser = false;
                return;
            }
            if (multiFileCallback != null) {
                handleFileResult(requestCode, resultCode, data);
            } else if (uploadCallback != null) {
                // A resultCode of -1 is Activity.RESULT_OK. An OK result with no data Uri falls
                // back to the camera file if it exists and asks the media scanner to index it. Any
                // other case passes null, for example a cancel, so the page's chooser ends with no
                // file.
                Uri result = data == null || resultCode != -1 ? null
                        : data.getData();
                if (result == null && resultCode == -1) {
                    File cameraFile = new File(cameraFilePath);
                    if (cameraFile.exists()) {
                        result = Uri.fromFile(cameraFile);
                        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                    }
                }
                // Clearing the callback and the fallback flag after one answer means a later
                // result cannot reach this callback a second time.
                uploadCallback.onReceiveValue(result);
                uploadCallback = null;
                awaitingFallbackChooser = false;
            }
        } else if (requestCode == 29) {
            // After a 500 ms delay on the main thread the bridge is asked for the GPS location,
            // but only if it has not been released.
            if(jsInterface != null){
                ObserverManager.runOnMainThreadDelayed(500, new ObserverManager.Callback2() {
                    @Override
                    public void run() {
                        jsInterface.getGPSLocation();
                    }
                });
            }
        }
    }

    /**
     * Mirrors the single-Uri branch of onActivityResult, including the camera-file fallback, then
     * wraps the Uri for the multi-file callback.
     */
    private void handleFileResult(int requestCode, int resultCode, Intent data) {

        if (requestCode != REQUEST_CODE_FILE_CHOOSER || multiFileCallback == null)
            return;

        Uri result = data == null || resultCode != -1 ? null : data.getData();

        if (result == null && resultCode == -1) {
            File cameraFile = new File(cameraFilePath);
            if (cameraFile.exists()) {
                result = Uri.fromFile(cameraFile);
                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
            }
        }

        // An empty outcome is passed as a null array, not an empty one.
        Uri[] resultArray = null;
        if (result != null) {
            resultArray = new Uri[]{result};
        }

        multiFileCallback.onReceiveValue(resultArray);
        multiFileCallback = null;
        awaitingFallbackChooser = false;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Outside closeMode all keys go to the base class. In closeMode Back walks page history
        // while there is any, and Menu is always consumed.
        if (closeMode && webView != null && webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webView.goBack();
            return true;
        }

        if (closeMode && keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public Activity getActivity_WebWindow() {
        return getActivity();
    }

    @Override
    public WebView getWebView_WebWindow() {
        return webView;
    }

    @Override
    public void setTitle_WebWindow(final String title) {
        // Posted to the main thread so it is safe to call from any thread. The title also becomes
        // the fallback for later empty page titles.
        ObserverManager.runOnMainThread(new ObserverManager.Callback2() {
            @Override
            public void run() {

                WebMallFragment.this.setFallbackTitle(title);
                titleBar.setMainTitle(title);
            }
        });
    }


    @Override
    public void onLoadError() {
        // The error tip is shown on the main thread because it changes view visibility.
        ObserverManager.runOnMainThread(new ObserverManager.Callback2() {
            @Override
            public void run() {
                showNetworkError();
            }
        });
    }

    @Override
    public void onWebCommand(String action) {

        // Only "hideloading" is acted on; empty and unknown commands are ignored.
        if (TextUtils.isEmpty(action)) {
            return;
        }


        if ("hideloading".equals(action)) {

            ObserverManager.runOnMainThread(new ObserverManager.Callback2() {
                @Override
                public void run() {
                    setLoadingVisible(false);
                }
            });

        }
    }

    /**
     * A null overlay makes this a no-op, and with loadingEnabled off the overlay is hidden
     * whatever is asked.
     */
    private void setLoadingVisible(boolean visible) {
        if (loadingView == null) {
            return;
        }
        if (!loadingEnabled) {
            loadingView.setVisibility(View.GONE);
            return;
        }
        if (visible) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setResume_Reload(boolean reload) {
        this.resumeReload = reload;
    }

    /**
     * Runs only on API 17 with accessibility enabled: it calls the manager's non-public
     * setState(0) through reflection. Any exception, including the method being missing, is
     * ignored.
     */
    private void applyAccessibilityWorkaround() {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
            final Context activity = getActivity();
            if (activity != null) {
                try {
                    final AccessibilityManager accessibilityManager = (AccessibilityManager) activity
                            .getSystemService(Context.ACCESSIBILITY_SERVICE);
                    if (accessibilityManager != null && accessibilityManager.isEnabled()) {
                        Method m = accessibilityManager.getClass().getDeclaredMethod(
                                "setState", int.class);
                        m.setAccessible(true);
                        m.invoke(accessibilityManager, 0);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The popup is built once from whatever shareInfo exists at the first tap and then reused.
     * With no share info it shows a toast and builds nothing. It appears at the bottom of
     * anchorView.
     */
    private void showSharePopup() {
        if (sharePopup == null) {
            if (shareInfo == null) {
                ToastUtil2.showToast("分享数据为空");
                return;
            }
            Context context = getContext();
            if (context == null) {
                return;
            }
            sharePopup = new SharePopup(LayoutInflater.from(context),shareInfo , "webview", SharePopup.THEME_ALT, context);
        }
        sharePopup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Resumes the WebView by calling its public onResume through reflection, after an optional
     * reload and, in closeMode, a FragmentControl reset. A failed call is only printed.
     */
    @Override
    public void onPageStart() {
        super.onPageStart();
        if (resumeReload) {
            webView.reload();
        }
        if (closeMode) {
            FragmentControl.getInstance().onReset();
        }
        try {
            Method onResume = webView.getClass().getMethod("onResume");
            onResume.invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageStop() {
        super.onPageStop();
        try {
            // Pauses the WebView through reflection to match onPageStart; exceptions are printed,
            // not thrown.
            Method onPause = webView.getClass().getMethod("onPause");
            onPause.invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The bridge is released before the WebView is destroyed, and listeners check jsInterface
        // for null, so events that arrive later are dropped.
        loadingView = null;
        if (jsInterface != null) {
            jsInterface.Releace();
            jsInterface = null;
        }
        if (webView != null) {
            try {
                webView.setLayerType(View.LAYER_TYPE_NONE, null);

            } catch (Throwable e) {
            }

            // The WebView is detached from its parent before being destroyed, so the view tree
            // never holds a destroyed WebView.
            ViewParent p = webView.getParent();
            if (p != null) {
                ((ViewGroup) p).removeView(webView);
            }

            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        // Sends the onToggled(true) that closes the pair opened in onCreate, before the base class
        // tears down.
        ObserverManager.asyncNotify(ObserverType.OBSERVER_GLGIFT, new ObserverManager.ObserverCallback<ToggleCallback2>() {
            @Override
            public void call() {
                observer.onToggled(true);

            }
        });
        super.onDestroy();

    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Empty URLs and schemes other than the three listed go to the default WebView
            // handling.
            if (TextUtils.isEmpty(url)) return super.shouldOverrideUrlLoading(view, url);
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            // Schemes are compared case-insensitively. A matching URL opens in an external
            // activity only when one resolves; otherwise the WebView tries to load it itself.
            if ("TEL".equalsIgnoreCase(scheme) || "TAOBAO".equalsIgnoreCase(scheme) || "openApp.jdMobile".equalsIgnoreCase(scheme)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            setLoadingVisible(false);
            // Error code -10 hands the failing URL to an external ACTION_VIEW activity and returns
            // without logging. If that launch throws, no error tip is shown and only the log line
            // follows. Every other error shows the error tip.
            if (errorCode == -10) {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(failingUrl));
                    startActivity(i);
                    return;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                showNetworkError();
            }
            LogMgr.d(TAG, "网页加载错误：错误码：" + errorCode + "错误描述：" + description + "错误网址：" + failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogMgr.d(TAG, "onPageStarted:" + url);
            // Every page start shows the overlay and re-evaluates Wi-Fi-only mode. The false
            // branch hides any earlier tip and makes the WebView visible again.
            setLoadingVisible(true);
            if (NetworkStateUtil.isAuditionWifiOnly()) {
                updateNetworkTip(true);
            } else {
                updateNetworkTip(false);
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogMgr.d(TAG, "onPageFinished:" + url);
            // Hides the overlay on every finish, whether or not the bridge already sent
            // "hideloading".
            setLoadingVisible(false);
            super.onPageFinished(view, url);
            if(view != null && liveShareMode){
                // The script picks the first img with a non-empty source and width above zero,
                // reading data-src when src is inline image data, or a fixed default image if none
                // qualifies. It passes document.title and that image to the bridge's
                // jsSetShareInfo, and a try/catch keeps script errors inside the page.
                view.loadUrl("javascript:try{var getFirstImg = function(){\n" +
                        "var imgs = document.getElementsByTagName('img');" +
                        "var result = \"http://img.example/live/focus/default_share.png\";" +
                        "for(var i=0; i<imgs.length; i++){" +
                        "var src =  imgs[i].src;" +
                        "if(src.indexOf(\"data:image\") > -1){" +
                        "   src = imgs[i].getAttribute(\"data-src\");" +
                        "}" +
                        "var srcWidth =  imgs[i].width;" +
                        "if(src != \"\" && srcWidth>0){" +
                        "result = src;" +
                        "break;}}" +
                        "return result;};" +
                        "window.KuwoInterface.jsSetShareInfo(document.title,getFirstImg());}" +
                        "catch(e){}");
            }
        }
    }


}
