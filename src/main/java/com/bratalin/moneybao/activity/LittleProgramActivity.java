/*
 * Placeholder screen that sets the status bar, back button and title, then shows a fixed notice in
 * the empty text view instead of any content.
 */
package com.bratalin.moneybao.activity;

import android.view.LayoutInflater;

import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.moneybao.databinding.ActivityLittleProgramBinding;

public class LittleProgramActivity extends BaseActivity<ActivityLittleProgramBinding> {

    @Override
    public ActivityLittleProgramBinding initViewBinding() {
        return ActivityLittleProgramBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView(ActivityLittleProgramBinding binding) {
        setStatus().initSetBack().setTitle("小程序");
        binding.tvEmpty.setText("小程序等待上线中...");
    }

    @Override
    public void initData() {

    }
}
