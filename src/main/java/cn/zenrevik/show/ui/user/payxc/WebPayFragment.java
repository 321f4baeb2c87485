/*
 * Hosts an H5 page, often a pay page, inside a WebView and ties it to the native side: title bar,
 * loading overlay, tip view for network errors, JavaScript bridge, file upload and payment-app
 * hand-off. Configuration setters and the public flags must be applied before createContentView
 * runs, because that method reads them once to build the title bar and wire the WebView. The first
 * load waits for the first global layout, then goes through loadPageUrl, and the network state
 * decides between loading, the wifi-only tip and the error tip. MyWebViewClient and
 * KwWebChromeClient call back into the fragment's shared fields (loadingView, tipView, titleBar,
 * the upload callbacks and cameraImagePath). Lifecycle hooks pause and resume the WebView by
 * reflection, and onDestroy tears it down.
 */
package cn.zenrevik.show.ui.user.payxc;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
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
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.KuwoLiveSdk;
import cn.zenrevik.show.base.config.FeatureFlags;
import cn.zenrevik.show.base.model.LabeledValue;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.uilib.WebWindow;
import cn.zenrevik.show.base.utils.FileProviderUtils;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.callback.LiveCallback;
import cn.zenrevik.show.callback.ToggleCallback2;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.listener.StreamCallbackAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.HostMessageDispatcher;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.liveinfo.LiveInfoResponse;
import cn.zenrevik.show.ui.common.KwTipView;
import cn.zenrevik.show.ui.common.KwTitleBar;
import cn.zenrevik.show.ui.state.StateViews;
import cn.zenrevik.show.ui.fragment.BaseFragment;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.livebase.SharePopup;
import cn.zenrevik.show.ui.show.web.WebCallback;
import cn.zenrevik.show.ui.utils.AlertDialogs;
import cn.zenrevik.show.ui.utils.KwJavaScriptInterfaceEx;
import cn.zenrevik.show.ui.utils.PackageInfoUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * H5网页容器
 */
public class WebPayFragment extends BaseFragment implements WebWindow, KwTipView.TipViewListener,
        KwTitleBar.OnBackClickListener, KwTitleBar.OnRightPanelClickListener, WebCallback {

    /**
     * 显示右按钮
     */
    public boolean showCloseButton = true;
    /**
     * When showCloseButton is also true, the right panel closes the page and this flag has no
     * effect on clicks; onShare can switch it on later.
     */
    public boolean showShareButton = false;

    /**
     * 需要重新加载
     */
    public boolean needReload = false;

    public boolean isBackEnabled = true;
    public boolean isNavEnabled = true;
    /**
     * When false, setLoadingVisible always hides the overlay, whatever it is asked to show.
     */
    public boolean isLoadingEnabled = true;
    public boolean isCameraEnabled = false;//不需要相机

    public boolean hideBackButton = false;

    public static int sDefaultMode;

    /**
     * TAG
     */
    private static final String LOG_TAG = "WebFragment";
    /**
     * Last URL handed to loadPageUrl; used as the fallback when a reload is requested with a null
     * URL and the WebView has no current URL.
     */
    private String url = null;
    private String title = null;
    /**
     * Passed to the JavaScript interface through setPsrc in createContentView, so it has to be set
     * before the view is built.
     */
    private String pageSource; //进来页面的源 活动

    protected KwTitleBar titleBar;
    private WebView webView = null;
    private View loadingView = null;
    private KwTipView tipView;

    /**
     * 控制导航条是否隐藏
     */
    private boolean hideTitleBar = false;
    /**
     * When true, onPageFinished injects the share-info script, and onShare fills an empty live URL
     * with the current page URL.
     */
    public boolean shareEnabled = false;
    protected LiveInfoResponse shareInfo;

    private SharePopup sharePopup;

    private boolean isTransparent; //是否要透明

    private boolean returnFromWeixin = false; // 标记已跳转微信

    private KwJavaScriptInterfaceEx jsInterface;

    public boolean payEnabled = false;//是否需要支付功能
    private boolean loadFlag;
    private View rootView;

    /**
     * Only stores the URL; the actual load happens when the first global-layout pass calls
     * loadPageUrl(null) and picks this value up.
     */
    public void setUrl(String url) {
        this.url = url;

    }

    public void setPageTitle(String title) {
        this.title = title;
    }

    /**
     * 设置页面来源 如活动
     */
    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    /**
     * Read only in createContentView, so changing it after the view exists has no visible effect.
     */
    public void setTitleBarHidden(boolean hide) {
        hideTitleBar = hide;
    }

    public void setTransparent(boolean isTransparent) {
        this.isTransparent = isTransparent;
    }

    public void setPayEnabled(boolean enable) {
        payEnabled = enable;
    }

    public void setLoadFlag(boolean self) {
        loadFlag = self;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the notification in onDestroy: false on creation, true on destruction,
        // delivered asynchronously to OBSERVER_GLGIFT observers.
        ObserverManager.asyncNotify(ObserverType.OBSERVER_GLGIFT, new ObserverManager.ObserverCallback<ToggleCallback2>() {
            @Override
            public void call() {
                observer.onToggled(false);
            }
        });

        // Both observers are registered with this fragment as owner, so login changes and
        // JavaScript messages reach the jsInterface created later in createContentView.
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_USERINFO, loginObserver, this);
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_JAVASCRIPT, jsObserver, this);
    }

    /**
     * 加载远程页面时，如果是wifi网络，显示不可用，否则正常加载
     */
    public void loadUrlWithCheck(String url) {
        // Three outcomes: no connection shows a toast, wifi-only mode shows the tip instead of the
        // page, otherwise the URL is loaded.
        if (NetworkStateUtil.isConnected()) {
            if (NetworkStateUtil.isAuditionWifiOnly()) {
                updateNetworkTip(true);
            } else {
                loadPageUrl(url);
            }
        } else {
            ToastUtil2.showToast(getString(R.string.network_no_available));
        }
    }

    /**
     * 更新网络提示信息
     */
    private void updateNetworkTip(boolean update) {
        // Returns early once the fragment has no activity or is detached, so late network
        // callbacks do not touch a dead view.
        if (getActivity() == null || this.isDetached())
            return;
        // true swaps the page for the wifi-only tip and hides the loading overlay; false hides the
        // tip and shows the WebView again.
        if (update) {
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
            tipView.hideTip();
            webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoadingView() {
        this.setLoadingVisible(true);
    }

    @Override
    public void onPageFailed() {
        this.setLoadingVisible(false);
    }

    /**
     * 真正加载URL资源
     */
    private void loadPageUrl(String url) {
        // Same detached guard as updateNetworkTip, because this method is also reached from the
        // delayed global-layout callback.
        if (getActivity() == null || this.isDetached())
            return;

        if (tipView != null)
            tipView.hideTip();
        // Empty input means reload: for example loadPageUrl(null) with webView.getUrl() returning
        // null falls back to the stored url field; a non-empty input replaces the stored URL.
        if (TextUtils.isEmpty(url)) {// 直接获取URL
            String webUrl = (webView != null) ? webView.getUrl() : null;
            if (TextUtils.isEmpty(webUrl)) {
                webUrl = this.url;
            }
            url = webUrl;
        } else {
            this.url = url; // 保存URL
        }
        if (webView != null) {
            // url中带有视频
            Paint paint = new Paint();
            // Pages flagged with video get a hardware layer painted white so the WebView is not
            // drawn black; other pages run without a layer.
            boolean result = hasVideoParam(url);
            try {
                if (result) {
                    if (getActivity() != null) {
                        paint.setColor(getActivity().getResources().getColor(R.color.kw_common_cl_white)); // 设置白色背景，防止webview黑屏
                    }
                    webView.setLayerType(View.LAYER_TYPE_HARDWARE, paint); // 硬件层
                } else {
                    webView.setLayerType(View.LAYER_TYPE_NONE, null); // 无图层
                }
            } catch (Throwable throwable) {
                ;
            }
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(url);
            webView.requestFocus();
        }
    }

    // url是否带视频
    private boolean hasVideoParam(String url) {
        // Case-insensitive substring test, so a query like "?HasVideo=1" also matches.
        return url != null && url.toLowerCase().contains("hasvideo=1");
    }


    @Override
    public void onBackClick() {
        closeFragment();
    }

    /**
     * Hides the soft keyboard first, using the focused view's window token, so it does not stay on
     * screen after the page is gone.
     */
    private void closeFragment() {

        if (getActivity() != null) {
            Context context = getActivity();
            View focusedView = getActivity().getCurrentFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if(focusedView != null && imm != null) {
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        hidePayPopup();  //隐藏购买界面
        FragmentControl.getInstance().closeFragment();

    }

    @Override
    public void onRightPanelClick() {
        // Close has priority over share, matching the order used when the title bar text was set.
        if (showCloseButton) {
            closeFragment();
        } else if (showShareButton) {
            showSharePopup();
        }
    }

    @Override
    public void onTopButtonClick(View v) {
        // Retry from the tip's top button; in wifi-only mode the user is asked first and a
        // confirmed change goes back through loadUrlWithCheck, which checks the network again.
        if (NetworkStateUtil.isConnected()) {
            if (NetworkStateUtil.isAuditionWifiOnly()) {
                StateViews.showWifiConfirm(getActivity(), new StateViews.WifiEnableCallback() {
                    @Override
                    public void onWifiEnabled() {
                        loadUrlWithCheck((String) null);
                    }
                });
            } else {
                loadPageUrl((String) null);
            }
        } else {
            ToastUtil2.showToast(getString(R.string.network_no_available));
        }
    }

    @Override
    public void onBottomButtonClick(View v) {
        // Same network branching as the top button, but in wifi-only mode it only refreshes the
        // tip instead of asking.
        if (webView != null) {
            if (NetworkStateUtil.isConnected()) {
                if (NetworkStateUtil.isAuditionWifiOnly()) {
                    updateNetworkTip(true);
                } else {
                    loadPageUrl((String) null);
                }
            } else {
                ToastUtil2.showToast(getString(R.string.network_no_available));
            }
        }
    }

    @Override
    protected void onInitContent(Bundle savedInstanceState) {
        setContentView(createContentView(getLayoutInflater(), null, null));
    }

    @Override
    protected View createContentView(LayoutInflater inflater, Object container, List anim) {
        // Builds the whole page view; every flag that affects layout or WebView setup is read here
        // once.
        ViewGroup contentView = (ViewGroup) inflater.inflate(
                R.layout.kwjx_fragment_web, null, false);


        rootView = contentView.findViewById(R.id.rootview);

        // Only the root background changes; the WebView itself is made transparent further down in
        // every case.
        if (isTransparent) {
            rootView.setBackgroundResource(R.color.kw_common_cl_transparent);
        }
        titleBar = (KwTitleBar) contentView.findViewById(R.id.mine_header);
        // With the bar hidden, no listeners are attached, so onBackClick and onRightPanelClick can
        // only come from elsewhere.
        if (hideTitleBar) {
            titleBar.setVisibility(View.GONE);
        } else {
            if (!hideBackButton) {
                titleBar.setBackClickListener(this);
            }
            if (showCloseButton) {
                titleBar.setCompleteText("关闭").setRightPanelClickListener(this);
            } else if (showShareButton) {
                titleBar.setCompleteText("分享").setRightPanelClickListener(this);
            }
        }

        // A second call releases the WebView of the previous view before the new one is bound, so
        // two WebViews never stay alive for one fragment.
        if (webView != null) {
            try {
                webView.setLayerType(View.LAYER_TYPE_NONE, null);
            } catch (Throwable throwable) {
                ;
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

        webView = (WebView) contentView.findViewById(R.id.webView);
        webView.setBackgroundColor(Color.TRANSPARENT); // for performance optimization
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new KwWebChromeClient());
        // Consuming long clicks stops the system text-selection mode on the page.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true; // close system text select
            }
        });
        // The app cache is first turned off and only turned back on below when an activity and
        // cache directory are available.
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        disableAccessibilityHack(); // 禁用系统辅助功能 | 适用部分4.2
        // 将默认User-AgentString末尾添加"/ kuwopage"
        String string = webView.getSettings().getUserAgentString();
        // Appends "/ kuwopage" to the default user agent so pages can detect this container.
        webView.getSettings().setUserAgentString(string + "/ kuwopage");

        webView.getSettings().setUseWideViewPort(true);

        // 启动H5新功能
        webView.getSettings().setDomStorageEnabled(true);
        // 8 * 1024 * 1024 gives a limit of 8,388,608 bytes.
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024); // webstorage
        // cache 8m

        Context context = getActivity();
        if (context != null) {
            File dir = context.getCacheDir();
            if (dir != null) {
                String appCachePath = dir.getAbsolutePath();
                webView.getSettings().setAppCachePath(appCachePath);
                webView.getSettings().setAppCacheEnabled(true);
            }
        }

        webView.getSettings().setAllowFileAccess(true);
        // 允许web内 JS打开window
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 打开
        // window


        // web不跟随系统调整字体
        webView.getSettings().setTextZoom(100);

        // Geolocation and its database path are set up on all API levels except 14, 15 and 16.
        if (Build.VERSION.SDK_INT != 15 && Build.VERSION.SDK_INT != 14 && Build.VERSION.SDK_INT != 16) {
            // 开启地址定位功能
            webView.getSettings().setGeolocationEnabled(true);
            File dir = webView.getContext()
                    .getDir("database", Context.MODE_PRIVATE);
            if (dir != null) {
                String databasePath = dir.getPath();
                // 设置定位的数据库路径
                webView.getSettings().setGeolocationDatabasePath(databasePath);
            }
        }

        // Downloads are not handled in the WebView; the URL is handed to any app that can view it,
        // and a failure to start one is only printed.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                LogMgr.d(LOG_TAG, "onDownloadStart:" + url);

                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        // The interface gets this fragment both as window and as callback, plus the page source
        // and shareListener, so setPageSource must run before this point.
        jsInterface = new KwJavaScriptInterfaceEx(this, this);
        jsInterface.setPsrc(pageSource);
        jsInterface.setLoadObserver(this);
        jsInterface.shareControl = shareListener;

        // On API 18 and below the bridge object named "searchBoxJavaBridge_" is removed before the
        // page's own interface is added.
        if (Build.VERSION.SDK_INT <= 18) { // 防止 Webview 系统中存在的安全风险。
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        // The name "KuwoInterface" is the one the injected share script in onPageFinished calls
        // through window.KuwoInterface.
        webView.addJavascriptInterface(jsInterface, "KuwoInterface");

        // 加载View
        loadingView = contentView.findViewById(R.id.web_loading);
        if (loadingView != null) {
            ProgressBar pDialog = (ProgressBar) loadingView.findViewById(R.id.pb_progress);
            // Takes the drawable from MainActivity.getInstance(), so that activity instance must
            // exist when this view is built.
            pDialog.setIndeterminateDrawable(MainActivity.getInstance().getResources().getDrawable(R.drawable.kwjx_loading));
            pDialog.setIndeterminate(true);
        }

        tipView = (KwTipView) contentView.findViewById(R.id.kw_tip_view);
        tipView.setOnButtonClickListener(this);
        // 此处进行网络判断，如果无网或仅wifi可用则显示异常界面；否则加载页面

        webView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (!NetworkStateUtil.isConnected()) {
                            showNetworkError();
                        } else {
                            if (NetworkStateUtil.isAuditionWifiOnly()) {
                                updateNetworkTip(true);
                            } else {
                                loadPageUrl((String) null);
                            }
                        }
                        if (null != webView) {
                            webView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });

        // Only installed when the close button is shown.
        if (showCloseButton) {// 跟web页面触摸事件冲突处理
            webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (getActivity() == null || WebPayFragment.this.isDetached()) {
                        return false;
                    }

                    // While a finger is down the parent may not steal the gesture; ACTION_UP
                    // releases it, and returning false lets the WebView still handle every event.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        contentView.requestDisallowInterceptTouchEvent(false);
                    } else {
                        contentView.requestDisallowInterceptTouchEvent(true);
                    }

                    return false;
                }
            });
        }
        this.contentView = contentView;
        return contentView;
    }

    @Override
    public void onPageStart() {
        super.onPageStart();

        if (returnFromWeixin) {
            closeFragment();
        }
        if (needReload) {
            webView.reload();
        }

        if (showCloseButton) {
            FragmentControl.getInstance().onReset();
        }
        try {
            // WebView.onResume is looked up and invoked by reflection; any failure is only printed
            // and the page stays as it is.
            Method m = webView.getClass().getMethod("onResume");
            m.invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPageStop() {
        super.onPageStop();
        try {
            // Counterpart of the reflective onResume in onPageStart.
            Method m = webView.getClass().getMethod("onPause");
            m.invoke(webView, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Releases the JavaScript interface before the WebView so the page can no longer call into it,
     * then detaches the WebView from its parent before destroy().
     */
    @Override
    public void onDestroy() {
        loadingView = null;

        if (jsInterface != null) {
            jsInterface.Releace();
            jsInterface = null;
        }
        if (webView != null) {
            try {
                webView.setLayerType(View.LAYER_TYPE_NONE, null);
            } catch (Throwable throwable) {
                ;
            }
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

        // Signals OBSERVER_GLGIFT observers with true, reversing the false sent from onCreate.
        ObserverManager.asyncNotify(ObserverType.OBSERVER_GLGIFT, new ObserverManager.ObserverCallback<ToggleCallback2>() {
            @Override
            public void call() {
                observer.onToggled(true);
            }
        });
        super.onDestroy();
    }

    /**
     * WebWindow accessors that let the JavaScript interface reach the hosting activity and the
     * live WebView, which is null after onDestroy.
     */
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
        // Both the stored title and the title bar text are updated inside the asyncRun callback
        // rather than on the caller's stack.
        ObserverManager.asyncRun(new ObserverManager.Callback2() {
            @Override
            public void call() {
                setPageTitle(title);
                titleBar.setMainTitle(title);
            }
        });

    }

    @Override
    public void onLoadError() {

        // The error tip is shown from the asyncRun callback, not directly from the caller.
        ObserverManager.asyncRun(new ObserverManager.Callback2() {
            @Override
            public void call() {
                showNetworkError();
            }
        });

    }

    /**
     * Only the exact, case-sensitive command "hideloading" is acted on; anything else is ignored.
     */
    @Override
    public void onWebCommand(String jsMsg) {
        if (TextUtils.isEmpty(jsMsg)) {
            return;
        }
        if ("hideloading".equals(jsMsg)) {
            ObserverManager.asyncRun(new ObserverManager.Callback2() {
                @Override
                public void call() {
                    setLoadingVisible(false);
                }
            });
        }
    }

    /**
     * Silently does nothing before the view is built or after onDestroy cleared loadingView.
     */
    private void setLoadingVisible(boolean visible) {
        if (loadingView == null) {
            return;
        }
        if (!isLoadingEnabled) {// 如果不需要加载进度则隐藏
            loadingView.setVisibility(View.GONE);
            return;
        }
        loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the page and the loading overlay and shows the retry tip, whose top button leads to
     * onTopButtonClick.
     */
    private void showNetworkError() { // 提示网络请求失败
        if (tipView != null) {
            tipView.showTip(R.drawable.net_unavailable, R.string.net_error, -1, R.string.retry_text, -1);
        }
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }

        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }


    /**
     * Called by the JavaScript interface with share data from the page; a null payload is ignored
     * and keeps any earlier shareInfo.
     */
    private KwJavaScriptInterfaceEx.ShareCallback shareListener = new KwJavaScriptInterfaceEx.ShareCallback() {

        @Override
        public void onShare(final LiveInfoResponse savedShareInfo) {
            if (savedShareInfo == null) {
                return;
            }
            shareInfo = savedShareInfo;
            // With sharing enabled the info only gets its missing URL filled in; otherwise the
            // share button is switched on, and only when FeatureFlags.getAppType() returns 1.
            if (shareEnabled) {
                if (TextUtils.isEmpty(shareInfo.getLiveUrl())) {
                    shareInfo.setLiveUrl(url);
                }
            } else {
                if (1 == FeatureFlags.getAppType()) {
                    if (titleBar != null) {
                        titleBar.setCompleteText("分享").setRightPanelClickListener(WebPayFragment.this);
                    }
                    showShareButton = true;
                }
            }
        }

    };

    private Intent createFileChooserIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");

        Intent[] cameraIntents;
        cameraIntents = new Intent[] { createCameraIntent()};

        Intent chooserIntent = createChooserIntent(cameraIntents);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, intent);

        return chooserIntent;
    }

    /**
     * 创建选择器Intent
     */
    private Intent createChooserIntent(Intent... intents) {
        // The intents given here show up as extra entries above the chooser's main target, under
        // the fixed title text.
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "选择要上传的文件");
        return chooserIntent;
    }

    /**
     * Written by every createCameraIntent call and read by both result handlers to find a photo
     * when no data URI comes back.
     */
    private String cameraImagePath;

    /**
     * 创建拍照Intent
     */
    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM);
        // Each capture gets a fresh name from the current time, for example a time of
        // 1700000000000 gives "1700000000000.jpg" inside KwDirs.getDir(9).
        cameraImagePath = KwDirs.getDir(9) + File.separator + System.currentTimeMillis() + ".jpg";

        // The camera writes into that file through a FileProvider URI, which is why the result
        // handlers check the file rather than the returned intent.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProviderUtils.getUriForFile(KuwoLiveSdk.getContext(),new File(cameraImagePath)));
        return cameraIntent;
    }

    /**
     * 创建视频录制Intent
     */
    private Intent createVideoIntent() {
        Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        return videoIntent;
    }

    /**
     * 创建音频录制Intent
     */
    private Intent createSoundIntent() {
        Intent soundIntent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        return soundIntent;
    }

    /**
     * 启动文件选择器
     */
    private void startFileChooser(Intent intent) {
        // If no activity handles the first intent, a freshly built chooser is tried once, and a
        // second failure only shows a toast.
        try {
            startActivityForResult(intent, FILE_CHOOSER_REQUEST_CODE);

        } catch (ActivityNotFoundException e) {
            // 如果chooser失败，再尝试启动一次
            try {
                // Marks the fallback launch so a later cancel from it is not passed to the page.
                isChooserFallback = true;
                Intent fallbackIntent = createFileChooserIntent();
                startActivityForResult(fallbackIntent, FILE_CHOOSER_REQUEST_CODE);
            } catch (ActivityNotFoundException fallbackException) {
                ToastUtil2.showToast("上传文件失败");
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent intent) {
        // Both upload callbacks share FILE_CHOOSER_REQUEST_CODE; a result with neither callback
        // set is dropped.
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            // 检查是否有任何回调接口
            if (fileUploadCallback == null && filePathCallback == null) {
                return; // 如果没有回调接口，直接返回
            }

            // 处理用户取消选择的情况
            if (resultCode == Activity.RESULT_CANCELED && isChooserFallback) {
                // 降级启动后用户取消，不回调给Web
                isChooserFallback = false;
                return;
            }

            // The newer multi-file callback is served first; the single-Uri callback only when the
            // newer one is absent.
            if (filePathCallback != null){
                handleFileChooserResult(requestCode, resultCode, intent);
            } else if (fileUploadCallback != null) {
                Uri result = null;

                if (intent != null && resultCode == Activity.RESULT_OK) {
                    result = intent.getData();
                }

                // 如果是拍照，需要自己构建Uri
                if (result == null && resultCode == Activity.RESULT_OK) {
                    // 尝试获取拍照结果
                    File imageFile = new File(cameraImagePath);
                    if (imageFile.exists()) {
                        result = Uri.fromFile(imageFile);
                        // 通知媒体扫描器更新
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result);
                        getActivity().sendBroadcast(mediaScanIntent);
                    }
                }

                // Delivers null on cancel or when nothing was found, then clears the callback so
                // it is called only once.
                fileUploadCallback.onReceiveValue(result);
                fileUploadCallback = null;
                isChooserFallback = false;
            }
        }else if (requestCode == 29){
            if(jsInterface != null){
                ObserverManager.asyncRunDelayed(500, new ObserverManager.Callback2() {
                    @Override
                    public void call() {
                        jsInterface.getGPSLocation();
                    }
                });
            }
        }
    }

    /**
     * 处理文件选择结果
     */
    private void handleFileChooserResult(final int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILE_CHOOSER_REQUEST_CODE && filePathCallback != null) {
            Uri result = null;

            if (intent != null && resultCode == Activity.RESULT_OK) {
                result = intent.getData();
            }

            // 如果是拍照，需要自己构建Uri
            if (result == null && resultCode == Activity.RESULT_OK) {
                // 尝试获取拍照结果
                File imageFile = new File(cameraImagePath);
                if (imageFile.exists()) {
                    result = Uri.fromFile(imageFile);
                    // 通知媒体扫描器更新
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result);
                    getActivity().sendBroadcast(mediaScanIntent);
                }
            }

            // The page receives a one-element array on success and null otherwise, including
            // cancel.
            Uri[] uris = null;
            if (result != null) {
                uris = new Uri[]{result};
            }

            filePathCallback.onReceiveValue(uris);
            filePathCallback = null;
            isChooserFallback = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes the page; menu is swallowed when the close button is shown; other
        // keys reach the base class after hidePayPopup.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeFragment();
            return true;
        } else if (this.showCloseButton && keyCode == KeyEvent.KEYCODE_MENU) { // 不处理菜单键逻辑
            return true;
        }
        hidePayPopup();
        return super.onKeyDown(keyCode, event);
    }

    class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Empty URLs go straight to the default handling.
            if (TextUtils.isEmpty(url)) { // 如果url为空
                return super.shouldOverrideUrlLoading(view, url);
            }
            // Only with payEnabled: pay URLs may get a Referer reload, and payment schemes are
            // blocked when their app is missing, with checkWeChatInstalled showing its own toast.
            if(payEnabled){
                addWeChatReferer(view, url);
                if (url.startsWith("weixin://") && !checkWeChatInstalled()) {
                    // 如果是跳转到微信但是手机没装微信就不进行跳转
                    return true;
                }
                if (url.startsWith("alipays://") && !isAlipayInstalled()) {
                    ToastUtil2.showToast("请安装支付宝客户端进行支付");
                    // 如果是跳转到alipay但是手机没装支付宝就不进行跳转
                    return true;
                }
            }
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if ("TEL".equalsIgnoreCase(scheme)// 其他app跳转
                    || "TAOBAO".equalsIgnoreCase(scheme)// 其他app跳转
                    || "openApp.jdMobile".equalsIgnoreCase(scheme)// 其他app跳转
                    || (payEnabled && (url.startsWith("weixin://") || url.startsWith("alipays://")))) {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // If no installed app resolves the intent, control falls through to the default
                // handling below instead of starting anything.
                ComponentName info = intent.resolveActivity(getActivity().getPackageManager());
                if (info != null) { // 如果有应用支持此schema
                    // Remembering the hand-off lets onPageStart close this page when the user
                    // comes back.
                    if (url.startsWith("weixin://")) {
                        returnFromWeixin = true;
                    }
                    startActivity(intent);
                    return true;
                }
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            setLoadingVisible(false); // 隐藏进度

            // -10 is the WebView code for an unsupported scheme: the URL is offered to other apps
            // and, when that works, no error tip or log is produced.
            if (errorCode == -10) { // 不支持的scheme，交给外部应用处理
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(failingUrl));
                    startActivity(intent);
                    return;
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                showNetworkError(); // 显示
            }
            // Reached for every other error and for a -10 whose external launch threw.
            LogMgr.d(LOG_TAG, "网页加载错误：错误码：" + errorCode + "错误描述："
                    + description + "错误网址：" + failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogMgr.d(LOG_TAG, "onPageStarted:" + url);

            // 显示进度，并根据网络状态更新提示
            setLoadingVisible(true);

            // Each page start also re-evaluates wifi-only mode, so a page started while it is on
            // is replaced by the tip.
            if (NetworkStateUtil.isAuditionWifiOnly()) {
                updateNetworkTip(true);
            } else {
                updateNetworkTip(false);
            }

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogMgr.d(LOG_TAG, "onPageFinished:" + url);
            setLoadingVisible(false); // 隐藏进度

            super.onPageFinished(view, url);

            // The injected script defines getFirstImg, which walks all img tags, uses data-src
            // when src is an inline data:image, and returns the first non-empty source with width
            // above zero, else a fixed default; the whole script runs inside try/catch.
            if (view != null) {
                if (shareEnabled) {
                    String jsHost = "window.KuwoInterface.jsSetShareInfo"; // 设置分享信息
                    String paramTitle = "document.title";// 标题
                    String paramImage = "getFirstImg()";//图片
                    StringBuilder sb = new StringBuilder();
                    sb.append("javascript:");
                    sb.append("try{");

                    sb.append("var getFirstImg = function(){\n");
                    sb.append("var imgs = document.getElementsByTagName('img');");
                    sb.append("var result = \"http://img.example/live/edit/focuspng/1492153351277_84.png\";");
                    sb.append("for(var i=0; i<imgs.length; i++){");
                    sb.append("var src =  imgs[i].src;");
                    sb.append("if(src.indexOf(\"data:image\") > -1){");
                    sb.append("   src = imgs[i].getAttribute(\"data-src\");");
                    sb.append("}");
                    sb.append("var srcWidth =  imgs[i].width;");
                    sb.append("if(src != \"\" && srcWidth>0){");
                    sb.append("result = src;");
                    sb.append("break;");
                    sb.append("}");
                    sb.append("}");
                    sb.append("return result;");
                    sb.append("};");

                    // Produces
                    // "window.KuwoInterface.jsSetShareInfo(document.title,getFirstImg());",
                    // sending the title and chosen image back through the bridge.
                    sb.append(String.format("%s(%s,%s);", jsHost, paramTitle,
                            paramImage));
                    sb.append("}catch(e){}");

                    view.loadUrl(sb.toString());
                }
            }
        }

    }

    /**
     * Handles title updates, file choosing for all WebView generations and the geolocation prompt.
     */
    class KwWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            LogMgr.d(LOG_TAG, "onProgressChanged:" + newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // An empty page title falls back to the one set through setPageTitle or
            // setTitle_WebWindow.
            if (!hideTitleBar) {
                if (!TextUtils.isEmpty(title)) {
                    titleBar.setMainTitle(title);
                } else {
                    titleBar.setMainTitle(WebPayFragment.this.title);
                }
            }
        }

        // openFileChooser for Android 4.1
        public void openFileChooser( ValueCallback<Uri> callback, String acceptType, String capture){
            // All three legacy overloads store the single-Uri callback and launch the same chooser
            // built by createFileChooserIntent.
            fileUploadCallback = callback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startFileChooser(createFileChooserIntent());
        }

        // openFileChooser for Android 3.0
        public void openFileChooser( ValueCallback<Uri> callback, String acceptType){
            fileUploadCallback = callback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startFileChooser(createFileChooserIntent());
        }

        // openFileChooser for Android < 3.0
        public void openFileChooser( ValueCallback<Uri> callback){
            fileUploadCallback = callback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startFileChooser(createFileChooserIntent());
        }

        /**
         * The prompt is answered through AlertDialogs.askLocation, which receives the callback for
         * this origin.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // 询问用户是否同意当前页面使用定位功能
            AlertDialogs.askLocation(getActivity(), origin, callback);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // 保存回调
            WebPayFragment.this.filePathCallback = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");

            // 启动文件选择器
            startFileChooser(createFileChooserIntent());

            return true;
        }
    }
    /**
     * Single-Uri callback of the legacy openFileChooser path; cleared after each answer in
     * onActivityResult.
     */
    public ValueCallback<Uri> fileUploadCallback;
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Request code shared by every file-chooser launch and checked in onActivityResult.
     */
    public static final int FILE_CHOOSER_REQUEST_CODE = 1011;

    @Override
    public void setResume_Reload(boolean reload) {
        this.needReload = reload;
    }


    /**
     * Only on API 17: when accessibility is on, the manager's hidden setState(int) is invoked with
     * 0 by reflection, and any failure is ignored.
     */
    private void disableAccessibilityHack() {
        /**
         * 4.2 has accessibility open on. (4.2设备默认开启了系统辅助功能)
         */
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Context context = getActivity();

            if (context != null) {
                try {
                    AccessibilityManager manager = (AccessibilityManager) context
                            .getSystemService(Context.ACCESSIBILITY_SERVICE);
                    if (manager == null || !manager.isEnabled()) {
                        return;
                    }
                    Method setState = manager.getClass().getDeclaredMethod(
                            "setState", int.class);
                    setState.setAccessible(true);
                    setState.invoke(manager, 0);
                } catch (Exception e) {
                    ;
                }
            }
        }
    }

    /**
     * True only between a fallback chooser launch and the next delivered or cancelled result.
     */
    private boolean isChooserFallback;

    /**
     * The two-argument overload reports login state to the page as "1" or "0"; the three-argument
     * one only reports successful profile refreshes as "1".
     */
    private ActivityListenerAdapter loginObserver = new ActivityListenerAdapter() {	//登录退出回调
        @Override
        public void onUserLoaded(boolean status, UserInfo2 userInfo) {
            if (jsInterface != null) {
                if (status) {
                    jsInterface.refreshWebLoginMsg("1");
                } else {
                    jsInterface.refreshWebLoginMsg("0");
                }
            }
        }

        @Override
        public void onUserLoaded(boolean status, UserInfo2 userInfo, String msg) { // 用户信息更新成功
            if (jsInterface != null) {
                if (status) {
                    jsInterface.refreshMyInfoMsg("1");
                }
            }
        }
    };

    /**
     * Every JSON message on OBSERVER_JAVASCRIPT is forwarded to this page's interface, whichever
     * page it was meant for.
     */
    private LiveCallback jsObserver = new StreamCallbackAdapter() {
        @Override
        public void onJson(JSONObject message) {
            if (jsInterface == null) {
                return;
            }
            jsInterface.sendSystemMsgToH5(message);
            // 暂时没有好的方法判断这条消息去哪一个webview，先用这个笨方法顶着。

        }
    };

    /**
     * 显示分享的弹窗
     */
    private void showSharePopup() {
        // The popup is built once from the shareInfo present at that time and reused afterwards,
        // even if onShare later supplies new data.
        if (sharePopup == null) {
            if (shareInfo == null) {
                ToastUtil2.showToast("分享数据为空");
                return;
            }
            Context context = getContext();
            if (context == null) {
                return;
            }
            sharePopup = new SharePopup(LayoutInflater.from(context), shareInfo, "webview", SharePopup.THEME_ALT, context);
        }
        // 显示窗口
        sharePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    public void hidePayPopup() {
        // No pay panel of the program stands behind a web pay page (the host's pay screen is started
        // through NMKuwoLive.OnClickRechargeListener and closes itself), so there is nothing to hide.
    }

    /**
     * 微信需要网站设置referer才能支付
     * @param webView
     * @param url
     */
    public void addWeChatReferer(WebView webView, String url) {
        // Only URLs containing "wx.tenpay.com" are touched; when the live module supplies a
        // non-empty referer, the URL is loaded again with a Referer header, and
        // shouldOverrideUrlLoading continues its own checks afterwards.
        if (url.contains("wx.tenpay.com")) {
            // 添加Referer头才可以调用微信支付
            String referer = "";
            LabeledValue value = Modules.getLiveModule().getPayReferer();
            if (value != null) {
                referer = value.getValue();
            }
            if (StringUtils.isNotEmpty(referer)) {
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", referer);
                webView.loadUrl(url, extraHeaders);
            }
        }
    }

    /**
     * 检查微信客户端是否安装
     * @return true，安装；false，未安装
     */
    public boolean checkWeChatInstalled(){
        String packageName = "com.tencent.mm";
        // A missing package info counts as not installed and shows the install toast before
        // returning false.
        PackageInfo info = PackageInfoUtils.getPackageInfo(packageName);
        if(info != null){
            return true;
        } else {
            ToastUtil2.showToast("请安装微信客户端进行支付");
            return false;
        }
    }


    /**
     * 检查支付宝客户端是否安装
     * @return true，安装；false，未安装
     */
    public static boolean isAlipayInstalled(){
        boolean installed = false;
        // Counts as installed when any activity resolves a VIEW intent with the alipays scheme,
        // using the SDK context rather than an activity.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(KuwoLiveSdk.getContext().getPackageManager());
        if(componentName != null){
            installed = true;
        }
        return installed;
    }

}
