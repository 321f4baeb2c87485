/*
 * Inflates its view binding and does nothing more: initView and initData are empty, so the layout
 * appears as inflated with no data loaded.
 */
package com.bratalin.moneybao.activity;

import android.view.LayoutInflater;

import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.moneybao.databinding.ActivityLivingAnchorTypeListBinding;

public class LivingAnchorTypeListActivity extends BaseActivity<ActivityLivingAnchorTypeListBinding> {

    @Override
    public ActivityLivingAnchorTypeListBinding initViewBinding() {
        return ActivityLivingAnchorTypeListBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(ActivityLivingAnchorTypeListBinding binding) {

    }
}
