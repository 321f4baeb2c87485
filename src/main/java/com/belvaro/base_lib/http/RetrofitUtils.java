/*
 * Builds one Retrofit client and one Api proxy that the whole app shares. getInstance creates the
 * holder with double-checked locking. create() asks getRetrofit for a client and caches the Api
 * proxy made from it. getRetrofit compares AppConfig.BASE_URL with the address it last used and
 * rebuilds the client when they differ. It also clears the cached proxy, so the next create()
 * makes a proxy for the new address.
 */
package com.belvaro.base_lib.http;

import com.belvaro.base_lib.api.Api;
import com.belvaro.base_lib.config.AppConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 单例：OkHttp + Gson + RxJava，接口定义见 {@link Api}
 */
public class RetrofitUtils {
    private static final int TIME_OUT = 15;
    /**
     * volatile, so a thread that reads a non-null instance outside the lock also sees it fully
     * constructed.
     */
    private static volatile RetrofitUtils instance;

    private Retrofit mRetrofit;
    private Api mApi;
    private String mBaseUrl;

    private RetrofitUtils() {
    }

    public static RetrofitUtils getInstance() {
        if (instance == null) {
            synchronized (RetrofitUtils.class) {
                if (instance == null) {
                    instance = new RetrofitUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 服务器地址变化时重新构建 Retrofit
     */
    public synchronized Retrofit getRetrofit() {
        if (mRetrofit == null || !AppConfig.BASE_URL.equals(mBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .build();
            mBaseUrl = AppConfig.BASE_URL;
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(mBaseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            // Dropping the old proxy makes create() build a new one, so later calls go to the new
            // address rather than the old one.
            mApi = null;
        }
        return mRetrofit;
    }

    public synchronized Api create() {
        Retrofit retrofit = getRetrofit();
        if (mApi == null) {
            mApi = retrofit.create(Api.class);
        }
        return mApi;
    }
}
