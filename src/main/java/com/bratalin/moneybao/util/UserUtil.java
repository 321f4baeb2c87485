/*
 * Wraps the current user's account calls: login state read from SPUtils, and sign-in and score
 * requests sent through RetrofitUtils with the stored "id". Each request runs on the IO scheduler
 * and reports back on the main thread through the shared ResultObserver. That observer turns the
 * server's code into a Success or Error call on the caller's SignListener.
 */
package com.bratalin.moneybao.util;

import com.belvaro.base_lib.http.BaseObserver;
import com.belvaro.base_lib.util.SPUtils;
import com.bratalin.moneybao.gson.BaseGson;
import com.bratalin.moneybao.http.RetrofitUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用户相关：登录状态、签到、金币奖励
 */
public class UserUtil {

    /**
     * Called on the main thread with one of the two methods per request outcome.
     */
    public interface SignListener {
        void Success();

        void Error();
    }

    /**
     * 是否已登录
     */
    public static boolean checkLoginStatus() {
        // A missing value defaults to false, so a user with nothing saved counts as logged out.
        return (boolean) SPUtils.get("login", false);
    }

    /**
     * 当前用户签到
     */
    public static void userSignByUserId(SignListener listener) {
        // The stored id goes through String.valueOf, so it is sent the same way whether SPUtils
        // saved it as a number or as text.
        RetrofitUtils.getInstance().create()
                .userSignByUserId(String.valueOf(SPUtils.get("id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver(listener, null));
    }

    /**
     * 给当前用户发放金币，成功时提示 successMsg
     */
    public static void updateUserScore(String score, String rewardName, String successMsg, SignListener listener) {
        // score and rewardName are passed through unchanged; successMsg goes to the observer, so
        // only this request can toast on success.
        RetrofitUtils.getInstance().create()
                .updateUserScore(String.valueOf(SPUtils.get("id", "")), score, rewardName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultObserver(listener, successMsg));
    }

    /**
     * code 为 0 算成功，其余和请求失败都算失败
     */
    private static class ResultObserver extends BaseObserver<BaseGson<String>> {
        /**
         * The listener must not be null: every outcome calls it.
         */
        private final SignListener listener;
        /**
         * Null means no toast on success, which is how the sign-in request uses it.
         */
        private final String successMsg;

        ResultObserver(SignListener listener, String successMsg) {
            this.listener = listener;
            this.successMsg = successMsg;
        }

        @Override
        public void onError(String msg) {
            // Transport failures and non-zero server codes both end in Error, so the caller cannot
            // tell them apart.
            listener.Error();
        }

        @Override
        public void onNext(BaseGson<String> gson) {
            // Only code 0 is success; the toast uses the application context, so it still shows if
            // the listener closes the page in Success.
            if (gson.getCode() == 0) {
                if (successMsg != null) {
                    ToastUtil.showToastError(successMsg);
                }
                listener.Success();
            } else {
                listener.Error();
            }
        }
    }
}
