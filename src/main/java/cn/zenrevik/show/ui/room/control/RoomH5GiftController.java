/*
 * Plays gift animations by loading an H5 page into a WebViewJS held as the first child of the
 * webview_gift_container frame. The constructor marks the controller unavailable when the SDK
 * check fails or the configured URL is empty. Otherwise it restores the saved on/off choice,
 * switching animation off once on low-spec devices. openAnimator adds a fresh web view and loads
 * the URL three seconds later through delayLoadRunnable; closeAnimator hides the container and has
 * releaseWebView tear the view down. Both save the choice and tell RoomNotifier whether animation
 * is off, and the other methods reach the web view only through container.getChildAt(0).
 */
package cn.zenrevik.show.ui.room.control;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.config.AppConfig2;
import cn.zenrevik.show.base.constants.DeviceModels;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.observer.MessageHost;
import cn.zenrevik.show.mod.response.RoomNotifier;
import cn.zenrevik.show.ui.user.util.LiveRoomPrefs;
import cn.zenrevik.show.ui.view.WebViewJS;

/**
 * 使用h5制作的礼物动画控制器
 */
public class RoomH5GiftController implements GiftController{
    private static final String TAG = "RoomH5GiftController";
    private static final String ANIMATOR_OPEN_KEY = "h5_gift_animator_isopen";
    private static final String FIRST_KEY = "h5_gift_first";

    /**
     * True while a web view is meant to show animations; openAnimator and closeAnimator persist it
     * under ANIMATOR_OPEN_KEY.
     */
    private boolean animatorOpen;
    private boolean fullScreen;
    private View rootView;
    private FrameLayout container;
    private Context context;
    /**
     * False when the SDK or URL check in the constructor failed; then handler and prefs stay null,
     * and after the SDK check so do context and container.
     */
    private boolean available;
    private MessageHost messageHost;
    private boolean useGpu;
    private LiveRoomPrefs prefs;
    private int layoutType;
    private String h5Url;
    private Handler handler;
    private View.OnClickListener externalClickListener;

    // 开关动画和清除动画按钮的点击处理
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // The open button toggles the animator; the clear button asks the page to clear its
            // running animations, but only while the animator is open and a web view is attached.
            if (id == R.id.btn_h5_gift_animator_open) {
                if (animatorOpen) {
                    closeAnimator();
                } else {
                    openAnimator();
                }
            } else if (id == R.id.btn_h5_gift_animator_clear) {
                WebViewJS webView = (WebViewJS) container.getChildAt(0);
                if (webView != null && animatorOpen) {
                    webView.getJsInterface().h5GiftClear();
                }
            }
        }
    };

    public RoomH5GiftController(Context context, View rootView, boolean fullScreen, MessageHost messageHost, int layoutType) {
        // An unsupported SDK returns before any other field is set.
        if(isSdkNotSupported()){
            available = false;
            return;
        }
        this.context = context;
        this.rootView = rootView;
        this.fullScreen = fullScreen;
        this.layoutType = layoutType;
        initContainer();

        h5Url = AppConfig2.h5Gift;
        LogMgr.d(TAG, "mH5GiftUrl = " + h5Url);
        if(!StringUtils.isNotEmpty(h5Url)){
            available = false;
            return;
        }
        this.messageHost = messageHost;
        useGpu = isGpuSupported();
        available = true;
        handler = new Handler();

        prefs = new LiveRoomPrefs(context);
        animatorOpen = prefs.getBoolean(ANIMATOR_OPEN_KEY, true);
        // The flag sent is true when animation is off; it is sent again below once the final state
        // is decided.
        RoomNotifier.notifyJavaScriptBool(!animatorOpen);
        // On a low-spec device's first run, animation is switched off and saved as off, so later
        // runs start closed until the user reopens it. Once FIRST_KEY is false, a saved choice of
        // on opens normally.
        if(animatorOpen){
            //如果开启则检查机型.
            if(isLowSpec()){
                //低配机型首次默认关闭动效
                if(prefs.getBoolean(FIRST_KEY, true)){
                    animatorOpen = false;
                    container.setVisibility(View.GONE);
                    prefs.putBoolean(FIRST_KEY, false);
                    //记录关闭
                    prefs.putBoolean(ANIMATOR_OPEN_KEY, false);
                    RoomNotifier.notifyJavaScriptBool(true);
                }else{
                    openAnimator();
                }
            }else{
                openAnimator();
            }
        }else{
            RoomNotifier.notifyJavaScriptBool(true);
        }
    }

    /**
     * 低于4.4,或4.4但不是4.4.4时不支持
     * @return
     */
    private boolean isSdkNotSupported() {
        // Example: API 19 with release "4.4.2" is unsupported, while API 19 with "4.4.4" and any
        // API above 19 are supported.
        final int sdkInt = Build.VERSION.SDK_INT;
        LogMgr.d(TAG, "isSDKNotSupport: sdkInt = " + sdkInt);
        boolean notSupport = false;
        if(sdkInt < 19){
            //4.4以下
            notSupport = true;
        }else if(sdkInt == 19){
            //4.4检查是哪个版本
            String release = Build.VERSION.RELEASE;
            LogMgr.d(TAG, "isSDKNotSupport: release = " + release);
            notSupport = !release.equalsIgnoreCase("4.4.4");
        }

        return notSupport;
    }

    private void initContainer() {
        container = (FrameLayout) rootView.findViewById(R.id.webview_gift_container);
        if(layoutType != 1){
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) container.getLayoutParams();
            // Only when layoutType is not 1, the height becomes the screen's short side divided by
            // 1.3333334, about three quarters of it: a 1080 px short side gives 810 px.
            rlp.height = (int) (DeviceInfo.getScreenShortSide()/1.3333334f);
            container.setLayoutParams(rlp);
        }
    }

    private WebViewJS createWebView(){
        WebViewJS webView = new WebViewJS(context);
        webView.setMessageHostAndAttachMessageIfNeed(messageHost);
        webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        configureWebView(webView);

        // Clears the WebView cache including disk files, so each new view fetches the page again.
        webView.clearCache(true);

        // Device models not in the GPU list render this view in software instead of on a hardware
        // layer.
        if(!useGpu){
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        if(externalClickListener != null){
            webView.setOnClickListener(externalClickListener);
        }
        webView.setH5ConsumeEvent(false);

        return webView;
    }

    /**
     * Stores the listener for web views created later, and also applies it to the current one if
     * present.
     */
    public void setClickListener(View.OnClickListener listener){
        externalClickListener = listener;
        if(container != null){
            WebViewJS webView = (WebViewJS) container.getChildAt(0);
            if(webView != null){
                webView.setOnClickListener(listener);
            }
        }
    }

    private void configureWebView(WebView webView) {
        final WebSettings settings = webView.getSettings();
        webView.setWebViewClient(new GiftWebViewClient());
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    private boolean isGpuSupported(){
        final String[] uses = DeviceModels.getGpuModels();
        int length = uses.length;
        // An empty model list or an empty device model means no GPU use; otherwise the model must
        // equal a listed one, ignoring case.
        if(length <= 0){
            return false;
        }
        String model = DeviceInfo.getModel();
        LogMgr.d(TAG, "isUseGPU model = " + model);
        if(TextUtils.isEmpty(model)){
            return false;
        }
        for (int i = 0; i < length; i++) {
            if(model.equalsIgnoreCase(uses[i])){
                return true;
            }
        }
        return false;
    }

    private boolean isLowSpec() {
        return isRamLower()||isCpuLower() ;
    }

    private boolean isCpuLower() {
        final String[] numbers = DeviceModels.getLowCpuHardware();
        int length = numbers.length;
        // Same matching as isGpuSupported, but against the low-CPU hardware list and the device
        // hardware name.
        if(length <= 0){
            return false;
        }
        String model = DeviceInfo.getHardware();
        LogMgr.d(TAG, "isCPULower hardware = " + model);
        if(TextUtils.isEmpty(model)){
            return false;
        }
        for (int i = 0; i < length; i++) {
            if(model.equalsIgnoreCase(numbers[i])){
                return true;
            }
        }
        return false;
    }

    /**
     * 1024mb 认为是低内存
     * @return
     */
    private boolean isRamLower() {
        long totalRam = DeviceInfo.totalMemoryMb;
        LogMgr.d(TAG, "isRAMLower totalRam = " + totalRam);
        // A total of 0 is treated as unknown and not low; 1024 MB or less counts as low, so 1024
        // is low and 1025 is not.
        return totalRam != 0 && totalRam <= 1024;
    }

    public void release(){
        releaseWebView();
    }

    /**
     * 切换gift控件的显示区域
     * @param atBottom
     */
    public void layoutAtBottom(boolean atBottom) {
        if(container == null) return;
        // Builds fresh params with the same height as initContainer but regardless of layoutType,
        // dropping any earlier rules. The new params either pin the container to the parent bottom
        // or place it below live_top_layout.
        int height = (int) (DeviceInfo.getScreenShortSide() / 1.3333334f);
        RelativeLayout.LayoutParams mLParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        if(atBottom){
            mLParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }else{
            mLParams.addRule(RelativeLayout.BELOW, R.id.live_top_layout);
        }
        container.setLayoutParams(mLParams);
    }

    @Override
    public boolean isAvailable() {
        return available;
    }

    @Override
    public void toggleAnimator() {
        if(animatorOpen){
            closeAnimator();
        }else{
            openAnimator();
        }
    }

    @Override
    public boolean isAnimatorOpen() {
        return animatorOpen;
    }

    /**
     * Does nothing when the controller is unavailable or the animator is closed, so the container
     * is only touched in the open, available state.
     */
    public void clearIfActive(){
        if(available){
            if(animatorOpen){
                clearAnimation();
            }
        }
    }

    /** The play fragments' name for clearing the running animation when a room is entered. */
    public void reset() {
        clearIfActive();
    }
    @Override
    public void clearAnimation() {
        // Acts only if a web view is attached and the animator is open.
        WebViewJS webView = (WebViewJS) container.getChildAt(0);
        if(webView != null){
            if(animatorOpen){
                webView.getJsInterface().h5GiftClear();
            }
        }
    }

    private void openAnimator() {
        // The delayed load finds the web view as the container's first child when it runs 3000 ms
        // later; a close before then cancels it in releaseWebView.
        animatorOpen = true;
        WebViewJS webView = createWebView();
        container.addView(webView);
        handler.postDelayed(delayLoadRunnable, 3*1000);
        container.setVisibility(View.VISIBLE);
        //记住用户开启动画效果.
        prefs.putBoolean(ANIMATOR_OPEN_KEY, true);
        RoomNotifier.notifyJavaScriptBool(false);
        LogMgr.d(TAG, "openH5GiftAnimator:");
    }

    private Runnable delayLoadRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads the child at run time, so a view removed in the meantime is not loaded.
            WebViewJS webView = (WebViewJS) container.getChildAt(0);

            LogMgr.d(TAG, "mDelayLoadUrlRunnale: webViewJS = " + webView);

            if(webView != null){
                webView.loadUrl(h5Url);
            }
        }
    };

    private void releaseWebView() {
        if(container == null) return;
        // The pending load is removed first so it cannot run against a destroyed view. The web
        // view is then stopped, paused, released, detached from its client and destroyed, and only
        // then dropped from the container.
        if(handler != null) handler.removeCallbacks(delayLoadRunnable);
        WebViewJS webView = (WebViewJS) container.getChildAt(0);
        if(webView != null){
            webView.stopLoading();
            webView.onPause();
            webView.releaseWebView();
            webView.removeAllViews();
            webView.setWebViewClient(null);
            webView.destroy();
            container.removeAllViews();
        }
    }

    private void closeAnimator() {
        // Hides the container before tearing down the web view, and saves the choice so the next
        // room starts closed.
        animatorOpen = false;
        container.setVisibility(View.GONE);
        releaseWebView();
        //记住用户关闭动画效果.
        prefs.putBoolean(ANIMATOR_OPEN_KEY, false);
        RoomNotifier.notifyJavaScriptBool(true);
        LogMgr.d(TAG, "closeH5GiftAnimator:");
    }

    private class GiftWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogMgr.d(TAG, "shouldOverrideUrlLoading: url = " + url);
            //拦截所有的链接,只在内部加载礼物页同域的链接.
            String host = Uri.parse(url).getHost();
            // Links on the same host as h5Url, compared ignoring case, load inside this view.
            // Other links open in an external activity when one can handle them and are dropped
            // otherwise. Returning true stops the WebView from loading the link on its own in
            // every case.
            if (host != null && host.equalsIgnoreCase(Uri.parse(h5Url).getHost())) {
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

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            LogMgr.d(TAG, "onReceivedError: errorCode = " + errorCode + " description = " + description);
            //出错时隐藏container
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any load error hides the whole container but leaves animatorOpen unchanged, so the
            // toggle still reads as open.
            container.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            // Only a failing main-frame response hides the container; failed sub-resources such as
            // images leave it shown.
            LogMgr.d(TAG, "onReceivedHttpError: request = " + request + " errorResponse = " + errorResponse);
            //请求错误
            if(request.isForMainFrame()){
                container.setVisibility(View.GONE);
            }
        }
    }
}
