package com.galnevel.xiaosdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * 小象SDK页面基类：保存 mContext，建好后调用 initView
 */
public abstract class XiaoXiangBaseActivity extends Activity {
    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initView();
    }

    public abstract void initView();
}
