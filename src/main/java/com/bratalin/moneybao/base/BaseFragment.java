/*
 * Base fragment for the MVP pages. It inflates the layout from initLayout, then in onViewCreated
 * creates the presenter and runs initView and initData in that order. It keeps the attached
 * Context and detaches the presenter in onDestroy.
 */
package com.bratalin.moneybao.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment 基类：子类给出布局、Presenter，视图建好后依次初始化视图和数据
 */
public abstract class BaseFragment<V extends BaseView, P extends BasePresenter<V>> extends Fragment {

    protected Context mContext;

    protected P mPresenter;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Saved at attach time and never cleared, so it still holds the old context after detach.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(initLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created after the view exists, so initView and initData can both use
        // it; it is detached only in onDestroy, not when the view is destroyed.
        mPresenter = initPresenter();
        initView(view);
        initData();
    }

    public abstract int initLayout();

    /**
     * 创建 Presenter，没有时返回 null
     */
    public abstract P initPresenter();

    public abstract void initView(View view);

    public abstract void initData();

    public void startActivity(Class<?> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
