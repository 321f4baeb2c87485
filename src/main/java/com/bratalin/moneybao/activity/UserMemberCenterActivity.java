/*
 * Runs a member center screen: it loads the user's membership status, lets a non-member buy
 * membership through a pay dialog, and lets a member claim a daily reward from a sign-in calendar
 * by watching a rewarded video ad. Control flows from initView, which prepares the ad loader,
 * starts the status request and wires the click handlers. A calendar tap asks the server whether a
 * reward is due, and if so shows the sign dialog. Confirming that dialog loads and shows a video,
 * and closing the video calls the daily-sign endpoint. isMember is the shared state: each status
 * response writes it, and the calendar handler reads it to decide whether to go on.
 */
package com.bratalin.moneybao.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.belvaro.adtogeter.util.TTAdManagerHolder;
import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.base.BaseWebViewActivity;
import com.belvaro.base_lib.encryption.HttpEncryption;
import com.belvaro.base_lib.gson.EmptyGson;
import com.belvaro.base_lib.gson.MemberGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.CommonPayDialog;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.base_lib.weight.CommonSignDialog;
import com.belvaro.base_lib.weight.signcalender.DPDecor;
import com.belvaro.base_lib.weight.signcalender.DatePicker2;
import com.belvaro.base_lib.weight.signcalender.MonthView;
import com.belvaro.moneybao.databinding.MemberCenterActivityBinding;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.util.CheckUtil;

import java.util.Calendar;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserMemberCenterActivity extends BaseActivity<MemberCenterActivityBinding> {
    /**
     * Stays false until the first status response arrives, so a calendar tap before then is
     * refused as if the user were not a member.
     */
    private boolean isMember = false;
    private String userMemberTime = "";

    @Override
    public MemberCenterActivityBinding initViewBinding() {
        return MemberCenterActivityBinding.inflate(LayoutInflater.from(this));
    }

    /**
     * Assigned from the binding in initView; myCalendar dereferences it, so the assignment must
     * come first.
     */
    private DatePicker2 picker;
    /**
     * adNative and adSlot are built once in initAd and reused for every video load in showAdView.
     */
    private AdSlot adSlot;
    private TTAdNative adNative;
    /**
     * Holds the most recently loaded video; each successful load in showAdView overwrites it.
     */
    private TTRewardVideoAd mttRewardVideoAd;

    /**
     * Shows the progress dialog, runs the membership query on the IO scheduler and delivers the
     * result on the main thread so the callbacks can touch views. It is called from initView and
     * again after a successful recharge, which is how the button refreshes once membership is
     * bought.
     */
    private void requestUserData(final MemberCenterActivityBinding binding){
        showProgressDialog();
        RetrofitUtils.getInstance().create().queryMemberTimeByUserId(SPUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<MemberGson>>() {
                    @Override
                    public void onError(String msg) {
                        // On failure only the progress dialog is hidden; isMember and the button
                        // keep their previous state.
                        hideProgressDialog();
                    }

                    @Override
                    public void onNext(BaseGson<MemberGson> memberGsonBaseGson) {
                        hideProgressDialog();
                        MemberGson memberGson = memberGsonBaseGson.getSingleData();
                        isMember = memberGson.isMember();
                        // A member cannot reopen the pay dialog, because the button stops taking
                        // clicks. This callback is posted to the main thread after initView
                        // returns, so it runs after setOnClickListener, which would otherwise make
                        // the view clickable again.
                        binding.tvAverage.setClickable(!isMember);
                        binding.tvAverage.setText(isMember ? "哇咔会员": "兑换");
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    @Override
    public void initView(final MemberCenterActivityBinding binding) {
        setStatus().initSetBack();
        // Must run before any sign-dialog confirmation can reach showAdView, which uses adNative
        // and adSlot.
        initAd();
        requestUserData(binding);
        picker = binding.dateSign;
        binding.tvAverage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pay dialog charges a fixed 9.9 coins. Its success callback receives the
                // dialog and leaves it open until the recharge response arrives; both response
                // paths dismiss it.
                new CommonPayDialog.PayBuilder()
                        .setCoinCount(9.9)
                        .setGoodsName("哇咔搞笑会员")
                        .setOnPayCallBack(new CommonPayDialog.OnPayCallBack() {
                            @Override
                            public void success(final Dialog dialog) {
                                showProgressDialog();
                                // The recharge request is made only after the pay dialog reports
                                // success. A true status re-queries membership; a false status
                                // shows the server's message.
                                RetrofitUtils.getInstance().create().userMemberRechargeByUserId(SPUtils.getUserId())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                                            @Override
                                            public void onError(String msg) {
                                                // The dialog is dismissed before the error toast, so
                                                // a failed request does not leave it open.
                                                dialog.dismiss();
                                                hideProgressDialog();
                                                ToastUtil.showToast(UserMemberCenterActivity.this, msg);
                                            }

                                            @Override
                                            public void onNext(BaseGson<EmptyGson> emptyGsonBaseGson) {
                                                hideProgressDialog();
                                                dialog.dismiss();
                                                if (emptyGsonBaseGson.isStatus()){
                                                    ToastUtil.showToast(UserMemberCenterActivity.this, "兑换成功");
                                                    requestUserData(binding);
                                                } else {
                                                    ToastUtil.showToast(UserMemberCenterActivity.this, emptyGsonBaseGson.getMsg());
                                                }
                                            }

                                            @Override
                                            public void onCompleted() {

                                            }
                                        });
                            }

                            @Override
                            public void onError(String msg) {
                                // A payment error only shows the message; this handler does not
                                // dismiss the pay dialog.
                                ToastUtil.showToast(UserMemberCenterActivity.this, msg);
                            }
                        })
                        .build()
                        .show(getSupportFragmentManager(), "CommonPayDialog");

            }
        });

        // Created once and captured by the click handler. httpDecryptionMethod turns the encoded
        // prefix into the base address, and the rule-page path is appended to it.
        final HttpEncryption httpEncryption = new HttpEncryption();
        binding.tvRechargeTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseWebViewActivity.start(UserMemberCenterActivity.this,
                        httpEncryption.httpDecryptionMethod("?TRDvJpG6OpDxXRGb5EGn5LFbTmScgRe9KIq") +
                        "/waka/public/agreement/member_exchange_rule.html");
            }
        });

        /**
         * 签到
         */

        CommonSignDialog commonSignDialog = new CommonSignDialog(UserMemberCenterActivity.this);
        // Sets the picker to the current month and installs the day decoration before the tap
        // listener is attached.
        myCalendar();
        picker.setOnDatePickedListener(new MonthView.MonthViewItemClickListener() {
            @Override
            public void onItemClick() {
                // The tap goes on only when isFastClick returns true; otherwise it is dropped.
                if (!CheckUtil.isFastClick()) {
                    return;
                }
                if (isMember){
                    // Here the user id comes from SPUtils.get("id", "") rather than
                    // SPUtils.getUserId(), along with the fixed type argument "8". A true status
                    // means a reward can be claimed now and opens the sign dialog. False shows a
                    // not-yet-time toast.
                    RetrofitUtils.getInstance().create().checkVideoRewardExpireByUserId(String.valueOf(SPUtils.get("id","")),"8")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                                @Override
                                public void onError(String msg) {
                                    ToastUtil.showToast(UserMemberCenterActivity.this,msg);
                                }

                                @Override
                                public void onNext(BaseGson<EmptyGson> emptyGsonBaseGson) {
                                    Log.i(TAG, "onNext: " + emptyGsonBaseGson.toString());
                                    Log.i(TAG, "onNext: " + SPUtils.get("id", ""));
                                    if (emptyGsonBaseGson.isStatus()){
                                        commonSignDialog.showSignDialog();
                                    } else {
                                        ToastUtil.showToast(UserMemberCenterActivity.this, "领取时间还没有到哦！");
                                    }
                                }

                                @Override
                                public void onCompleted() {

                                }
                            });

                } else {
                    // Non-members get a toast and no request is sent.
                    ToastUtil.showToast(UserMemberCenterActivity.this, "只有会员可以领取奖励！");
                }
            }
        });

        // Confirming the sign dialog starts the video flow. The reward itself is requested only
        // when the video is closed, in showAdView.
        commonSignDialog.setOnSureClickListener(new CommonSignDialog.OnSureClickListener() {
            @Override
            public void sureClick() {
                showAdView();
            }
        });

    }

    /**
     * Builds the native ad loader from the shared manager, plus a slot for two horizontal ads with
     * a reward of 3 named 金币. The reward fields only go with the ad request; the daily-sign call
     * later sends just the user id.
     */
    private void initAd(){
        adNative = TTAdManagerHolder.get().createAdNative(UserMemberCenterActivity.this);
        adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID") //广告位id
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setExpressViewAcceptedSize(500,500) //期望模板广告view的size
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id
                .setOrientation(TTAdConstant.HORIZONTAL)
                .setMediaExtra("media_extra")
                .build();

    }
    /**
     * Loads a fresh rewarded video on every call. A load error shows the SDK's message. On load,
     * the interaction listener is attached before showRewardVideoAd, so the close event is caught.
     */
    private void showAdView() {
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Toast.makeText(UserMemberCenterActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
                mttRewardVideoAd = rewardVideoAd;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        // Closing the ad is the only trigger for the daily-sign request.
                        // onRewardVerify and onVideoComplete take no part in granting it.
                        RetrofitUtils.getInstance().create().memberDailySignByUserId(SPUtils.getUserId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                                    @Override
                                    public void onError(String msg) {
                                        // A network failure asks the user to retry, but nothing
                                        // here retries the request automatically.
                                        ToastUtil.showToast(UserMemberCenterActivity.this, "发放奖励失败，请重试！");
                                    }

                                    @Override
                                    public void onNext(BaseGson<EmptyGson> emptyGsonBaseGson) {
                                        // True and false statuses show different toasts. Neither
                                        // branch re-queries membership or changes the calendar.
                                        if (emptyGsonBaseGson.isStatus()) {
                                            ToastUtil.showToast(UserMemberCenterActivity.this, "发放会员奖励成功！");
                                        } else {
                                            ToastUtil.showToast(UserMemberCenterActivity.this, "积分领取成功！请查收");
                                        }
                                    }

                                    @Override
                                    public void onCompleted() {

                                    }
                                });
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.i(TAG, "onVideoComplete: ");
                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });

                // The video is shown at once, before the download listener is attached.
                mttRewardVideoAd.showRewardVideoAd(UserMemberCenterActivity.this);
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });

            }

            @Override
            public void onRewardVideoCached() {

            }
        });
    }
    /**
     * Hides festival, holiday and deferred markers and opens the current month. Calendar.MONTH
     * counts from zero, hence the +1: in March get returns 2 and setDate receives 3.
     */
    private void myCalendar() {
        picker.setFestivalDisplay(false);
        picker.setHolidayDisplay(false);
        picker.setDeferredDisplay(false);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = 1 + calendar.get(Calendar.MONTH);
        picker.setDate(year, month);
        // Each decorated day cell gets the launcher icon centred in its rect. For a 48 px bitmap
        // in a rect centred at (100, 100), the icon is drawn at (76, 76).
        picker.setDPDecor(new DPDecor() {
            @Override
            public void drawDecorBG(Canvas canvas, Rect rect, Paint paint) {
                paint.setColor(Color.RED);
                paint.setAntiAlias(true);
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
                canvas.drawBitmap(bitmap, rect.centerX() - bitmap.getWidth() / 2F, rect.centerY() - bitmap.getHeight() / 2F, paint);
            }
        });
    }

    /**
     * Left empty because all setup, including the first status request, happens in initView.
     */
    @Override
    public void initData() {

    }


}
