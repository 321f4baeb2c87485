/*
 * Builds the settings screen. It shows version details, opens three agreement pages in the web
 * view, shows and clears the cache, starts an upgrade check and keeps two autoplay switches in
 * SPUtils. Logout and a successful account deletion run the same teardown: sign off from
 * analytics, wipe the stored preferences but put back "open" and "permission", finish all
 * collected activities, open SplashActivity, clear the live account info and finish. Account
 * deletion first asks the server, and runs the teardown only when the response status is true.
 */
package com.bratalin.moneybao.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import cn.zenrevik.normal.NMKuwoLive;

import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.base.BaseWebViewActivity;
import com.belvaro.base_lib.gson.EmptyGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.ActivityCollector;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.base_lib.weight.MyDialog;
import com.belvaro.moneybao.databinding.ActivitySettingBinding;
import com.bratalin.moneybao.util.FileCacheUtils;
import com.tencent.bugly.beta.Beta;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingActivity extends BaseActivity<ActivitySettingBinding> {
    @Override
    public ActivitySettingBinding initViewBinding() {
        return ActivitySettingBinding.inflate(LayoutInflater.from(this));
    }

    /**
     * 获取当前版本号
     *
     * @param f_oContext 上下文
     * @return 版本号，获取失败时为0
     */

    public static long getAppVersionCode(Context f_oContext) {
        // Starts at 0, so a failed package lookup returns 0.
        long versionCode = 0;
        try {
            PackageInfo packageInfo = f_oContext.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(f_oContext.getPackageName(), 0);
            // 获取软件版本号
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }

        return versionCode;
    }

    /**
     * 获取当前版本名称
     *
     * @param f_oContext 上下文
     * @return 版本名称，获取失败时为空字符串
     */
    public static String getAppVersionName(Context f_oContext) {
        // Starts empty, so a failed lookup returns an empty name.
        String versionName = "";
        try {
            PackageInfo packageInfo = f_oContext.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(f_oContext.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }
        return versionName;
    }

    @Override
    public void initView(ActivitySettingBinding view) {
        setStatus();
        initSetBack().setTitle("设置");
        //得到渠道代码 如：huawei
        final String channel = AnalyticsConfig.getChannel(this);
        //获取app当前app版本号
        view.tvCurrentBuild.setText(String.format("当前版本 V%s", getAppVersionCode(this)));
        //Build后添加渠道号稍作标识
        view.tvCurrentVersion.setText(String.format("V1.0.1 Build %s_%s", channel, getAppVersionName(this)));
        view.rlUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three agreement rows differ only in the address passed under the "url" key.
                Intent intent = new Intent(SettingActivity.this, BaseWebViewActivity.class);
                intent.putExtra("url", "http://203.0.113.10:4001/waka/public/agreement/user-agreement.html");
                startActivity(intent);
            }
        });
        view.rlUserPrevacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, BaseWebViewActivity.class);
                intent.putExtra("url", "http://203.0.113.10:4001/waka/public/agreement/privacy-agreement.html");
                startActivity(intent);
            }
        });
        view.tvSocialCommunity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, BaseWebViewActivity.class);
                intent.putExtra("url", "http://203.0.113.10:4001/waka/public/agreement/management-standard.html");
                startActivity(intent);
            }
        });
        // If getting the cache size throws, the rest of this block is skipped. The cache, upgrade
        // and logout controls then get no click listeners.
        try {
            //得到当前的缓存
            String totalCacheSize = FileCacheUtils.getTotalCacheSize(this);
            view.tvCacheSize.setText(totalCacheSize);
            //清理缓存
            view.tvCacheSize.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMsgDialog("清理缓存", "清理缓存不会删除你的登录信息哦！！", new OnItemClickListener() {
                        @Override
                        public void onConfirm(MyDialog dialog) {
                            FileCacheUtils.clearAllCache(SettingActivity.this);
                            // The label is set to "0KB" directly instead of being measured again
                            // after clearing.
                            view.tvCacheSize.setText("0KB");
                        }

                        @Override
                        public void onDismiss(MyDialog dialog) {

                        }
                    });
                }
            });

            //检测升级
            view.rlCheckUpgrade.setOnClickListener(v -> Beta.checkUpgrade());

            //退出登录
            view.tvLoginOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMsgDialog("退出登录", "退出后无法和皮友们交流哦！", new OnItemClickListener() {
                        @Override
                        public void onConfirm(MyDialog dialog) {
                            // The dialog is closed before the teardown finishes the activities.
                            dialog.dismiss();
                            MobclickAgent.onProfileSignOff();
                            // clear wipes all stored values. The two flags written next are
                            // restored so they survive logout.
                            SPUtils.clear();
                            SPUtils.put("open", true);
                            SPUtils.put("permission", true);
                            // All collected activities are finished before the splash screen
                            // starts, leaving it as the only screen.
                            ActivityCollector.finishAll();
                            //跳转登录界面
                            startActivity(new Intent(SettingActivity.this, SplashActivity.class));
                            //清除直播账号信息
                            NMKuwoLive.getInstance().clearAccountInfo();
                            finish();
                        }

                        @Override
                        public void onDismiss(MyDialog dialog) {

                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stored values go through String.valueOf and parseBoolean, so anything other than "true"
        // reads as false. Defaults are off for mobile data and on for Wi-Fi.
        view.swMobileAuto.setChecked(Boolean.parseBoolean(String.valueOf(SPUtils.get("mobile_auto", false))));
        view.swWifiAuto.setChecked(Boolean.parseBoolean(String.valueOf(SPUtils.get("wifi_auto", true)))); //默认wifi状态下，视频自动播放

        //移动网络下视频自动播放
        view.swMobileAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A switch toggles before its click listener runs, so isChecked already holds the
                // new state being saved.
                SPUtils.put("mobile_auto", view.swMobileAuto.isChecked());
            }
        });

        //wifi网络下视频自动播放
        view.swWifiAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.put("wifi_auto", view.swWifiAuto.isChecked());
            }
        });

        //注销账号
        view.rlCancelAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMsgDialog("确认注销账号", "注销账号后，所有关于原账号的信息将会被销毁且无法恢复，请慎重！", new OnItemClickListener() {
                    @Override
                    public void onConfirm(MyDialog dialog) {
                        //注销账号
                        RetrofitUtils.getInstance().create().deleteUserAccountByUserId(SPUtils.getUserId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                                    @Override
                                    public void onError(String msg) {
                                        ToastUtil.showToast(SettingActivity.this, msg);
                                    }

                                    @Override
                                    public void onNext(BaseGson<EmptyGson> emptyGsonBaseGson) {
                                        // Only a true status runs the logout teardown; otherwise
                                        // the screen stays as it is.
                                        if (emptyGsonBaseGson.isStatus()) {
                                            MobclickAgent.onProfileSignOff();
                                            SPUtils.clear();
                                            SPUtils.put("open", true);
                                            SPUtils.put("permission", true);
                                            ActivityCollector.finishAll();
                                            //跳转登录界面
                                            startActivity(new Intent(SettingActivity.this, SplashActivity.class));
                                            //清除直播账号信息
                                            NMKuwoLive.getInstance().clearAccountInfo();
                                            finish();
                                        }
                                        // The server message is shown in both cases, after the
                                        // teardown when deletion succeeded.
                                        ToastUtil.showToast(SettingActivity.this, emptyGsonBaseGson.getMsg());
                                    }

                                    @Override
                                    public void onCompleted() {

                                    }
                                });
                    }

                    @Override
                    public void onDismiss(MyDialog dialog) {
                        // Cancelling only closes the dialog; no request is sent.
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void initData() {

    }


}
