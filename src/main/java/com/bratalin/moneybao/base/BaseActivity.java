/*
 * Base activity for the MVP screens. onCreate runs a fixed order: layout, then presenter, then
 * initView, then initData. The presenter and progress dialog are released in onDestroy. It also
 * wires an optional back button and mirrors setTitle into an optional tv_title view.
 */
package com.bratalin.moneybao.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bratalin.moneybao.R;

/**
 * Activity 基类：子类给出布局、Presenter，再依次初始化视图和数据
 */
public abstract class BaseActivity<V extends BaseView, P extends BasePresenter<V>> extends AppCompatActivity {

    /**
     * Taken from the runtime subclass, so every screen logs under its own class name.
     */
    protected String TAG = getClass().getSimpleName();

    protected P mPresenter;

    /**
     * 耗时操作时显示的进度框，由子类创建
     */
    protected Dialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first so that initView can find views, and the presenter is created
        // before initView and initData so that both can use it.
        setContentView(intiLayout());
        mPresenter = getPresenter();
        initView();
        initData();
    }

    /**
     * 创建 Presenter，没有时返回 null
     */
    public abstract P getPresenter();

    /**
     * 页面布局
     */
    public abstract int intiLayout();

    public abstract void initView();

    public abstract void initData();

    /**
     * 标题栏：返回键关闭页面，之后 setTitle 的文字显示在标题上
     */
    public BaseActivity<V, P> initToolbar() {
        // A layout without iv_back is allowed, and returning this lets calls be chained.
        View back = findViewById(R.id.iv_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        return this;
    }

    /**
     * setTitle reaches this method; tv_title is looked up each time, and a view of another type is
     * left alone.
     */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        View tvTitle = findViewById(R.id.tv_title);
        if (tvTitle instanceof TextView) {
            ((TextView) tvTitle).setText(title);
        }
    }

    public void startActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a still-showing dialog from outliving its window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // After this the presenter's getView returns null, so work that finishes late cannot reach
        // the dead screen.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
