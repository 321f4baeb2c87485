/*
 * Inflates the shopping cart layout through its binding. initView and initData are empty, so the
 * screen shows only what the layout defines.
 */
package com.bratalin.moneybao.activity;

import android.view.LayoutInflater;

import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.moneybao.databinding.ActivityShoppingCartBinding;

public class ShoppingCartActivity extends BaseActivity<ActivityShoppingCartBinding> {
    @Override
    public ActivityShoppingCartBinding initViewBinding() {
        return ActivityShoppingCartBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView(ActivityShoppingCartBinding view) {

    }

    @Override
    public void initData() {

    }
}
