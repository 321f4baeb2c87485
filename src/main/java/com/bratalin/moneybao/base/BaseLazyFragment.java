/*
 * Adds lazy loading on top of BaseFragment: lazyLoad is called whenever the page becomes visible,
 * whether through a pager's user-visible hint, a resume or a show after hide. The three flags are
 * left for subclasses to check so that loading happens only once per view; this class only clears
 * them when the view is destroyed.
 */
package com.bratalin.moneybao.base;

/**
 * 懒加载 Fragment：视图准备好且对用户可见时，子类在 lazyLoad 里加载一次数据
 */
public abstract class BaseLazyFragment<V extends BaseView, P extends BasePresenter<V>> extends BaseFragment<V, P> {

    /**
     * 视图是否已初始化
     */
    protected boolean mIsprepared;
    /**
     * 是否对用户可见
     */
    protected boolean mIsVisible;
    /**
     * 是否已经加载过数据
     */
    protected boolean mHasLoadedOnce;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 没有 ViewPager 分发可见性时，页面恢复即视为可见
        if (getUserVisibleHint() && !isHidden()) {
            mIsVisible = true;
            lazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Called when a FragmentTransaction hides or shows this fragment.
        mIsVisible = !hidden;
        if (!hidden) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both are reset so that a view built again prepares and loads again.
        mIsprepared = false;
        mHasLoadedOnce = false;
    }

    protected abstract void lazyLoad();
}
