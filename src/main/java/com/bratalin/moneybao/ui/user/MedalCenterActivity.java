/*
 * Presents the medal center as a static layout. No presenter is supplied, and both initView and
 * initData are empty, so nothing is bound, loaded or wired.
 */
package com.bratalin.moneybao.ui.user;

import com.bratalin.moneybao.R;
import com.bratalin.moneybao.base.BaseActivity;
import com.bratalin.moneybao.mvp.contract.EmptyContract;
import com.bratalin.moneybao.mvp.presenter.EmptyPresenter;

/**
 * 代码作用：勋章中心
 */

public class MedalCenterActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {
    @Override
    public int intiLayout() {
        return R.layout.activity_medal_center;
    }

    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
