/*
 * Lets the user send an application to join a meal meeting described by a record handed in through
 * show(). initView fills the location, type, time and payment labels from that record and wires
 * the send button. The button requires a non-empty reason, then posts the user id, the reason and
 * the record id on an IO thread. The reply is handled on the main thread: its message is toasted,
 * and the screen closes only when the status is true.
 */
package com.bratalin.moneybao.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;

import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.EmptyGson;
import com.belvaro.base_lib.gson.UserMeetingGson;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.moneybao.databinding.ActivityEatMeetingApplyBinding;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EatMeetingApplyActivity extends BaseActivity<ActivityEatMeetingApplyBinding> {

    /**
     * The record is handed over through a static field instead of the Intent. If the activity is
     * started any way other than show(), or is recreated after the process dies, this field is
     * null and initView closes the screen.
     */
    private static UserMeetingGson userMeetingGson;

    /**
     * The record must be set here before initView reads it. The send handler reads the same static
     * field again at click time, so a later call changes which record id an already open screen
     * sends.
     */
    public static void show(Context context, UserMeetingGson userMeetingGson) {
        EatMeetingApplyActivity.userMeetingGson = userMeetingGson;
        context.startActivity(new Intent(context, EatMeetingApplyActivity.class));
    }

    @Override
    public ActivityEatMeetingApplyBinding initViewBinding() {
        return ActivityEatMeetingApplyBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView(ActivityEatMeetingApplyBinding binding) {
        if (userMeetingGson == null) {
            finish();
            return;
        }
        setStatus().initSetBack().setTitle("发送约饭申请");
        binding.tvLocation.setText(userMeetingGson.getLocation());
        binding.tvMeetingType.setText(userMeetingGson.getMeet_type());
        binding.tvMeetingDate.setText(userMeetingGson.getMeet_time());
        binding.tvPayType.setText(userMeetingGson.getPay_type());
        binding.btSend.setOnClickListener(view -> {
            // Only an exactly empty reason is rejected; a reason made only of spaces passes and is
            // sent as typed.
            if (binding.etContent.getText().toString().equals("")) {
                ToastUtil.showToast(this, "您还没有填写申请理由哦~");
                return;
            }
            showProgressDialog();
            String userId = SPUtils.getUserId();
            RetrofitUtils.getInstance().create()
                    .sendEatMeetingApplyByUserId(userId, binding.etContent.getText().toString(), userMeetingGson.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseGson<EmptyGson>>() {
                        @Override
                        public void onError(Throwable e) {
                            hideProgressDialog();
                            ToastUtil.showToast(EatMeetingApplyActivity.this, "稍等一会，别着急！！");
                        }

                        @Override
                        public void onNext(BaseGson<EmptyGson> gson) {
                            hideProgressDialog();
                            ToastUtil.showToast(EatMeetingApplyActivity.this, gson.getMsg());
                            // On a false status the screen stays open with the typed reason, so
                            // the user can send again.
                            if (gson.isStatus()) {
                                finish();
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });

        });
    }

    @Override
    public void initData() {


    }

}
