/*
 * Shows a creator's earnings screen: today's profit and its date, post, click and like counts, and
 * a profit chart. initView starts a frame animation as the loading indicator, links a text to an
 * explanation page, links another text to a notice about delayed data, and sets chart drawing
 * options. It then requests profit data for the stored user id. A successful reply fills the
 * content and feeds the chart 500 ms later. A failed reply, or one flagged unsuccessful, replaces
 * the container with an empty view showing an error title or the server's message.
 */
package com.bratalin.moneybao.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.base.BaseWebViewActivity;
import com.belvaro.base_lib.encryption.HttpEncryption;
import com.belvaro.base_lib.gson.UserProfitGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.EmptyUtil;
import com.belvaro.base_lib.util.NumberUtil;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.weight.MyDialog;
import com.belvaro.moneybao.databinding.ActivityUserCreateCenterBinding;
import com.bratalin.moneybao.R;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserCreateCenterActivity extends BaseActivity<ActivityUserCreateCenterBinding> {

    /**
     * Hidden by both onError and onNext, so the loading animation stops showing however the
     * request ends.
     */
    private ImageView ivLoading;
    /**
     * Chart data, created in initView and appended to on each successful reply rather than
     * replaced. The chart receives this same list.
     */
    private List<UserProfitGson.ProfitListBean> list;

    @Override
    public ActivityUserCreateCenterBinding initViewBinding() {
        return ActivityUserCreateCenterBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(ActivityUserCreateCenterBinding view) {
        setStatus().initSetBack();
        ivLoading = view.ivLoading;
        // The image's background must be an AnimationDrawable or this cast throws. The isRunning
        // check avoids restarting an animation that is already playing.
        AnimationDrawable drawable = (AnimationDrawable) ivLoading.getBackground();
        if (!drawable.isRunning()) {
            drawable.start();
        }
        list = new ArrayList<>();
        HttpEncryption httpEncryption = new HttpEncryption();
        view.tvMoneyTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page address is a decrypted base string followed by a fixed path.
                BaseWebViewActivity.start(UserCreateCenterActivity.this, httpEncryption.httpDecryptionMethod("?TRDvJpG6OpDxXRGb5EGn5LFbTmScgRe9KIq") + "/waka/public/agreement/member_money_caculate.html");
            }
        });
        view.tvBefore12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm and dismiss both just close the dialog. It exists only to show the
                // message.
                showMsgDialog("温馨提示", "收益数据可能会有延迟，属于正常现象，如有异常情况，可以联系客服进行处理", new OnItemClickListener() {
                    @Override
                    public void onConfirm(MyDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDismiss(MyDialog dialog) {
                        dialog.dismiss();
                    }
                });

            }
        });
        // Draws the line without point markers, fills the area under it, and animates it when data
        // arrives.
        view.chart
                .setDrawPoints(false)
                .setFillArea(true)
                .setPlayAnim(true);
        requestProfitData(view);
    }

    private void requestProfitData(ActivityUserCreateCenterBinding view) {
        RetrofitUtils.getInstance().create()
                .queryUserCreateDataByUserId(SPUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<UserProfitGson>>() {
                    @Override
                    public void onError(String msg) {
                        Log.i(TAG, "onError: " + msg);
                        ivLoading.setVisibility(View.GONE);
                        // Clears the container before adding the empty view so that only the error
                        // message remains visible.
                        view.llContainer.removeAllViews();
                        view.llContainer.addView(EmptyUtil.setEmptyImageTitle(UserCreateCenterActivity.this, "获取信息错误", R.drawable.empty_comment, view.llContainer));
                    }

                    @Override
                    public void onNext(BaseGson<UserProfitGson> gson) {
                        ivLoading.setVisibility(View.GONE);
                        // A reply that arrives but has status false is shown as an empty view
                        // carrying the server's message, not as an error.
                        if (gson.isStatus()) {
                            view.llContent.setVisibility(View.VISIBLE);
                            UserProfitGson userProfileData = gson.getSingleData();
                            view.tvTotalAverage.setText(userProfileData.getToday_profit());
                            view.tvProfitUpdate.setText(userProfileData.getToday_date());
                            view.tvPostCount.setText(NumberUtil.formatBigNum(String.valueOf(userProfileData.getPost_count())));
                            view.tvClickCount.setText(NumberUtil.formatBigNum(String.valueOf(userProfileData.getClick_count())));
                            view.tvThumbCount.setText(NumberUtil.formatBigNum(String.valueOf(userProfileData.getLike_count())));
                            // The unit follows the raw count: 25000 clicks gives "w次", while
                            // exactly 10000 gives "次" because the check is strictly greater than.
                            // The number itself comes from NumberUtil.formatBigNum.
                            view.tvClickUnit.setText(userProfileData.getClick_count() > 10000 ? "w次" : "次");
                            view.tvThumbsUnit.setText(userProfileData.getLike_count() > 10000 ? "w次" : "次");
                            List<UserProfitGson.ProfitListBean> profit_list = userProfileData.getProfit_list();
                            // addAll throws if the reply has no profit list.
                            list.addAll(profit_list);
                            // This Handler is created in a main-thread callback, so the chart is
                            // updated on the main thread half a second after the content becomes
                            // visible.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    view.chart.setDatas(list);
                                }
                            }, 500);

                        } else {
                            view.llContent.setVisibility(View.GONE);
                            view.llContainer.removeAllViews();
                            view.llContainer.addView(EmptyUtil.setEmptyImageTitle(UserCreateCenterActivity.this, gson.getMsg(), R.drawable.empty_comment, view.llContainer));
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }


}
