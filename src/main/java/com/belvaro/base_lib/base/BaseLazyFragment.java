/*
 * Fragment base that defers loadData until the page is really shown: lazyLoad runs it at most once
 * per view, and in lazy mode only when the view exists and the fragment is user-visible, not
 * hidden and resumed. It is retried from onViewCreated, onResume, setUserVisibleHint and
 * onHiddenChanged, so whichever signal arrives last triggers the load. Hiding or losing visibility
 * calls pauseVideo, and onDestroyView clears both flags so a recreated view loads again.
 */
package com.belvaro.base_lib.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.dueeeke.videoplayer.player.VideoViewManager;

/**
 * 懒加载 Fragment：视图建好后调用 initView、initData，
 * 第一次对用户可见时才调用 loadData；不可见时调用 pauseVideo 暂停播放。
 */
public abstract class BaseLazyFragment<T extends ViewBinding> extends Fragment {
    protected String TAG = getClass().getSimpleName();

    protected T mBinding;
    protected View mRootView;
    private boolean isViewCreated;
    private boolean isDataLoaded;

    public abstract T initViewBinding();

    /**
     * 第一次可见时加载数据
     */
    protected abstract void loadData();

    protected void initView(T viewBinding) {
    }

    protected void initData() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = initViewBinding();
        mRootView = mBinding.getRoot();
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(mBinding);
        initData();
        // Set after initView and initData, so loadData never runs before the subclass has set up
        // its views.
        isViewCreated = true;
        if (!isLazyLoad()) {
            lazyLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        } else if (isViewCreated) {
            pauseVideo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            pauseVideo();
        } else {
            lazyLoad();
        }
    }

    /**
     * 为 false 时视图建好就加载数据，不等页面可见
     */
    protected boolean isLazyLoad() {
        return true;
    }

    private void lazyLoad() {
        // Example: a page whose hint is false is skipped by onResume, then
        // setUserVisibleHint(true) loads it once; with isLazyLoad false only the view check and
        // the once-only flag apply.
        if (isViewCreated && !isDataLoaded && (!isLazyLoad() || getUserVisibleHint() && !isHidden() && isResumed())) {
            // Set before loadData, so a nested call from within loadData cannot start a second
            // load.
            isDataLoaded = true;
            loadData();
        }
    }

    /**
     * 页面不可见时暂停视频，有播放器的子类覆盖
     */
    public void pauseVideo() {
    }

    protected VideoViewManager getVideoViewManager() {
        return VideoViewManager.instance();
    }

    /**
     * 在布局里按 id 找控件
     */
    public <V extends View> V findViewById(int id) {
        // Returns null before onCreateView, and otherwise searches only this fragment's layout.
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both lets a view rebuilt from the back stack load its data again.
        isViewCreated = false;
        isDataLoaded = false;
    }
}
