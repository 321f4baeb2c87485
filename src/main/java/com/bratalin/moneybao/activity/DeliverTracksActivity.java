/*
 * An empty screen that only inflates its layout through view binding; initView and initData add no
 * behaviour, so it shows just what the layout declares.
 */
package com.bratalin.moneybao.activity;

import android.view.LayoutInflater;

import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.moneybao.databinding.ActivityDeliverTracksBinding;

public class DeliverTracksActivity extends BaseActivity<ActivityDeliverTracksBinding> {

    @Override
    public ActivityDeliverTracksBinding initViewBinding() {
        return ActivityDeliverTracksBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView(ActivityDeliverTracksBinding binding) {

    }

    @Override
    public void initData() {

    }

}
