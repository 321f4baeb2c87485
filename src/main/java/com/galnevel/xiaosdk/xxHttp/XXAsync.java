package com.galnevel.xiaosdk.xxHttp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 表单 POST 请求，结果解析为 XXExecResult 后在主线程回调
 */
public class XXAsync<T> {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private static final Gson GSON = new Gson();

    public interface ResultCallback<T> {
        void onSuccess(T t) throws ParseException;

        void onFailed(int code, String msg);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** 回调总在主线程，context 只用来确定调用方 */
    public XXAsync(Context context) {
    }

    /** 普通接口 */
    public void postStringAsync(String url, Map<String, String> params, Type type, ResultCallback<T> callback) {
        post(url, params, type, callback);
    }

    /** 网页账号相关接口（提现等），与普通接口同样提交表单 */
    public void postWeb(String url, Map<String, String> params, Type type, ResultCallback<T> callback) {
        post(url, params, type, callback);
    }

    private void post(String url, Map<String, String> params, final Type type, final ResultCallback<T> callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        Request request = new Request.Builder()
                .url(url)
                .post(body.build())
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(callback, -1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful() || response.body() == null) {
                    failed(callback, response.code(), response.message());
                    return;
                }
                final XXExecResult<T> result;
                try {
                    result = GSON.fromJson(response.body().string(), type);
                } catch (IOException e) {
                    failed(callback, -1, e.getMessage());
                    return;
                } catch (RuntimeException e) {
                    failed(callback, -2, e.getMessage());
                    return;
                }
                if (result == null || !result.isSuccess()) {
                    failed(callback, result == null ? -2 : result.code, result == null ? "empty" : result.msg);
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callback.onSuccess(result.data);
                        } catch (ParseException e) {
                            callback.onFailed(-3, e.getMessage());
                        }
                    }
                });
            }
        });
    }

    private void failed(final ResultCallback<T> callback, final int code, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(code, msg);
            }
        });
    }
}
