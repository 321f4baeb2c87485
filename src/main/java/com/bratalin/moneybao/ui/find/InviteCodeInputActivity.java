/*
 * Shows an invite-code entry screen. initView binds the toolbar, back icon, title, save label and
 * text field from activity_invite_code_input, then sets the toolbar title through initToolbar. No
 * presenter is created and initData is empty, so no listeners are attached here and the text that
 * is typed is neither read nor sent by this class.
 */
package com.bratalin.moneybao.ui.find;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratalin.moneybao.R;
import com.bratalin.moneybao.base.BaseActivity;
import com.bratalin.moneybao.mvp.contract.EmptyContract;
import com.bratalin.moneybao.mvp.presenter.EmptyPresenter;

public class InviteCodeInputActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {
    private RelativeLayout toolbar;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvSave;
    private EditText etNickname;

    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_invite_code_input;
    }

    @Override
    public void initView() {
        toolbar = (RelativeLayout) findViewById(R.id.toolbar);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSave = (TextView) findViewById(R.id.tv_save);
        etNickname = (EditText) findViewById(R.id.et_nickname);
        initToolbar().setTitle("填写邀请码");
    }

    @Override
    public void initData() {

    }
}
