/*
 * Builds a fixed page frame with title, content, state and above containers around each subclass
 * page, and switches views among those containers. onCreateView inflates the frame, sizes the
 * status bar placeholder and fills the title slot from createTitleView. It then calls
 * onInitContent so the subclass can fill the containers through setContentView, setStateView and
 * setAboveView. These three share the containers: content and state views replace each other, and
 * showing either one clears the above container. Page start and stop report statistics and restyle
 * the status bar from the current theme, and destruction asks the current activity, through
 * ObserverManager, to refresh its theme.
 */
package cn.zenrevik.show.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.config.AppConfig2;
import cn.zenrevik.show.base.config.FeatureFlags;
import cn.zenrevik.show.base.uilib.pulltorefresh.PullToRefreshBothEndRecyclerView;
import cn.zenrevik.show.base.utils.GrayscaleUtils;
import cn.zenrevik.show.base.utils.ScreenUtility;
import cn.zenrevik.show.base.utils.StatUtils;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.ui.view.swipebacklayout.app.SwipeBackFragment;

import com.brirovio.skin.base.ThemeBaseFragmentActivity;
import com.brirovio.skin.loader.ThemeManager;

import java.util.List;

public abstract class BaseFragment<T> extends SwipeBackFragment {
    static final String TAG = "BaseFragment";

    private FrameLayout aboveContainer;
    private FrameLayout contentContainer;
    private FrameLayout stateContainer;

    private View rootView;
    protected View contentView;
    protected boolean themeEnabled = false;
    private View statusBarPlaceholder;
    private View commonBg;
    private LayoutInflater layoutInflater;
    /**
     * Read only in onCreateView, so it must be set before the view is created; false hides the
     * common background and leaves the status bar placeholder at its layout size.
     */
    protected boolean showCommonBg = true;// 是否显示状态栏的背景

    /**
     * 全屏页面盖住状态栏，不显示状态栏的背景；须在 onCreateView 之前设置
     */
    public void setFullScreen(boolean fullScreen) {
        showCommonBg = !fullScreen;
    }

    /**
     * 聊天输入打开时隐藏页面的底部栏，关闭时再显示；有底部栏的页面（直播间）覆盖此方法，
     * 没有底部栏的页面无事可做
     */
    public void showBottomBar(boolean show) {
    }

    /**
     * Subclasses return false to hide the title container entirely; in that case createTitleView
     * is never called.
     */
    protected boolean hasTitleBar() {
        return true;
    }

    /**
     * The null default also hides the title container, even when hasTitleBar is true.
     */
    protected View createTitleView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /**
     * Called from onCreateView after every container is found and the title is placed, so
     * implementations may use the container getters and the set methods below.
     */
    protected abstract void onInitContent(Bundle savedInstanceState);

    protected boolean isTranslucent() {
        return false;
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
        StatUtils.onPageStart(getClass().getSimpleName());
        ScreenUtility.makeStatusBarTransparent(MainActivity.getCurrentActivity());
        ScreenUtility.applyTitleBarPadding(contentView, getContext());
        // The theme flag selects the style code passed on: a flag of 1 (white title text) sends 2,
        // and any other value, such as 0, sends 1.
        int statusBarStyle = ThemeManager.getInstance().getThemeInteger(R.integer.kwjx_theme_titlebar_text_is_white);
        ScreenUtility.setStatusBarStyle(MainActivity.getCurrentActivity(),
                statusBarStyle == 1 ? 2 : 1);

        // Swipe-back is only turned on here, for themed pages in app type 1; this method never
        // turns it off.
        if (themeEnabled && FeatureFlags.getAppType() == 1){
            setSwipeBackEnabled(true);
        }
    }

    @Override
    public void onPageStop() {
        super.onPageStop();
        StatUtils.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onBackPressed() {
        // Back closes the top fragment through FragmentControl instead of leaving the key to the
        // activity.
        FragmentControl.getInstance().closeFragment();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves every key event unhandled by this page.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        layoutInflater = inflater;

        /* inflate inner content */
        rootView = inflater.inflate(R.layout.online_base_fragment, container, false);

        statusBarPlaceholder = rootView.findViewById(R.id.view_status_bar_placeholder);

        commonBg = rootView.findViewById(R.id.common_bg);

        // Full-screen pages hide the shared background. Other pages stretch the placeholder to the
        // real status bar height so that content starts below it; a height of 0 leaves the
        // placeholder at its layout size and visibility.
        if (!showCommonBg) {
            commonBg.setVisibility(View.GONE);
        } else {
            int statusHeight = ScreenUtility.getStatusBarHeight(getContext());
            if (statusHeight > 0) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) statusBarPlaceholder.getLayoutParams();
                params.height = statusHeight;
                statusBarPlaceholder.setLayoutParams(params);
                statusBarPlaceholder.setVisibility(View.VISIBLE);
            }
        }

        aboveContainer = rootView.findViewById(R.id.v3_above_container);
        contentContainer = rootView.findViewById(R.id.v3_content_container);
        stateContainer = rootView.findViewById(R.id.v3_sateview_container);

        FrameLayout titleContainer = rootView.findViewById(R.id.v3_title_container);

        if (hasTitleBar()) {
            View titleView = createTitleView(inflater, titleContainer);
            ScreenUtility.applyTitleBarPadding(titleView, getContext());
            if (titleView == null) {
                titleContainer.setVisibility(View.GONE);
            } else {
                titleContainer.setVisibility(View.VISIBLE);
                titleContainer.addView(titleView);
            }
        } else {
            titleContainer.setVisibility(View.GONE);
        }

        // Runs before the grayscale pass, so views that the subclass adds here are converted to
        // grayscale when the flag is set; views added later are not.
        onInitContent(savedInstanceState);

        // Because the root now has a click listener, taps on empty areas stop at this page;
        // onDestroyView removes the listener again.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // prevent click event spread
            }
        });

        if (AppConfig2.bwFlag) {
            releaseViewResources(rootView);
        }
        return rootView;
    }

    /**
     * Walks the tree depth first. Nested ViewGroups are only recursed into, so their own
     * backgrounds stay as they are, while each leaf view has its background converted, and each
     * ImageView also has its image converted. A view passed in that is not a ViewGroup is left
     * unchanged.
     */
    public void releaseViewResources(View view) {
        if (view == null) {
            return;
        }

        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (child instanceof ViewGroup) {
                    releaseViewResources(((ViewGroup) view).getChildAt(i));
                } else {
                    GrayscaleUtils.toGrayscale(child.getBackground());
                    if (child instanceof ImageView) {
                        GrayscaleUtils.toGrayscale(((ImageView) child));
                    }
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The superclass setup runs only for themed pages in app type 1 on releases after KitKat;
        // all other pages skip it.
        if (themeEnabled && FeatureFlags.getAppType() == 1 && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            super.onViewCreated(view, savedInstanceState);
        }
    }

    @Override
    public void onDestroyView() {
        if (rootView != null) {
            rootView.setOnClickListener(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown and asks the current activity to refresh its theme.
        resetActivityTheme();
    }

    /**
     * These getters return null until onCreateView has run.
     */
    protected FrameLayout getAboveContainer() {
        return aboveContainer;
    }

    protected FrameLayout getStateContainer() {
        return stateContainer;
    }

    protected View getRootView2() {
        return rootView;
    }

    protected FrameLayout getContentContainer() {
        return contentContainer;
    }

    /**
     * 设置在最上面
     */
    public void setAboveView(View view) {
        // A null view leaves the above container unchanged; any other view replaces what was
        // there.
        if (view != null) {
            ViewGroup aboveContainer = getAboveContainer();
            aboveContainer.removeAllViews();
            aboveContainer.addView(view);
        }
    }

    protected boolean hasContent() {
        ViewGroup contentContainer = getContentContainer();
        // True once any view is in the content container, which setContentView fills only the
        // first time.
        if (contentContainer.getChildCount() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 显示主体内容
     */
    protected void showContent() {
        ViewGroup contentContainer = getContentContainer();
        // With an empty content container nothing changes, so state and above views stay on
        // screen.
        if (contentContainer.getChildCount() > 0) {
            contentContainer.setVisibility(View.VISIBLE);
            getAboveContainer().removeAllViews();
            getStateContainer().removeAllViews();
        }
    }

    /**
     * 直接设置主体内容，只会添加一次
     *
     * @param view 内容界面
     */
    protected void setContentView(View view) {
        if (view != null) {
            ViewGroup contentContainer = getContentContainer();
            contentContainer.setVisibility(View.VISIBLE);
            // The first view ever set is kept. Later calls still show the container and clear the
            // state and above views, but they do not add the new view.
            if (contentContainer.getChildCount() == 0) {
                contentContainer.addView(view);
            }
            getAboveContainer().removeAllViews();
            getStateContainer().removeAllViews();
        }
    }

    /**
     * 显示状态界面，如加载中，空列表或失败
     *
     * @param view 界面
     */
    protected void setStateView(View view) {
        // Hides the content instead of removing it, so showContent can bring it back without
        // rebuilding; a null view changes nothing.
        if (view != null) {
            getAboveContainer().removeAllViews();
            ViewGroup contentContainer = getContentContainer();
            contentContainer.setVisibility(View.GONE);

            ViewGroup stateContainer = getStateContainer();
            stateContainer.removeAllViews();
            stateContainer.addView(view);
        }
    }

    /**
     * 实现不支持上拉和下拉刷新
     */
    public void disablePullToRefresh(PullToRefreshBothEndRecyclerView view) {
        // Both ends are set on every call, with null listeners for the disabled ones.
        view.setRefreshEnabled(false, null);
        view.setLoadMoreEnabled(false, null);
    }

    /**
     * 实现可以上拉，不能下拉
     */
    public void enableLoadMore(PullToRefreshBothEndRecyclerView view,
                               PullToRefreshBothEndRecyclerView.LoadMoreListener loadMoreListener) {
        view.setRefreshEnabled(false, null);
        view.setLoadMoreEnabled(true, loadMoreListener);

    }

    /**
     * 实现可以下拉，不能上拉
     */
    public void enableRefresh(PullToRefreshBothEndRecyclerView view,
                              PullToRefreshBothEndRecyclerView.OnRefreshListener2 refreshListener) {
        view.setRefreshEnabled(true, refreshListener);
        view.setLoadMoreEnabled(false, null);

    }

    /**
     * 实现可以上拉，下拉
     */
    public void enableRefreshAndLoadMore(PullToRefreshBothEndRecyclerView view,
                                         PullToRefreshBothEndRecyclerView.OnRefreshListener2 refreshListener,
                                         PullToRefreshBothEndRecyclerView.LoadMoreListener loadMoreListener) {
        view.setRefreshEnabled(true, refreshListener);
        view.setLoadMoreEnabled(true, loadMoreListener);
    }

    /**
     * The SHADE state in OnlineFragment uses this; with the null default, setAboveView ignores the
     * result.
     */
    public View createShadeView(LayoutInflater inflater) {
        return null;
    }

    /**
     * Builds the main content from loaded data; callers may pass null for either argument.
     */
    protected abstract View createContentView(LayoutInflater inflater, T data, List<T> moreData);

    private void resetActivityTheme() {
        // The callback looks up the current activity when it runs and refreshes only activities
        // that support themes.
        ObserverManager.notifyCallback(new ObserverManager.Callback2() {

            @Override
            public void onCallback() {
                FragmentActivity activity = MainActivity.getCurrentActivity();
                if (activity instanceof ThemeBaseFragmentActivity) {
                    ((ThemeBaseFragmentActivity) activity).refreshTheme();
                }
            }
        });
    }

}
