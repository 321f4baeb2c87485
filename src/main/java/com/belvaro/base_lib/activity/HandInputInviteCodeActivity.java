/*
 * Lets the user type an invite code by hand and submit it to the server. The confirm button checks
 * that the field is not empty, trims the text and sends it, with the stored "invite_code"
 * preference as the first argument. The request runs on the IO scheduler and its result is handled
 * on the main thread. A success status shows a toast and closes the screen, while a failed status
 * shows the server's message and leaves the screen open.
 */
package com.belvaro.base_lib.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.databinding.ActivityHandInputInviteCodeBinding;
import com.belvaro.base_lib.gson.EmptyGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.SPUtils;
import com.belvaro.base_lib.util.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <p>描述：输入邀请码 逻辑处理</p>
 */
public class HandInputInviteCodeActivity extends BaseActivity<ActivityHandInputInviteCodeBinding> {
    @Override
    public ActivityHandInputInviteCodeBinding initViewBinding() {
        return ActivityHandInputInviteCodeBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView(ActivityHandInputInviteCodeBinding views) {
        initSetBack().setTitle("输入邀请码");
        setStatus();
        views.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emptiness check runs on the untrimmed text, so input made only of spaces
                // passes here and is sent as an empty string after trim.
                if (TextUtils.isEmpty(views.etInviteCode.getText().toString())) {
                    ToastUtil.showToast(HandInputInviteCodeActivity.this, "邀请码不可为空哦！");
                } else {
                    inviteByUserId(views.etInviteCode.getText().toString().trim());
                }
            }
        });
    }

    /**
     * The first argument is this user's own code from the "invite_code" preference, which is an
     * empty string when it has never been stored; the typed code is the second argument.
     */
    private void inviteByUserId(String inviteCode) {
        RetrofitUtils
                .getInstance()
                .create()
                .userInviteByUserId(String.valueOf(SPUtils.get("invite_code", "")), inviteCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                    @Override
                    public void onError(String message) {
                        ToastUtil.showToast(HandInputInviteCodeActivity.this, message);
                    }

                    @Override
                    public void onNext(BaseGson<EmptyGson> gEmptyGsonBaseGson) {
                        // isStatus reports the server's own verdict; transport and parse failures
                        // arrive in onError instead, so both paths must show feedback.
                        if (gEmptyGsonBaseGson.isStatus()) {
                            ToastUtil.showToast(HandInputInviteCodeActivity.this, "邀请成功");
                            finish();
                        } else {
                            ToastUtil.showToast(HandInputInviteCodeActivity.this, gEmptyGsonBaseGson.getMsg());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    @Override
    public void initData() {

    }
}
