/*
 * Screen with no behaviour beyond inflating its layout: both initData and initView are empty, so
 * it shows only what the layout itself declares.
 */
package com.bratalin.moneybao.activity;

import android.view.LayoutInflater;

import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.moneybao.databinding.ActivityMemberSuperStarListBinding;

public class MemberSuperStarListActivity extends BaseActivity<ActivityMemberSuperStarListBinding> {


    @Override
    public ActivityMemberSuperStarListBinding initViewBinding() {
        return ActivityMemberSuperStarListBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(ActivityMemberSuperStarListBinding view) {

    }
}
