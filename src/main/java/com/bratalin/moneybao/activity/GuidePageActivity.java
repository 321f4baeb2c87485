/*
 * First-launch entry screen: it fetches app config into shared preferences, asks for storage and
 * location permissions through a dialog that cannot be cancelled, and then either forwards to
 * SplashActivity or shows three guide images. The "permission" preference records that all
 * requested permissions were granted, and "open" records that the guide was confirmed; initView
 * reads both to decide what to show. onRequestPermissionsResult hands the system's answer to the
 * pending PermissionUtil request so that its granted or denied callback runs.
 */
package com.bratalin.moneybao.activity;

import android.Manifest;
import android.content.Intent;
import android.view.LayoutInflater;

import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.AppConfigGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.base_lib.weight.PermissionDialog;
import com.belvaro.moneybao.databinding.GuidePageActivityBinding;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.adapter.BannerViewHolder;
import com.bratalin.moneybao.util.permission.Func;
import com.bratalin.moneybao.util.permission.PermissionUtil;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GuidePageActivity extends BaseActivity<GuidePageActivityBinding> {

    /**
     * Drawable resource ids, one per guide page.
     */
    private List<Integer> mIntegerList = new ArrayList<Integer>();
    private MZBannerView<Integer> mViewPager;
    /**
     * Assigned only when the dialog's negative button is tapped, so it is null until then and the
     * result handler checks for that.
     */
    private PermissionUtil.PermissionRequestObject mBothPermissionRequest;
    /**
     * Request code passed to ask, so it identifies the result that reaches
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_STORAGE = 2;

    @Override
    public GuidePageActivityBinding initViewBinding() {
        return GuidePageActivityBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mBothPermissionRequest != null) {
            mBothPermissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 获取APP配置
     */
    private void requestConfig() {
        RetrofitUtils.getInstance().create().getAppConfig("").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<AppConfigGson>>() {
                    @Override
                    public void onNext(BaseGson<AppConfigGson> gson) {
                        // Values are stored only when the response status is true; on failure, or
                        // when onError runs, the preferences keep whatever they held before.
                        if (gson.isStatus()) {
                            AppConfigGson data = gson.getSingleData();
                            SPUtils.put("showGame", data.getGame());
                            SPUtils.put("showLiving",data.getLive_broadcast());
                            SPUtils.put("showNovel",data.getShowNovel());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(GuidePageActivityBinding binding) {
        mViewPager = binding.vpGuide;
        // The config request starts before the routing below, so it is sent even when the activity
        // finishes at once for a returning user.
        requestConfig();
        setStatus();
        boolean isPermission = (boolean) SPUtils.get("permission", false);
        if (!isPermission) {
            final PermissionDialog permissionDialog = new PermissionDialog(this);
            // The dialog cannot be dismissed by the user; it closes only from the all-granted
            // callback.
            permissionDialog.setCancelable(false);
            permissionDialog.setTitleMsg("权限申请").setContentMsg("      亲爱的用户，正常使用APP需要同意权限申请，包括文件存储，地理位置，手机信息，访问日历日程，相机权限等相关功能。上述一些权限会通过系统会通过默认获取，敏感权限信息不会强制开启进行收集信息，我们会尊重用户的隐私权，并不会出现胡乱扣费现象！");
            permissionDialog.setOnClickBottomListener(new PermissionDialog.OnClickBottomListener() {
                        @Override
                        public void onNegativeClick() {
                            mBothPermissionRequest = PermissionUtil.with(GuidePageActivity.this)
                                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE,
                                            Manifest.permission.ACCESS_FINE_LOCATION)
                                    .onAllGranted(new Func() {
                                        @Override
                                        protected void call() {
                                            // Saving the flag skips the dialog on later launches.
                                            SPUtils.put("permission", true);
                                            permissionDialog.dismiss();
                                        }
                                    })
                                    .onAnyDenied(new Func() {
                                        @Override
                                        protected void call() {
                                            // On any denial the dialog stays open, so tapping its
                                            // button again repeats the request.
                                            ToastUtil.showToast(GuidePageActivity.this, "权限未通过申请！");
                                        }
                                    })
                                    .ask(REQUEST_CODE_STORAGE);

                        }
                    });
            permissionDialog.show();
        }

        boolean open = (boolean) SPUtils.get("open", false);
        // A stored "open" flag means the guide was already confirmed, so it is skipped.
        if (open) {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        } else {
            mIntegerList.add(R.drawable.splash_bg_1);
            mIntegerList.add(R.drawable.splash_bg_2);
            mIntegerList.add(R.drawable.splash_bg_3);
            mViewPager.setPages(mIntegerList, new MZHolderCreator() {
                @Override
                public MZViewHolder createViewHolder() {
                    BannerViewHolder bannerViewHolder = new BannerViewHolder();
                    // Every page's holder gets the confirm listener; confirming stores "open" so
                    // that later launches go straight to SplashActivity.
                    bannerViewHolder.setOnConfirmListener(new BannerViewHolder.onConfirmListener() {
                        @Override
                        public void onClick() {
                            SPUtils.put("open", true);
                            startActivity(new Intent(GuidePageActivity.this, SplashActivity.class));
                            finish();
                        }
                    });
                    return bannerViewHolder;
                }
            });

            // Pages advance every 2000 ms and, with looping off, stop at the last page; the
            // indicator shows the current page.
            mViewPager.setDelayedTime(2000);
            mViewPager.setCanLoop(false);
            mViewPager.setIndicatorVisible(true);
            mViewPager.start();
        }
    }
}
