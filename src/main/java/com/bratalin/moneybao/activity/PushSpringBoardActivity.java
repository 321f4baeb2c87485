/*
 * Receives a push notification and sends the user to the screen it names. JSON from the
 * "schemeData" extra is parsed into a PushEntity. A numeric type of 1 treats the extra as a post
 * id, fetches that video and opens its detail screen. A type of 2 treats the extra as a URL and
 * opens it in the web view. A progress dialog is shown first, and the branches hide it when a
 * request returns, when the web page opens, or when either field is empty. The activity finishes
 * itself only after it navigates; on a failed request it stays open with a toast.
 */
package com.bratalin.moneybao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;

import com.belvaro.base_lib.base.BaseActivity;
import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.base.BaseWebViewActivity;
import com.belvaro.base_lib.gson.VideoGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.belvaro.base_lib.util.ToastUtil;
import com.belvaro.moneybao.databinding.ActivityPushSpringBoardBinding;
import com.bratalin.moneybao.entity.PushEntity;
import com.google.gson.Gson;

import java.util.Objects;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 推送跳转页面
 */
public class PushSpringBoardActivity extends BaseActivity<ActivityPushSpringBoardBinding> {
    @Override
    public ActivityPushSpringBoardBinding initViewBinding() {
        return ActivityPushSpringBoardBinding.inflate(LayoutInflater.from(this));
    }

    @Override
    public void initView(ActivityPushSpringBoardBinding view) {
        //得到推送的参数
        Intent intent = getIntent();
        // Shown before parsing, so each branch that ends the wait must hide it.
        showProgressDialog();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            //取得推送的自定义数据
            String extras = bundle.getString("schemeData");
            //通过推送消息获取设置可做的事情
            PushEntity pushEntity = new Gson().fromJson(extras, PushEntity.class);
            if (pushEntity != null) {
                String extra = pushEntity.getExtra();
                String type = pushEntity.getType();
                Log.i(TAG, "initView:============ " + extra);
                Log.i(TAG, "initView:============ " + type);
                //进行网络请求
                if (!TextUtils.isEmpty(extra) && !TextUtils.isEmpty(type)) {
                    // Type is already known to be non-empty here, so requireNonNull passes it
                    // through.
                    int push_type = Integer.parseInt(Objects.requireNonNull(pushEntity.getType()));
                    String extraData = pushEntity.getExtra();
                    switch (push_type) {
                        //视频模块
                        case 1:
                            // For type 1 the extra is sent as the post id of the video to look up.
                            RetrofitUtils.getInstance().create().queryUserVideoByPostId(extraData)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseObserver<BaseGson<VideoGson>>() {
                                        @Override
                                        public void onError(String msg) {
                                            hideProgressDialog();
                                            ToastUtil.showToast(PushSpringBoardActivity.this, msg);
                                        }

                                        @Override
                                        public void onNext(BaseGson<VideoGson> videoGson) {
                                            hideProgressDialog();
                                            // The response's status flag, not the transport,
                                            // decides success; a false status shows the server
                                            // message and keeps this screen open.
                                            if (videoGson.isStatus()) {
                                                //请求成功，进行跳转
                                                SingleInstanceVideoDetailActivity.start(PushSpringBoardActivity.this, videoGson.getSingleData());
                                                // Finishing after navigating keeps this empty screen
                                                // out of the back stack.
                                                finish();
                                            } else {
                                                ToastUtil.showToast(PushSpringBoardActivity.this, videoGson.getMsg());
                                            }
                                        }

                                        @Override
                                        public void onCompleted() {

                                        }
                                    });
                            break;
                        //跳转到H5页面
                        case 2:
                            // No request is made for a web link, so the dialog is hidden right
                            // away.
                            hideProgressDialog();
                            // For type 2 the extra is used directly as the page address.
                            BaseWebViewActivity.start(PushSpringBoardActivity.this, extraData);
                            finish();
                            break;
                        default:
                            break;
                    }
                } else {
                    hideProgressDialog();
                }
            }
        }
    }


    @Override
    public void initData() {

    }

}
