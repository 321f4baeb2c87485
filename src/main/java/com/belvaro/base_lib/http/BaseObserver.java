/*
 * Gives every request subscriber one error path: any Throwable is logged, mapped to a short
 * message by getErrorMessage, and passed to the subclass's onError(String). Subclasses implement
 * onNext and onError(String); onCompleted does nothing.
 */
package com.belvaro.base_lib.http;

import android.util.Log;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * 网络请求的统一订阅者：把各类异常转成可以直接提示给用户的文字，交给 onError(String)。
 * 成功的数据原样交给 onNext，由调用方自己判断 status。
 */
public abstract class BaseObserver<T> extends Subscriber<T> {
    private static final String TAG = "BaseObserver";

    public static final String MSG_TIMEOUT = "网络连接超时，请稍后重试";
    public static final String MSG_NO_NETWORK = "网络连接失败，请检查网络";
    public static final String MSG_PARSE = "数据解析错误";
    public static final String MSG_SERVER = "服务器开小差了";
    public static final String MSG_UNKNOWN = "未知错误";

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "onError: " + e);
        onError(getErrorMessage(e));
    }

    @Override
    public void onCompleted() {
    }

    /**
     * 请求失败时回调，msg 为给用户看的提示
     */
    public abstract void onError(String msg);

    /**
     * 异常对应的提示文字
     */
    public static String getErrorMessage(Throwable e) {
        // SocketTimeoutException is itself an InterruptedIOException, so the second test alone
        // would cover it; both map to the timeout text.
        if (e instanceof SocketTimeoutException || e instanceof InterruptedIOException) {
            return MSG_TIMEOUT;
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return MSG_NO_NETWORK;
        } else if (e instanceof HttpException) {
            // The HTTP status is appended, e.g. a 502 response gives 服务器开小差了(502).
            return MSG_SERVER + "(" + ((HttpException) e).code() + ")";
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            return MSG_PARSE;
        } else if (e != null && e.getMessage() != null) {
            return e.getMessage();
        }
        return MSG_UNKNOWN;
    }
}
