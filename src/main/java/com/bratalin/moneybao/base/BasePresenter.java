/*
 * Holds its view through a WeakReference that is set in the constructor, can be replaced with
 * attachView and is dropped with detachView. Callers check isViewAttached or test getView for null
 * before they use the view.
 */
package com.bratalin.moneybao.base;

import java.lang.ref.WeakReference;

/**
 * Presenter 基类：弱引用持有视图，页面销毁时解除绑定
 */
public class BasePresenter<V extends BaseView> {

    private WeakReference<V> mViewRef;

    public BasePresenter(V view) {
        attachView(view);
    }

    public void attachView(V view) {
        mViewRef = new WeakReference<>(view);
    }

    public V getView() {
        // Null after detachView or once the view has been collected.
        return mViewRef == null ? null : mViewRef.get();
    }

    public boolean isViewAttached() {
        return getView() != null;
    }

    public void detachView() {
        if (mViewRef != null) {
            // clear() also cuts off anyone still holding the old reference.
            mViewRef.clear();
            mViewRef = null;
        }
    }
}
