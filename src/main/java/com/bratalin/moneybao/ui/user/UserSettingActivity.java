/*
 * Settings screen that stores a push-notification toggle, shows the version label and an upgrade
 * prompt, clears the file cache, logs the user out, and opens the about page and three policy
 * pages. initView looks up the views and wires their listeners. The activity is itself the click
 * listener for the text rows, and onClick picks the action by view id. The push flag and the login
 * data both live in SPUtils, so logging out clears the flag and the toggle falls back to its
 * default of on.
 */
package com.bratalin.moneybao.ui.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.bratalin.moneybao.R;
import com.bratalin.moneybao.base.BaseActivity;
import com.bratalin.moneybao.mvp.contract.EmptyContract;
import com.bratalin.moneybao.mvp.presenter.EmptyPresenter;
import com.bratalin.moneybao.activity.SplashActivity;
import com.belvaro.base_lib.base.BaseWebViewActivity;
import com.belvaro.base_lib.util.ActivityCollector;
import com.bratalin.moneybao.util.FileCacheUtils;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.util.VersionUtil;
import com.tencent.bugly.beta.Beta;

/**
 * description ：应用设置
 */
public class UserSettingActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> implements View.OnClickListener {

    private RelativeLayout toolbar;
    private Switch swPush;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvCacheSize;
    private TextView tvUserPush;
    private TextView tvUserAgreement;
    private TextView tvUserPrivacy;
    private TextView tvUserSocial;
    private TextView tvUserAbout;
    private TextView tvCleanCache;
    private TextView tvLoginOut;

    @Override
    public int intiLayout() {
        return R.layout.activity_user_setting;
    }

    @Override
    public EmptyPresenter getPresenter() {
        // Returns null because this screen has no presenter; it works with storage, dialogs and
        // navigation directly.
        return null;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // initToolbar comes from the base class; its result is used only to set the screen title.
        initToolbar().setTitle("设置");
        toolbar = findViewById(R.id.toolbar);
        swPush = findViewById(R.id.sw_push);
        // Reads the stored push flag and defaults to true when none is saved, as on first run or
        // after logout clears storage; the cast expects SPUtils to hand back a Boolean.
        boolean pushStatus = (boolean) SPUtils.get("push", true);
        ivBack = findViewById(R.id.iv_back);
        // The saved state is applied before the listener is attached, so restoring it does not
        // write the same value straight back.
        swPush.setChecked(pushStatus);
        swPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each change is saved at once; this code only stores the flag and does not switch
                // push delivery on or off itself.
                SPUtils.put("push", isChecked);
            }
        });
        tvTitle = findViewById(R.id.tv_title);
        tvCacheSize = findViewById(R.id.tv_cache_size);
        tvUserPush = findViewById(R.id.tv_user_push);
        tvUserAgreement = findViewById(R.id.tv_user_agreement);
        tvUserPrivacy = findViewById(R.id.tv_user_privacy);
        tvUserSocial = findViewById(R.id.tv_user_social);
        tvUserAbout = findViewById(R.id.tv_user_about);
        tvCleanCache = findViewById(R.id.tv_clean_cache);
        tvLoginOut = findViewById(R.id.tv_login_out);

        // These rows share the activity's onClick, which dispatches on the view id, so a row that
        // is not registered here never reaches that switch.
        tvUserAgreement.setOnClickListener(this);
        tvUserPrivacy.setOnClickListener(this);
        tvUserSocial.setOnClickListener(this);
        tvUserAbout.setOnClickListener(this);
        tvCleanCache.setOnClickListener(this);
        tvLoginOut.setOnClickListener(this);
        TextView tvVersionName = findViewById(R.id.tv_version);
        TextView tvUpgrade = findViewById(R.id.tv_upgrade);
        tvVersionName.setText(String.format("哇咖搞笑 version %s", VersionUtil.getAppVersionCode(this)));
        // Non-null upgrade info from Beta means an update is already known when the screen opens,
        // so the label turns red with an upgrade prompt; otherwise the layout's own text stays.
        if (Beta.getUpgradeInfo() != null) {
            tvUpgrade.setText("有新版本  点击升级");
            tvUpgrade.setTextColor(getResources().getColor(R.color.red));
        }
        tvUpgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tap asks Beta to check for an upgrade, whether or not the check above
                // found one.
                Beta.checkUpgrade();
            }
        });
        // Measuring the cache can throw, and the try covers both the label and its click handler,
        // so if sizing fails no handler is attached to the size label.
        try {
            tvCacheSize.setText(FileCacheUtils.getTotalCacheSize(this));
            tvCacheSize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(UserSettingActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage("清理缓存,不会清除你的登录信息！");
                    builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            try {
                                FileCacheUtils.clearAllCache(UserSettingActivity.this);
                                // The label is set to a fixed zero string rather than measuring
                                // the cache again after clearing.
                                tvCacheSize.setText("0.00B");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // The cancel button needs no code, because AlertDialog dismisses itself after
                    // any of its buttons is pressed.
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {

                        }
                    });
                    builder.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Same clear-and-reset as tapping the size label, reached from the clean-cache row
            // with different dialog text.
            case R.id.tv_clean_cache:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("清理缓存");
                builder.setMessage("确认清理缓存");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FileCacheUtils.clearAllCache(UserSettingActivity.this);
                        tvCacheSize.setText("0.00B");
                    }
                });
                builder.show();
                break;
            case R.id.tv_login_out:
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                builder2.setTitle("提示");
                builder2.setMessage("确认是否退出登录");
                builder2.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Logout wipes every stored preference, including the user id and the push
                        // flag, and then the file cache, before the activity stack is closed.
                        SPUtils.clear();
                        FileCacheUtils.clearAllCache(UserSettingActivity.this);
                        // This screen and every activity tracked by ActivityCollector are
                        // finished, then the splash screen starts as a fresh entry point through
                        // the base class's startActivity(Class) helper.
                        finish();
                        ActivityCollector.finishAll();
                        startActivity(SplashActivity.class);
                    }
                });

                builder2.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                });
                builder2.show();
                break;
            case R.id.tv_user_about:
                startActivity(AppAboutActivity.class);
                break;
            case R.id.tv_user_agreement:
                // Each of the three policy rows opens the shared web view activity and passes the
                // page address in the "url" extra.
                Intent userAgreementIntent = new Intent(this, BaseWebViewActivity.class);
                userAgreementIntent.putExtra("url", "http://203.0.113.10/vin/agreement/user-agreement.html");
                startActivity(userAgreementIntent);
                break;
            case R.id.tv_user_privacy:
                Intent privacyAgreementIntent = new Intent(this, BaseWebViewActivity.class);
                privacyAgreementIntent.putExtra("url", "http://203.0.113.10/vin/agreement/privacy-agreement.html");
                startActivity(privacyAgreementIntent);
                break;
            case R.id.tv_user_social:
                Intent userSocialIntent = new Intent(this, BaseWebViewActivity.class);
                userSocialIntent.putExtra("url", "http://203.0.113.10/vin/agreement/management-standard.html");
                startActivity(userSocialIntent);
                break;

            default:
                break;
        }
    }

}
