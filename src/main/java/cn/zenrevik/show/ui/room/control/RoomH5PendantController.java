/*
 * Runs the H5 pendants and web dialogs of a room view. Commands arrive through h5Callback, which
 * is registered with the message host in the constructor. They lead to four kinds of views: tagged
 * dialog webviews stacked in a placeholder, a paged banner of webviews backed by pendantItems, two
 * single-webview slots (types 4 and 16) inflated from ViewStubs, and a fly-screen webview
 * configured from setRoomH5Data. A hidden, zero-size listen webview is added to the root at
 * construction and reloaded by reset. destroy() tears the webviews down and sets destroyed, after
 * which the init and setRoomH5Data paths return early.
 */
package cn.zenrevik.show.ui.room.control;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.config.AppConfig2;
import cn.zenrevik.show.base.model.BannerInfo;
import cn.zenrevik.show.base.model.BannerListResponse;
import cn.zenrevik.show.base.utils.CollectionUtils;
import cn.zenrevik.show.base.utils.DeviceInfo;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.callback.LiveCallback;
import cn.zenrevik.show.listener.StreamCallbackAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.HostMessageDispatcher;
import cn.zenrevik.show.observer.MessageHost;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.mod.response.RoomNotifier;
import cn.zenrevik.show.ui.main.banner.AutoScrollBanner;
import cn.zenrevik.show.ui.view.WebViewJS;
import cn.zenrevik.show.ui.view.common.LoadingView;
import cn.zenrevik.show.ui.view.common.ViewPagerBanner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * h5挂件控制器
 */
public class RoomH5PendantController {
    private String logTag = "RoomH5MoveController";

    /**
     * The same host receives h5Callback and is handed to each WebViewJS created or inflated here
     * through setMessageHostAndAttachMessageIfNeed.
     */
    private MessageHost javascriptObserver;

    private Context context;
    private ViewGroup rootView;  //挂件的根布局

    /**
     * Heights in dp. setPendantSize uses defaultBottomHeight and setPendantHeight uses
     * largeDefaultHeight when given 0. Pager pages use pagerItemHeight, and slots two and three
     * use smallDefaultHeight.
     */
    private static int defaultBottomHeight = 90;
    private static int largeDefaultHeight = 180;
    private static int pagerItemHeight = 160;
    private static int smallDefaultHeight = 60;

    // region view pager
    private PendantPagerAdapter pendantAdapter;
    /**
     * Read by the adapter, the indicators and the page-change listener. It stays null until
     * parseItems first reads a non-empty array.
     */
    private ArrayList<PendantItem> pendantItems;

    /**
     * Seconds taken from the last argument of a banner apply. Only a positive value overrides the
     * AutoScrollBanner interval, for example 5 becomes 5000 ms.
     */
    private int autoScrollDelay = -1;
    private ViewPagerBanner pendantPager;
    private LinearLayout indicatorLayout;
    /**
     * Holds one dot per item in item order, so onPageSelected can pick the dot by item index.
     */
    private List<View> indicatorViews = new ArrayList<>();

    // endregion


    // region js事件区域
    private static final String openDialogTag = "openDialogH5";
    /**
     * Each dialog tag starts with one of these two values; createWebView picks its layout by the
     * value and findWebView matches on it.
     */
    private static final String presentPageTag = "presentH5PageWithUrl";


    /**
     * onPendantShownChanged(true) follows every dialog load and false follows removal of the last
     * dialog through removeWebView. onDragStateChanged follows every setDragging call.
     */
    public interface PendantListener {
        void onPendantShownChanged(boolean shown);

        void onDragStateChanged(boolean dragging);
    }

    /**
     * rootView must be a ViewGroup that contains dialog_h5_placeholder_view. The listen webview is
     * created last and inserted at index 0 of that root.
     */
    public RoomH5PendantController(View rootView, Context context, PendantListener pendantListener, MessageHost mh) {
        this.javascriptObserver = mh;
        HostMessageDispatcher.attachMessage(ObserverType.OBSERVER_JAVASCRIPT, h5Callback, mh);
        this.context = context;
        this.rootView = (ViewGroup) rootView;
        mPlaceholderView = (ViewGroup) rootView.findViewById(R.id.dialog_h5_placeholder_view);
        visibilityListener = pendantListener;
        initListenWebView();
    }

    /**
     * Stays null until initPendantBanner has inflated the banner stub.
     */
    public ViewGroup getPendantRoot() {
        return pendantRoot;
    }

    /** The height the pendants take above the chat list, so the chat can make room for them. */
    public int getPendantHeight() {
        // Reads the measured height, so it is 0 before the first layout of the inflated root as
        // well.
        return pendantRoot == null ? 0 : pendantRoot.getHeight();
    }

    /**
     * Finds the first dialog whose tag matches the key by option or by index, tears its webview
     * down, then unhooks and drops its container from mContainers and the placeholder. The
     * container is read first so it can still be removed after the webview is torn down.
     */
    private void removeWebView(String tag) {
        View retView = findWebView(tag);
        if (retView == null) return;

        View frameContainer = (View) retView.getParent();
        if (retView instanceof WebViewJS) {
            WebViewJS retJs = (WebViewJS) retView;
            retJs.releaseWebView();
            retJs.removeFromParent();
            retJs.removeAllViews();
            retJs.destroy();
        }
        mWebViews.remove(retView);
        frameContainer.setOnClickListener(null);
        mContainers.remove(frameContainer);
        mPlaceholderView.removeView(frameContainer);
        // Only the close of the last dialog reports the pendants hidden; openWebDialog reports
        // them shown after each load.
        if (mWebViews == null || mWebViews.size() == 0) {
            notifyPendantVisibility(false);
        }
    }

    /**
     * The flag gates dragTouchListener. The listener hears every call, even when the value does
     * not change.
     */
    public void setDragging(boolean dragging) {
        this.dragging = dragging;
        if (visibilityListener != null) {
            visibilityListener.onDragStateChanged(dragging);
        }
    }

    /**
     * The flag is read by initFlyScreen, initPendantBanner, initWebviewContainer and
     * setWebviewContainerVisible when they run; setting it does not touch views that already
     * exist.
     */
    public void setPendantHidden(boolean hidden) {
        pendantHidden = hidden;
    }

    // The audio and video rooms call these under their own names.
    public void setDragEnabled(boolean enabled) {
        setDragging(enabled);
    }

    /**
     * This only clears the flag; pendants already hidden or GONE are not made visible by it.
     */
    public void showPendants() {
        setPendantHidden(false);
    }

    /**
     * Counts dialog webviews only; the banner, the slots and the fly screen do not count.
     */
    public boolean isShowing() {
        return hasWebViews();
    }

    /**
     * Maps JS bridge events, delivered through StreamCallbackAdapter methods, onto pendant
     * actions. The log text in each method names the event it handles.
     */
    private LiveCallback h5Callback = new StreamCallbackAdapter() {
        @Override
        public void onStreamPause(final int index) {
            // 隐藏js接口序号与之对应的挂件
            if (pendantWebViewTwo != null && pendantWebViewTwo.getJavaScriptInterfaceIndex() == index &&
                    pendantLayoutTwo != null) {
                pendantRootTwo.setVisibility(View.GONE);
            } else if (pendantWebViewThree != null && pendantWebViewThree.getJavaScriptInterfaceIndex() == index &&
                    pendantLayoutThree != null) {
                pendantRootThree.setVisibility(View.GONE);
            }
        }

        @Override
        public void onRangeChanged(final int type, final int operate, final int id) {
            LogMgr.d(logTag, "changeH5Pendant: type = " + type + " operate = " + operate + " id = " + id);
            // operate 1 reloads the pendant's current url and 2 closes it; any other value is
            // ignored.
            if (operate == 1) {
                changePendant(type, id);
            } else if (operate == 2) {
                closePendant(type, id);
            }
        }

        @Override
        public void onStreamSize(final int width, final int height) {
        }

        @Override
        public void onStreamRetry(final int type) {
            LogMgr.d(logTag, "closeH5Pendant: type = " + type);
            // Types 4 and 16 blank and hide one slot, and type 8 empties the whole banner. Other
            // types do nothing.
            switch (type) {
                case PENDANT_TYPE_TWO:
                    hidePendant(pendantRootTwo, pendantWebViewTwo);
                    break;
                case PENDANT_TYPE_BANNER:
                    clearPendants();
                    break;
                case PENDANT_TYPE_THREE:
                    hidePendant(pendantRootThree, pendantWebViewThree);
                    break;
            }
        }

        @Override
        public void onLabelCount(final int pos, final String id, final int type) {
            LogMgr.d(logTag, "applyH5Pendant: type = " + pos + " url = " + id + " intervalTime = " + type);
            // pos is the pendant type, id carries a url or a JSON array, and type is the
            // auto-scroll interval. An empty payload is dropped here before applyPendant.
            if (TextUtils.isEmpty(id)) return;
            applyPendant(pos, id, type);
        }

        @Override
        public void onLabelChanged(final int pos, final String json) {
            LogMgr.d(logTag, "replaceH5Pendant: type = " + pos + " urlJson = " + json);
            replacePendant(pos, json);
        }

        @Override
        public void onBounds(final String url, final String index, final int topMargin, final int webViewHeight) {
            LogMgr.d(logTag, "presentH5PageWithUrl: index = " + index + " topMarin = " + topMargin + " webviewHeight = " + webViewHeight + " url = " + url);
            // Signals 2 to the JS side before a present-page dialog opens; onPair signals 1 for
            // the open-dialog kind.
            RoomNotifier.notifyJavaScriptIntI(2);
            // topMargin and webViewHeight arrive in createWebView as x and y, in dp.
            openWebDialog(url, index, presentPageTag, topMargin, webViewHeight);
        }

        @Override
        public void onPair(final String url, final String index) {
            LogMgr.d(logTag, "openDialogH5: index = " + index + " url = " + url);
            RoomNotifier.notifyJavaScriptIntI(1);
            // The open-dialog layout ignores x and y, so -1 is passed for both.
            openWebDialog(url, index, openDialogTag, -1, -1);
        }

        @Override
        public void onUrl(final String index) {
            // An empty index shows a toast and closes nothing.
            if (TextUtils.isEmpty(index)) {
                ToastUtil2.showToast("webview弹窗序号不能为空");
                return;
            }
            // Closes the first dialog whose tag starts with "index_" or ends with "_index".
            removeWebView(index);
        }

        @Override
        public void onStreamClose(final int H5Type) {
            LogMgr.d(logTag, "onHuoDongH5Show: H5Type = " + H5Type);
            // Only H5Type 2 or 3 closes the first open-dialog webview; other values only log.
            if (H5Type == 3 || H5Type == 2) {
                removeWebView(openDialogTag);
            }
        }

        @Override
        public void onStreamResize(final int x, final int y) {

        }

        @Override
        public void onStreamState(final int state) {
            // Nothing happens until the fly screen has been inflated. State 1 shows it, and any
            // other state makes it INVISIBLE, which keeps its layout space.
            if (flyScreenRoot != null) {
                if (state == 1) {
                    flyScreenRoot.setVisibility(View.VISIBLE);
                } else {
                    flyScreenRoot.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    // 上下拖动挂件，限制在父布局高度范围内
    View.OnTouchListener dragTouchListener = new View.OnTouchListener() {
        // Moves dragView vertically by the change in raw Y since the last event while dragging is
        // set. A worked case: top 100, bottom 300, lastY 500, rawY 480 gives dy -20, so the view
        // moves to 80..280 and its bottom margin grows by 20.
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            LogMgr.e(logTag, "event.getAction():" + event.getAction());
            LogMgr.e(logTag, "event.getRawY():" + event.getRawY());
            int action = event.getAction();
            // Lifting the finger clears dragging and notifies the listener; the event is not
            // consumed.
            if (action == MotionEvent.ACTION_UP) {
                setDragging(false);
                return false;
            }
            // DOWN only records the start point and then runs the move with dy 0. Actions other
            // than DOWN and MOVE are left to other handlers.
            if (action == MotionEvent.ACTION_DOWN) {
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
            } else if (action != MotionEvent.ACTION_MOVE) {
                return false;
            }
            // Without the dragging flag and a dragView, nothing moves and the touch is not
            // consumed.
            if (!dragging) {
                return false;
            }
            if (dragView == null) {
                return false;
            }
            LogMgr.e(logTag, "lastY:" + lastY);
            int dy = (int) event.getRawY() - lastY;
            int left = dragView.getLeft();
            int bottom = dragView.getBottom() + dy;
            int right = dragView.getRight();
            int top = dragView.getTop() + dy;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dragView.getLayoutParams();
            int rightMargin = layoutParams.rightMargin;
            int bottomMargin = layoutParams.bottomMargin - dy;
            // When the view would rise above the parent it is pinned at top 0 and its margin is
            // left unchanged.
            if (top < 0) {
                bottom = dragView.getHeight();
                bottomMargin = layoutParams.bottomMargin;
                top = 0;
            }
            // Here the bottom is limited to screenHeight, which setPendantHeight caches from the
            // parent.
            if (bottom > screenHeight) {
                bottom = screenHeight;
                top = bottom - dragView.getHeight();
                bottomMargin = layoutParams.bottomMargin;
            }
            LogMgr.e(logTag, "dy:" + dy);
            LogMgr.e(logTag, String.format("l:%s,t:%s,r:%s,b%s", Integer.valueOf(left), Integer.valueOf(top),
                    Integer.valueOf(right), Integer.valueOf(bottom)));
            LogMgr.e(logTag, "bottomMargin:" + bottomMargin);
            // layout() moves the view at once; the margin written into its params is what a later
            // layout pass will use.
            dragView.layout(left, top, right, bottom);
            layoutParams.rightMargin = rightMargin;
            layoutParams.bottomMargin = bottomMargin;
            // The start point is reset after each move so the next MOVE computes its dy from here,
            // not from the DOWN position.
            lastX = (int) event.getRawX();
            lastY = (int) event.getRawY();
            dragView.invalidate();
            return true;
        }
    };


    // region WebView dialog

    private ViewGroup mPlaceholderView;

    /**
     * Checks index and url, with a toast for either one empty, then builds the dialog, loads the
     * url and reports the pendants shown.
     */
    private void openWebDialog(String url, String index, String h5option, int x, int y) {

        if (TextUtils.isEmpty(index)) {
            ToastUtil2.showToast("webview弹窗序号不能为空");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            ToastUtil2.showToast("url地址不能为空");
            return;
        }

        WebView webView = createWebView(index, h5option, x, y);
        if (webView == null) {
            ToastUtil2.showToast(index + "弹窗已经存在");
            return;
        }
        webView.loadUrl(url);
        notifyPendantVisibility(true);
    }

    /**
     * Used only for present-page dialogs. Adds a spinner layer with a 218dp top margin, and on
     * attach starts the spinner and slides the container up from DeviceInfo.screenLongSide to 0.
     * The webview stays invisible until loading reaches 100.
     */
    private void addLoadingView(final WebViewJS webView, final FrameLayout container) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        final FrameLayout loadingLayout = (FrameLayout) inflater.inflate(R.layout.kwjx_room_h5_loading, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = ScreenUtility.dpToPx(218);
        loadingLayout.setLayoutParams(layoutParams);
        container.addView(loadingLayout);
        final LoadingView loadingView = (LoadingView) loadingLayout.findViewById(R.id.lv_loading);
        // The spinner and slide start when the container is added to the attached placeholder and
        // restart on every later reattach; detaching stops the spinner.
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                loadingView.start();
                TranslateAnimation animation = new TranslateAnimation(0, 0, DeviceInfo.screenLongSide, 0);
                animation.setDuration(SHOW_ANIM_DURATION);
                container.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The dim background is set only when the slide ends. Open-dialog
                        // containers get it when they are created.
                        container.setBackgroundColor(context.getResources().getColor(R.color.kw_common_cl_black_alpha_30));
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                loadingView.stop();
            }
        });
        webView.setVisibility(View.INVISIBLE);
        webView.setWebChromeClient(new WebChromeClient() {
            // 加载完成后再显示webview
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                LogMgr.d(logTag, "onProgressChanged: newProgress = " + newProgress);
                // The visibility check makes the reveal happen once, even if 100 is reported
                // again.
                if (newProgress == 100 && webView.getVisibility() != View.VISIBLE) {
                    webView.setVisibility(View.VISIBLE);
                    loadingView.stop();
                    loadingLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Returns the first match in insertion order, or null. Callers pass an option (createWebView,
     * onStreamClose) or an index (onUrl, container tap).
     */
    private View findWebView(String tag) {
        View retView = null;
        if (mWebViews.size() == 0) return null;
        for (WebViewJS frameLayout : mWebViews) {
            String currTag = (String) frameLayout.getTag();
            // The key matches either the option before the underscore or the whole index after it,
            // so index "1" does not match "openDialogH5_12".
            if (currTag.startsWith(tag + "_") || currTag.endsWith("_" + tag)) {
                retView = frameLayout;
                break;
            }
        }
        return retView;
    }

    /**
     * Any dialog of the same option is removed first, so each option has at most one dialog. Each
     * dialog gets a full-size container, option-specific layout params, an "option_index" tag and
     * a tap handler on the container that closes it by index.
     */
    private WebView createWebView(final String index, String h5option, int x, int y) {
        if (findWebView(h5option) != null) {
            removeWebDialog(h5option);
        }
        WebViewJS webView = new WebViewJS(this.context);
        webView.setMessageHostAndAttachMessageIfNeed(javascriptObserver);


        FrameLayout.LayoutParams layoutParams;
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout container = new FrameLayout(this.context);
        ViewGroup.LayoutParams containerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(containerParams);
        // Open dialog: centered, with margins of 89dp top, 18dp at each side and 54dp bottom. The
        // dim background is set at once and there is no loading layer.
        if (openDialogTag.equals(h5option)) {
            layoutParams.topMargin = ScreenUtility.dpToPx(89);
            layoutParams.leftMargin = layoutParams.rightMargin = ScreenUtility.dpToPx(18);
            layoutParams.bottomMargin = ScreenUtility.dpToPx(54);
            layoutParams.gravity = Gravity.CENTER;
            container.setBackgroundColor(this.context.getResources().getColor(R.color.kw_common_cl_black_alpha_30));
        } else if (presentPageTag.equals(h5option)) {
            // With x and y both at most 0, the page starts 115dp below the status bar. x > 0 puts
            // it x dp below the status bar and ignores y. Otherwise a y > 0 gives a
            // bottom-anchored page y dp tall, for example 300 at density 3 gives 900 px.
            if (x <= 0 && y <=0) {
                //从状态栏下方115dp处开始
                layoutParams.topMargin = ScreenUtility.dpToPx(115) + ScreenUtility.getStatusBarHeight(context);
            } else if (x > 0) {
                layoutParams.topMargin = ScreenUtility.dpToPx(x) + ScreenUtility.getStatusBarHeight(context);
            } else if (y > 0) {
                layoutParams.height = (int) (y * DeviceInfo.getDensity());
                layoutParams.gravity = Gravity.BOTTOM;
            }
            addLoadingView(webView, container);
        }
        webView.setLayoutParams(layoutParams);
        // For example "openDialogH5_7"; findWebView and removeWebDialog both match on this format.
        webView.setTag(h5option + "_" + index);// 设置tag的同时设置type
        webView.initWebSettings(true);
        //给进行点击事件
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeWebView(index);
            }
        });
        // Adding the container to the placeholder is what fires the attach listener of
        // addLoadingView when the placeholder is in a window.
        mContainers.add(container);
        container.addView(webView);
        mPlaceholderView.addView(container);
        mWebViews.add(webView);
        return webView;
    }

    /**
     * Each open dialog has its webview here and its container in mContainers; both removal paths
     * drop both entries.
     */
    private List<WebViewJS> mWebViews = new ArrayList<>();
    private List<View> mContainers = new ArrayList<>();

    /**
     * Like removeWebView but matches by substring and sends no visibility update. Its one caller,
     * createWebView, adds a replacement right after.
     */
    private void removeWebDialog(String tag) {
        if (mWebViews.size() < 1) {
            return;
        }

        WebViewJS retView = null;
        for (WebViewJS frameLayout : mWebViews) {
            String currTag = (String) frameLayout.getTag();
            // The option can appear anywhere in the tag, so only the first dialog containing it is
            // removed.
            if (currTag.contains(tag)) {
                retView = frameLayout;
                break;
            }
        }
        if (retView == null) return;

        View frameContainer = (View) retView.getParent();
        retView.releaseWebView();
        retView.removeFromParent();
        retView.removeAllViews();
        retView.destroy();
        mWebViews.remove(retView);
        frameContainer.setOnClickListener(null);
        mContainers.remove(frameContainer);
        mPlaceholderView.removeView(frameContainer);
    }
    // endregion


    // region pendant area
    private int screenHeight = 0;   // 父布局高度

    private ViewGroup pendantRoot;     //pendant的根
    private ViewGroup pendantRootTwo;   //有时候可能有2个pendant
    private ViewGroup pendantRootThree;   //有时候可能有3个pendant
    private FrameLayout pendantLayoutTwo;
    private FrameLayout pendantLayoutThree;
    private WebViewJS pendantWebViewTwo;
    private WebViewJS pendantWebViewThree;

    private View webviewContainerPort;
    /**
     * Null until initFlyScreen inflates the stub; onStreamState then switches it between visible
     * and invisible.
     */
    private View flyScreenRoot;
    private WebViewJS bannerWebView;
    private WebViewJS flyScreenWebView;
    /**
     * Set after the first initFlyScreen call with a non-null view, even when nothing was inflated,
     * and also set by destroy. After that, a later config cannot inflate the fly screen.
     */
    private boolean flyScreenInitialized;
    private BannerListResponse roomH5Data;
    /**
     * Type 12 entries go to bannerConfig and type 1 entries to flyScreenConfig; when several
     * match, the last one wins.
     */
    private BannerInfo bannerConfig;
    private BannerInfo flyScreenConfig;

    private FrameLayout spareLayout;
    private View dragView;
    private boolean dragging;
    private int lastX;
    private int lastY;
    private int spareIndex = 0;
    private int maxPendantHeight = ScreenUtility.dpToPx(85) + DeviceInfo.screenShortSide * 3 / 4;

    private boolean pendantHidden;
    private boolean destroyed;

    /**
     * Length of the slide-in of a present-page dialog, in milliseconds.
     */
    private static final int SHOW_ANIM_DURATION = 250;

    /**
     * Type codes compared with the type arguments of the JS callbacks: 4 for slot two, 8 for the
     * banner pager and 16 for slot three.
     */
    private static final int PENDANT_TYPE_TWO = 4;
    private static final int PENDANT_TYPE_BANNER = 8;
    private static final int PENDANT_TYPE_THREE = 16;

    /**
     * Inflates the fly screen only when it has no webview yet, its config is active at the given
     * time and pendants are not hidden. It starts INVISIBLE until onStreamState(1) arrives.
     */
    private void initFlyScreen(View view, long time) {
        if (flyScreenInitialized) {
            return;
        }
        if (view == null) {
            return;
        }
        if (shouldInflate(flyScreenWebView, flyScreenConfig, time) && !pendantHidden) {
            ViewStub viewStub = (ViewStub) view.findViewById(R.id.fly_screen_webview_stub);
            // When MainActivity has an instance its inflater is used; otherwise the stub keeps its
            // own.
            if (MainActivity.getInstance() != null) {
                viewStub.setLayoutInflater(MainActivity.getInstance().getLayoutInflater());
            }
            viewStub.inflate();
            flyScreenRoot = view.findViewById(R.id.fly_screen_root);
            flyScreenRoot.setVisibility(View.INVISIBLE);
            flyScreenWebView = (WebViewJS) flyScreenRoot.findViewById(R.id.common_web_view);
            flyScreenWebView.setMessageHostAndAttachMessageIfNeed(javascriptObserver);
            flyScreenWebView.initWebSettings(true);
        }
        flyScreenInitialized = true;
    }

    private void movePendantToBack(FrameLayout layout) {
        if (layout != null) {
            pendantRoot.removeView(layout);
            pendantRoot.addView(layout, 0);
            pendantRoot.invalidate();
        }
    }

    /**
     * Ignored after destroy. When the list is null or empty, earlier configs are kept. Otherwise
     * the fly screen is initialized before the loads so a webview inflated in this call loads its
     * url at once. Times compare server time in ms with config seconds.
     */
    public void setRoomH5Data(BannerListResponse data) {
        if (destroyed) {
            return;
        }
        roomH5Data = data;
        if (data != null && !CollectionUtils.isEmpty(data.banners)) {
            for (int i = 0; i < data.banners.size(); i++) {
                BannerInfo info = data.banners.get(i);
                int type = info.type;
                if (type == 1) {
                    flyScreenConfig = info;
                } else if (type == 12) {
                    bannerConfig = info;
                }
            }
            long time = Modules.getRoomMgr().getServerTime();
            initFlyScreen(rootView, time);
            loadBannerIfValid(bannerWebView, bannerConfig, time);
            loadBannerIfValid(flyScreenWebView, flyScreenConfig, time);
        }
    }

    /**
     * Does anything only while pendantHidden is set; otherwise the slot container's visibility is
     * left as it is.
     */
    private void setWebviewContainerVisible(boolean visible) {
        if (pendantHidden) {
            if (webviewContainer != null) {
                if (visible) {
                    webviewContainer.setVisibility(View.VISIBLE);
                } else {
                    webviewContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Loads only when status is 1 and time falls in [startTime, endTime] inclusive. Multiplying by
     * 1000L keeps the seconds-to-ms product in long arithmetic.
     */
    private void loadBannerIfValid(WebViewJS webView, BannerInfo info, long time) {
        if (webView != null && info != null && info.status == 1 && info.startTime * 1000L <= time
                && info.endTime * 1000L >= time) {
            webView.loadUrl(info.url);
        }
    }

    /**
     * Uses the same active-window test as loadBannerIfValid, and also requires that no view exists
     * yet.
     */
    private boolean shouldInflate(View view, BannerInfo info, long time) {
        return view == null && info != null && info.status == 1 && info.startTime * 1000L <= time
                && info.endTime * 1000L >= time;
    }

    /**
     * Banner, fly-screen, slot and listen webviews are destroyed and their fields nulled. Pager
     * pages are only released, and dialog webviews are destroyed and their list cleared. Setting
     * flyScreenInitialized stops initFlyScreen from inflating again.
     */
    public void destroy() {
        destroyed = true;
        destroyWebView(bannerWebView);
        destroyWebView(flyScreenWebView);
        destroyWebView(pendantWebViewTwo);
        destroyWebView(pendantWebViewThree);
        destroyWebView(listenWebView);
        bannerWebView = null;
        flyScreenWebView = null;
        pendantWebViewTwo = null;
        pendantWebViewThree = null;
        listenWebView = null;
        if (pendantAdapter != null) {
            pendantAdapter.releaseWebViews();
        }
        for (WebViewJS webView : mWebViews) {
            webView.releaseWebView();
            webView.removeFromParent();
            webView.removeAllViews();
            webView.destroy();
        }
        mWebViews.clear();
        flyScreenInitialized = true;
    }

    /**
     * Null is ignored; otherwise the same four teardown steps as for dialogs are run.
     */
    private void destroyWebView(WebViewJS webView) {
        if (webView == null) {
            return;
        }
        webView.releaseWebView();
        webView.removeFromParent();
        webView.removeAllViews();
        webView.destroy();
    }

    private void setPendantSize(FrameLayout layout, int height) {
        if (height == 0) {
            height = defaultBottomHeight;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        int newHeight = ScreenUtility.dpToPx(height);
        int diff = params.height - newHeight;
        if (diff > 0) {
            params.bottomMargin += diff;
        }
        params.height = newHeight;
        layout.requestLayout();
    }

    /**
     * Sets the layout's height to the given dp, defaulting to 180 when 0. When it grows,
     * bottomMargin is cut by the growth and floored at 0, for example 150 px to 360 px takes a
     * margin of 300 down to 90, or 100 down to 0. The layout's params must be RelativeLayout
     * params.
     */
    private void setPendantHeight(FrameLayout layout, int height, ViewGroup parent) {
        if (height == 0) {
            height = largeDefaultHeight;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        int newHeight = ScreenUtility.dpToPx(height);
        // Caches the parent height once, falling back to its declared layout height when it is not
        // yet measured.
        if (screenHeight == 0 && parent != null) {
            screenHeight = parent.getHeight();
            if (screenHeight == 0) { //有时候初始化的时候为0
                ViewGroup.LayoutParams lp = parent.getLayoutParams();
                if (lp != null)
                    screenHeight = lp.height;
            }
        }

        int diff = params.height - newHeight;
        if (diff < 0) {
            if (params.bottomMargin + diff > 0) {
                params.bottomMargin += diff;
            } else params.bottomMargin = 0;
        }
        // This is the same params object, so the margin change above is applied in the same layout
        // request.
        layout.getLayoutParams().height = newHeight;
        layout.requestLayout();
    }


    // region 新增同屏h5挂件
    private WebViewJS listenWebView; // js与java交互界面
    /**
     * The last url applied or replaced for each slot; changePendant reloads these.
     */
    private String pendantUrlTwo;
    private String pendantUrlThree;
    /**
     * Container of slots two and three. It is looked up the first time a slot is created, and
     * reset clears it so the next slot creation looks it up again.
     */
    private View webviewContainer;

    /**
     * Nothing is created when the configured url is empty. Otherwise a transparent, zero-size,
     * GONE webview is put at index 0 of the root and loaded.
     */
    private void initListenWebView() {
        String url = AppConfig2.pendentPageUrl;
        LogMgr.d(logTag, "initListenH5: listenUrl = " + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        listenWebView = new WebViewJS(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(0,0);
        listenWebView.setLayoutParams(lp);
        listenWebView.initWebSettings(true);
        listenWebView.setBackgroundColor(context.getResources().getColor(R.color.kw_common_cl_transparent));
        rootView.addView(listenWebView, 0);
        listenWebView.setVisibility(View.GONE);
        loadUrlIfPresent(listenWebView, url);
    }

    /**
     * For the banner, id is a JSON array and type is the interval in seconds. If the first array
     * is empty the root is not inflated, so the next apply tries to initialize again. For slots,
     * the url is remembered, and the slot is inflated on first use and otherwise shown and
     * reloaded.
     */
    private void applyPendant(final int pos, final String id, final int type) {

        switch (pos) {
            case PENDANT_TYPE_BANNER:
                autoScrollDelay = type;
                if (pendantRoot == null) {
                    initPendantBanner(id);
                } else {
                    parseItems(id);
                    refreshPendants();
                }
                break;
            case PENDANT_TYPE_TWO:
                pendantUrlTwo = id;
                if (pendantLayoutTwo == null) {
                    initPendantTwo(id);
                } else {
                    showPendantUrl(id, pendantRootTwo, pendantWebViewTwo);
                }
                break;
            case PENDANT_TYPE_THREE:
                pendantUrlThree = id;
                if (pendantLayoutThree == null) {
                    initPendantThree(id);
                } else {
                    showPendantUrl(id, pendantRootThree, pendantWebViewThree);
                }
                break;
        }

    }

    /**
     * Setting the same adapter again makes ViewPager drop its pages and build them again from
     * pendantItems. An empty list hides the banner root but still resets the pager and dots.
     */
    private void refreshPendants() {
        if (pendantItems == null) return;
        if (pendantItems.size() > 0) {
            pendantRoot.setVisibility(View.VISIBLE);
            pendantPager.setAdapter(pendantAdapter);
            updateIndicators();
            // An offscreen limit equal to the item count keeps every page and its webview alive.
            pendantPager.setOffscreenPageLimit(pendantItems.size());
        } else if (pendantItems.size() == 0) {

            pendantRoot.setVisibility(View.GONE);
            pendantPager.setAdapter(pendantAdapter);
            updateIndicators();
        }
    }

    /**
     * Parses first and inflates only for a non-empty list. It then wires the pager, adapter and
     * dots; the close button appears only while pendants are hidden.
     */
    private void initPendantBanner(final String url) {
        if (destroyed) {
            return;
        }
        parseItems(url);
        if (pendantItems == null || pendantItems.size() <= 0) {
            return;
        }

        ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.move_pendant_webview_vs);
        if (MainActivity.getInstance() != null) {
            viewStub.setLayoutInflater(MainActivity.getInstance().getLayoutInflater());
        }

        viewStub.inflate();

        pendantRoot = (ViewGroup) rootView.findViewById(R.id.move_pendant_root);
        pendantPager = (ViewPagerBanner) pendantRoot.findViewById(R.id.move_pendant_viewpager);
        pendantPager.setOnInterceptTouchEvent(new ViewPagerBanner.TouchInterceptListener() {
            @Override
            public void onTouchIntercepted(View v, ViewPagerBanner.TouchInfo info) {
            }
        });

        // Every page stays created, so loadPageAt can reach any item by its index.
        pendantPager.setOffscreenPageLimit(pendantItems.size());
        pendantAdapter = new PendantPagerAdapter();
        pendantPager.setAdapter(pendantAdapter);

        indicatorLayout = (LinearLayout) pendantRoot.findViewById(R.id.move_pendant_indicator);
        updateIndicators();
        if (pendantHidden) {
            View closeView = pendantRoot.findViewById(R.id.move_pendant_close_img);
            closeView.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing releases the page webviews and hides the banner, then shows the slot
                    // container again.
                    pendantAdapter.releaseWebViews();
                    pendantRoot.setVisibility(View.GONE);
                    setWebviewContainerVisible(true);
                }
            });
        }

        if (webviewContainer != null) {
            setWebviewContainerVisible(false);
        }

    }

    /**
     * Expects an array of objects with "id" and "url", and missing fields take the optInt and
     * optString defaults. A non-empty array replaces the list contents. An empty array leaves the
     * list as it was, and null if it was never filled. A malformed string is caught and printed.
     */
    private void parseItems(String url) {
        try {
            JSONArray array = new JSONArray(url);
            int length = array.length();
            if (length > 0) {
                if (pendantItems == null) {
                    pendantItems = new ArrayList<>(length);
                } else {
                    pendantItems.clear();
                }
            }

            for (int i = 0; i < length; i++) {
                Object objs = array.get(i);
                JSONObject info = (JSONObject) objs;
                PendantItem pendantInfo = new PendantItem();
                pendantInfo.pendantId = info.optInt("id");
                pendantInfo.pendantUrl = info.optString("url");
                pendantItems.add(pendantInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same sequence as initPendantTwo for the slot-three stub: prepare the slot container,
     * inflate, size the slot to 60dp, attach the host and load the url.
     */
    private void initPendantThree(String url) {
        if (destroyed) {
            return;
        }
        initWebviewContainer();
        ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.move_pendante_webview_vs_3);
        if (MainActivity.getInstance() != null) {
            viewStub.setLayoutInflater(MainActivity.getInstance().getLayoutInflater());
        }
        viewStub.inflate();
        pendantRootThree = (ViewGroup) rootView.findViewById(R.id.move_pendant_root_3);
        pendantLayoutThree = (FrameLayout) pendantRootThree.findViewById(R.id.pendant_fl);
        pendantLayoutThree.setVisibility(View.VISIBLE);
        layoutPendant(pendantLayoutThree, pendantLayoutThree, smallDefaultHeight);
        pendantWebViewThree = (WebViewJS) pendantRootThree.findViewById(R.id.pendant_webview);
        pendantWebViewThree.setMessageHostAndAttachMessageIfNeed(javascriptObserver);

        pendantWebViewThree.initWebSettings(true);
        loadUrlIfPresent(pendantWebViewThree, url);
    }

    /**
     * Inflates slot two, makes it 60dp high, attaches the message host and loads the url.
     * applyPendant calls this only while pendantLayoutTwo is null.
     */
    private void initPendantTwo(final String url) {
        if (destroyed) {
            return;
        }
        initWebviewContainer();
        ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.move_pendante_webview_vs_2);
        if (MainActivity.getInstance() != null) {
            viewStub.setLayoutInflater(MainActivity.getInstance().getLayoutInflater());
        }
        viewStub.inflate();

        pendantRootTwo = (ViewGroup) rootView.findViewById(R.id.move_pendant_root_2);
        pendantLayoutTwo = (FrameLayout) pendantRootTwo.findViewById(R.id.pendant_fl);
        pendantLayoutTwo.setVisibility(View.VISIBLE);
        layoutPendant(pendantLayoutTwo, pendantRootTwo, smallDefaultHeight);
        pendantWebViewTwo = (WebViewJS) pendantLayoutTwo.findViewById(R.id.pendant_webview);
        pendantWebViewTwo.setMessageHostAndAttachMessageIfNeed(javascriptObserver);
        pendantWebViewTwo.initWebSettings(true);
        loadUrlIfPresent(pendantWebViewTwo, url);
    }

    /**
     * Looked up once. While pendants are hidden and the banner root exists, the container is not
     * made visible here; the banner's close button does that.
     */
    private void initWebviewContainer() {
        if (webviewContainer == null) {
            webviewContainer = rootView.findViewById(R.id.move_pendant_webview_23_container);
            if (pendantHidden && pendantRoot != null) {
                return;
            }
            webviewContainer.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Does nothing until the slot has been inflated; otherwise shows its root before loading.
     */
    private void showPendantUrl(String url, ViewGroup pendantRoot, WebViewJS pendantWebView) {
        if (pendantRoot == null) return;
        if (pendantRoot.getVisibility() != View.VISIBLE) {
            pendantRoot.setVisibility(View.VISIBLE);
        }
        loadUrlIfPresent(pendantWebView, url);
    }


    private PendantListener visibilityListener;

    private void notifyPendantVisibility(boolean show) {
        if (visibilityListener != null) {
            visibilityListener.onPendantShownChanged(show);
        }
    }


    // endregion

    private void layoutPendant(FrameLayout pendantWebView, ViewGroup rootView, int height) {
        setPendantHeight(pendantWebView, height, rootView);
    }


    /**
     * Also backs isShowing; only dialog webviews are counted.
     */
    public boolean hasWebViews() {
        return mWebViews.size() > 0;
    }

    /**
     * The id is matched by replace, change and close callbacks; the url is what the page loads.
     */
    public class PendantItem {
        public int pendantId;
        public String pendantUrl;
    }


    /**
     * Each page is inflated, sized to 160dp and loads its item's url in its own webview. The
     * webview is stored as the page root's tag so destroyItem can release it; pageWebViews tracks
     * pages in creation order.
     */
    private class PendantPagerAdapter extends PagerAdapter {

        private ArrayList<WebViewJS> pageWebViews = new ArrayList<>();
        private LayoutInflater inflater = LayoutInflater.from(context);

        public PendantPagerAdapter() {
        }

        public View createPage(ViewGroup container, int position) {
            ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.kwjx_move_pendant_webview, null);
            FrameLayout pendantLayout = (FrameLayout) rootView.findViewById(R.id.pendant_fl);
            pendantLayout.setVisibility(View.VISIBLE);
            layoutPendant(pendantLayout, rootView, pagerItemHeight);
            WebViewJS webView = (WebViewJS) rootView.findViewById(R.id.pendant_webview);
            if (javascriptObserver != null) {
                webView.setMessageHostAndAttachMessageIfNeed(javascriptObserver);
            }
            webView.initWebSettings(true);

            String url = pendantItems.get(position).pendantUrl;
            webView.loadUrl(url);
            rootView.setTag(webView);
            // The page is added to the container here, since instantiateItem is expected to add
            // its view.
            container.addView(rootView); //添加page
            pageWebViews.add(webView);
            return rootView;

        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page root itself is the key that instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = createPage(container, position);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages taken out of the pager have their webview released but not destroyed.
            View view = ((View) object);
            WebViewJS webview = (WebViewJS) view.getTag();
            container.removeView(view);
            pageWebViews.remove(webview);
            webview.releaseWebView();
        }

        @Override
        public int getItemPosition(Object object) {
            // The default reports every page unchanged, so notifyDataSetChanged keeps existing
            // pages; refreshPendants resets the adapter to rebuild them.
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            // This needs pendantItems to be non-null, which holds once initPendantBanner has
            // created the adapter.
            return pendantItems.size();
        }

        /**
         * The pages stay in the pager; only their webviews are released and the tracking list
         * cleared.
         */
        public void releaseWebViews() {
            if (pageWebViews.size() > 0) {
                for (WebViewJS webView : pageWebViews) {
                    webView.releaseWebView();
                }
                pageWebViews.clear();
            }
        }

        /**
         * Returns false when no page exists at that index yet; callers then rebuild through
         * refreshPendants.
         */
        public boolean loadPageAt(int position, String url) {
            if (position >= pageWebViews.size()) return false;
            pageWebViews.get(position).loadUrl(url);
            return true;
        }
    }


    /**
     * Rebuilds one 4dp dot per item and hides the dots for a single item. It then selects page 0
     * and turns on auto-scroll only for more than one item.
     */
    private void updateIndicators() {
        if (indicatorLayout == null || pendantPager == null) return;

        if (indicatorViews != null && indicatorViews.size() > 0) {
            indicatorViews.clear();
        }
        indicatorLayout.removeAllViews();

        int size = pendantItems.size();
        if (size == 1) {
            indicatorLayout.setVisibility(View.GONE);
        } else {
            indicatorLayout.setVisibility(View.VISIBLE);
        }

        //设置点
        int pointSize = ScreenUtility.dpToPx(4);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, pointSize);
        for (int i = 0; i < size; i++) {
            try {
                ImageView image = new ImageView(MainActivity.getInstance());
                image.setBackgroundResource(R.drawable.kwjx_viewpager_item_indicator_normal);
                image.setTag(String.valueOf(i));
                // The params object is shared by all dots; each dot is 4dp high with a 4dp left
                // margin.
                params.setMargins(pointSize, 0, 0, 0);
                indicatorLayout.addView(image, params);
                indicatorViews.add(image);
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        pendantPager.addOnPageChangeListener(pageChangeListener);
        pendantPager.setCurrentItem(0);
        // Called directly because setCurrentItem(0) on a pager already at 0 does not report a
        // selection, and the first dot must still be highlighted.
        pageChangeListener.onPageSelected(0);
        if (pendantItems.size() > 1) {
            AutoScrollBanner autoScrollBanner = new AutoScrollBanner(pendantPager, pendantAdapter);
            if (autoScrollDelay > 0) {
                autoScrollBanner.setInterval(autoScrollDelay * 1000);
            }
            pendantPager.setOnWindowAttachedChanged(autoScrollBanner);
            autoScrollBanner.start();
        }
    }

    /**
     * For the banner, json is an object with "id" and "url". The matching item takes the new url
     * and its page reloads, or the pager is rebuilt when that page does not exist. For the slots,
     * the url is stored and shown.
     */
    private void replacePendant(final int pos, final String url) {
        switch (pos) {
            case PENDANT_TYPE_BANNER:
                if (pendantItems == null) return;
                PendantItem info = null;
                int startIndex = 0;
                try {
                    JSONObject infos = new JSONObject(url);
                    int id = infos.optInt("id");
                    String pendantUrl = infos.optString("url");
                    for (int i = 0; i < pendantItems.size(); i++) {
                        PendantItem pendantInfo = pendantItems.get(i);
                        if (pendantInfo.pendantId == id) {
                            pendantInfo.pendantUrl = pendantUrl;
                            startIndex = i;
                            info = pendantInfo;
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // If the id is not found or the JSON is invalid, info stays null and nothing
                // changes.
                if (info != null && !pendantAdapter.loadPageAt(startIndex, info.pendantUrl)) {
                    refreshPendants();
                }
                break;
            case PENDANT_TYPE_TWO:
                pendantUrlTwo = url;
                showPendantUrl(url, pendantRootTwo, pendantWebViewTwo);
                break;
            case PENDANT_TYPE_THREE:
                pendantUrlThree = url;
                showPendantUrl(url, pendantRootThree, pendantWebViewThree);
                break;
        }
    }

    /**
     * For the banner, the first item with the id is removed and the pager rebuilt; the slots are
     * blanked and hidden.
     */
    private void closePendant(final int pos, final int id) {
        switch (pos) {
            case PENDANT_TYPE_BANNER:
                if (pendantItems == null) return;
                boolean success = false;
                for (PendantItem pendantItem : pendantItems) {
                    if (pendantItem.pendantId == id) {
                        pendantItems.remove(pendantItem);
                        success = true;
                        // Leaving the loop right after the remove avoids the
                        // ConcurrentModificationException that the next for-each step would throw.
                        break;
                    }
                }
                if (success) {
                    refreshPendants();
                }
                break;
            case PENDANT_TYPE_TWO:
                hidePendant(pendantRootTwo, pendantWebViewTwo);
                break;
            case PENDANT_TYPE_THREE:
                hidePendant(pendantRootThree, pendantWebViewThree);
                break;
        }
    }

    /**
     * Reloads what is already stored: the matching item's url for the banner, or the slot's last
     * url.
     */
    private void changePendant(final int pos, final int id) {
        switch (pos) {
            case PENDANT_TYPE_BANNER:
                if (pendantItems == null) return;
                PendantItem resPendantInfo = null;
                int startIndex = 0;
                for (int i = 0; i < pendantItems.size(); i++) {
                    PendantItem pendantInfo = pendantItems.get(i);
                    if (pendantInfo.pendantId == id) {
                        startIndex = i;
                        resPendantInfo = pendantInfo;
                        break;
                    }
                }
                if (resPendantInfo != null && !pendantAdapter.loadPageAt(startIndex, resPendantInfo.pendantUrl)) {
                    refreshPendants();
                }
                break;
            case PENDANT_TYPE_TWO:
                showPendantUrl(pendantUrlTwo, pendantRootTwo, pendantWebViewTwo);
                break;
            case PENDANT_TYPE_THREE:
                showPendantUrl(pendantUrlThree, pendantRootThree, pendantWebViewThree);
                break;
        }
    }

    /**
     * Empties the items, releases page webviews and hides the dots. The banner root's visibility
     * is not changed. Whenever pendantItems is non-null, the adapter and dots already exist.
     */
    private void clearPendants() {
        if (pendantItems != null) {
            pendantItems.clear();
            pendantAdapter.notifyDataSetChanged();
            pendantAdapter.releaseWebViews();
            indicatorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A slot that was never inflated is skipped. Loading about:blank clears the page before hiding
     * it; showPendantUrl shows it again.
     */
    private void hidePendant(ViewGroup rootView, WebViewJS pendantWebView) {
        if (rootView != null) {
            pendantWebView.loadUrl("about:blank");
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Highlights dot position % size, for example position 5 with 3 items selects dot 2. An empty
     * list skips the loop, so no modulo by zero happens.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            for (int i = 0; i < pendantItems.size(); i++) {
                if (indicatorViews == null || indicatorViews.size() <= i) continue;
                if (i == (position % pendantItems.size())) {
                    indicatorViews.get(i).setBackgroundResource(
                            R.drawable.kwjx_viewpager_item_indicator_select);
                } else {
                    indicatorViews.get(i).setBackgroundResource(
                            R.drawable.kwjx_viewpager_item_indicator_normal);
                }
            }
        }
    };
    // endregion

    public void reset() {
        // Empties the banner and blanks both slots. It forgets the slot container so the next slot
        // creation shows it again, and reloads the listen page.
        clearPendants();
        hidePendant(pendantRootTwo, pendantWebViewTwo);
        hidePendant(pendantRootThree, pendantWebViewThree);
        webviewContainer = null;
        if (listenWebView != null) {
            loadUrlIfPresent(listenWebView, AppConfig2.pendentPageUrl);
        }
    }

    private void loadUrlIfPresent(WebViewJS webView, String url) {
        // A null webview is skipped; the url itself is not checked.
        if (webView != null) {
            webView.loadUrl(url);
        }
    }
}
