/*
 * Builds a static about screen. initView binds the rows and shows the app version. Three rows open
 * a web page in BaseWebViewActivity by passing an address under the "url" extra, and one row
 * copies a contact email to the clipboard. No presenter or data loading is involved: everything is
 * set up once in initView, and initData is empty.
 */
package com.bratalin.moneybao.ui.user;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratalin.moneybao.R;
import com.bratalin.moneybao.base.BaseActivity;
import com.bratalin.moneybao.mvp.contract.EmptyContract;
import com.bratalin.moneybao.mvp.presenter.EmptyPresenter;
import com.belvaro.base_lib.base.BaseWebViewActivity;
import com.bratalin.moneybao.util.ToastUtil;
import com.bratalin.moneybao.util.VersionUtil;

public class AppAboutActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {

    private ImageView ivBack;
    private TextView tvTitle;
    private RelativeLayout toolbar;
    private RelativeLayout rlOfficeCom;
    private TextView tvAppName;
    private RelativeLayout rlAppOpen;
    private TextView tvLtdName;
    private RelativeLayout rlYyzz;
    private TextView tvYzzName;
    private RelativeLayout rlEmail;
    private TextView tvEmailName;

    @Override
    public int intiLayout() {
        return R.layout.activity_app_about;
    }

    /**
     * Returns null, so this screen supplies no presenter and keeps all its behaviour in initView.
     */
    @Override
    public EmptyPresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        toolbar = findViewById(R.id.toolbar);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        rlOfficeCom = findViewById(R.id.rl_office_com);
        tvAppName = findViewById(R.id.tv_app_name);
        rlAppOpen = findViewById(R.id.rl_app_open);
        tvLtdName = findViewById(R.id.tv_ltd_name);
        rlYyzz = findViewById(R.id.rl_yyzz);
        tvYzzName = findViewById(R.id.tv_yzz_name);
        rlEmail = findViewById(R.id.rl_email);
        tvEmailName = findViewById(R.id.tv_email_name);


        // The version text comes from VersionUtil.getAppVersionCode and is placed at the %s in the
        // format string, so the build shown is whatever that helper returns for this package.
        TextView tvVersion = findViewById(R.id.tv_version);
        tvVersion.setText(String.format("哇咔搞笑 version Build %s", VersionUtil.getAppVersionCode(this)));

        // Each web row builds a fresh Intent on every click and passes its address under the "url"
        // extra key. The three rows follow the same pattern and differ only in the address they
        // pass.
        rlOfficeCom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent webIntent = new Intent(AppAboutActivity.this, BaseWebViewActivity.class);
                webIntent.putExtra("url", "http://company.example/");
                startActivity(webIntent);
            }
        });
        rlYyzz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent webIntent = new Intent(AppAboutActivity.this, BaseWebViewActivity.class);
                // This address is already percent-encoded, so it is passed through unchanged with
                // no further encoding.
                webIntent.putExtra("url", "http://203.0.113.10/%E8%90%A5%E4%B8%9A%E6%89%A7%E7%85%A7.png");
                startActivity(webIntent);
            }
        });
        rlAppOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent webIntent = new Intent(AppAboutActivity.this, BaseWebViewActivity.class);
                webIntent.putExtra("url", "http://www.app-site.example");
                startActivity(webIntent);
            }
        });
        rlEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the address as plain text under a fixed label and then confirms it with a
                // toast. No mail app is opened, so the user has to paste the address themselves.
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", "business@company.example"));
                ToastUtil.showToastError("复制邮箱成功,可以发送邮件和我们公司商务进行合作！");
            }
        });
    }

    /**
     * Nothing to load here, because every value on this screen is fixed or read synchronously in
     * initView.
     */
    @Override
    public void initData() {

    }
}
