/*
 * Requests an SMS verification code for a phone number and reports the outcome through a
 * CommonCallBack. The request runs on the IO scheduler and its callbacks are delivered on the main
 * thread.
 */
package com.bratalin.moneybao.util;

import com.belvaro.base_lib.base.BaseGson;
import com.belvaro.base_lib.gson.EmptyGson;
import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.http.RetrofitUtils;
import com.bratalin.moneybao.callback.CommonCallBack;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SmsCodeUtil {
    public static void sendSmsCode(String phone, final String code, final CommonCallBack commonCallBack){
        RetrofitUtils.getInstance().create().sendSmsCode(phone,code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(String msg) {
                        commonCallBack.error(msg);
                    }

                    @Override
                    public void onNext(BaseGson<EmptyGson> gson) {
                        if (gson.isStatus()){
                            // Success hands back the code argument the caller passed in, not
                            // anything read from the response.
                            commonCallBack.success(code);
                        }else {
                            // A reply whose status is false is reported through error with the
                            // server's message, the same callback used for request failures.
                            commonCallBack.error(gson.getMsg());
                        }
                    }
                });
    }
}
