/*
 * Shows a month calendar of the user's sign-in days with a rolling number, and lets the user sign
 * in for the day. initView wires the views, sets the calendar to the current month and starts
 * queryUserSignDays. The query's result marks the signed days on the picker and animates the
 * returned code into the number view. Tapping the sign button sends the sign-in request and, when
 * it succeeds, runs the same query again to refresh both views. The activity stays registered with
 * EventBus while it exists, and after a sign-in whose response code is 6000 it posts an event.
 */
package com.bratalin.moneybao.activity;

import android.view.LayoutInflater;
import android.view.View;

import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.entity.EventBusObject;
import com.belvaro.base_lib.gson.EmptyGson;
import com.belvaro.base_lib.gson.ExpSignDayGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.base_lib.weight.NumberRollingView;
import com.belvaro.base_lib.weight.signcalender.DatePicker2;
import com.belvaro.moneybao.databinding.ActivityDailySignBinding;
import com.bratalin.moneybao.util.UserDBUtil;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DailySignActivity extends BaseActivity<ActivityDailySignBinding> {


    private DatePicker2 picker;
    private NumberRollingView tvScore;
    /**
     * Holds the last code returned by the sign-day query. It is still 0 when myCalendar first
     * writes it to the rolling view, because the query answers later on the main thread.
     */
    private int number = 0;


    @Override
    public ActivityDailySignBinding initViewBinding() {
        return ActivityDailySignBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the bus drops this screen when it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView(ActivityDailySignBinding binding) {
        // The empty noMethod below gives this class the @Subscribe method that greenrobot EventBus
        // requires before it will register it.
        EventBus.getDefault().register(this);
        tvScore = binding.tvScore;
        picker = binding.dateSign;
        setStatus().initSetBack();
        myCalendar();
        // Shown after myCalendar has already started the query. Because the query's callbacks are
        // delivered later on the main thread, they hide this dialog rather than running before it
        // appears.
        showProgressDialog();
        // The stored exp count defaults to 0 when absent and is turned into a rank label for the
        // header.
        binding.tvRank.setText(UserDBUtil.getUserRank((Integer) SPUtils.get("expCount", 0)));
        binding.tvSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgressDialog();
                RetrofitUtils.getInstance().create()
                        .userDailySignUpdateExpByUserId(SPUtils.getUserId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                            @Override
                            public void onError(String msg) {
                                hideProgressDialog();
                                ToastUtil.showToast(DailySignActivity.this, msg);
                            }

                            @Override
                            public void onNext(BaseGson<EmptyGson> gson) {
                                hideProgressDialog();
                                // Only a true status refreshes the calendar and the number; the
                                // server message is toasted either way.
                                if (gson.isStatus()) {
                                    queryUserSignDays();
                                    if (gson.getCode() == 6000) {
                                        EventBusObject object = new EventBusObject();
                                        object.setSubject(true);
                                        EventBus.getDefault().post(object);
                                    }
                                }
                                ToastUtil.showToast(DailySignActivity.this, gson.getMsg());
                            }

                            @Override
                            public void onCompleted() {

                            }
                        });
            }
        });
    }

    private void myCalendar() {
        picker.setFestivalDisplay(false);
        picker.setHolidayDisplay(false);
        picker.setDeferredDisplay(false);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so March yields 2 + 1 = 3, the 1-based month handed to the
        // picker.
        int month = calendar.get(Calendar.MONTH) + 1;
        picker.setDate(year, month);
        queryUserSignDays();
        tvScore.setContent(String.valueOf(number), false);
        tvScore.setTextType(1);
    }

    public void queryUserSignDays() {
        RetrofitUtils.getInstance().create()
                .queryCommonUserSignDays(SPUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<ExpSignDayGson>>() {
                    @Override
                    public void onError(String msg) {
                        hideProgressDialog();
                        ToastUtil.showToast(DailySignActivity.this, "获取签到信息错误！");
                    }

                    @Override
                    public void onNext(BaseGson<ExpSignDayGson> gson) {
                        hideProgressDialog();
                        List<ExpSignDayGson> data = gson.getData();
                        // The returned list decides which days show as signed, while the response
                        // code, not the list size, becomes the displayed number.
                        picker.setHasSignDays(data);
                        tvScore.setFrameNum(30);
                        number = gson.getCode();
                        tvScore.startNumAnim(String.valueOf(gson.getCode())); //开始滚动动画
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    @Override
    public void initData() {

    }

    /**
     * Receives every EventBusObject, including the one this screen posts after signing in, and
     * ignores it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noMethod(EventBusObject object) {

    }

}
