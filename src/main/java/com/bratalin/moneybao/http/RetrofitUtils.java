/*
 * Hands out the app's ApiService built on the Retrofit owned by the base library's RetrofitUtils,
 * and builds the service again whenever that shared Retrofit is replaced.
 */
package com.bratalin.moneybao.http;

/**
 * 接口单例：与 {@link com.belvaro.base_lib.http.RetrofitUtils} 共用同一个 Retrofit（地址、超时、Gson、RxJava），
 * 接口定义见 {@link ApiService}
 */
public class RetrofitUtils {
    /**
     * volatile so the double-checked lock in getInstance shows a fully built instance to other
     * threads.
     */
    private static volatile RetrofitUtils instance;

    private retrofit2.Retrofit mRetrofit;
    private ApiService mApi;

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
     * synchronized so mRetrofit and mApi always change as a pair. The check is by identity, so
     * only a new Retrofit object causes a rebuild.
     */
    public synchronized ApiService create() {
        retrofit2.Retrofit retrofit = com.belvaro.base_lib.http.RetrofitUtils.getInstance().getRetrofit();
        // 服务器地址变化时共用的 Retrofit 会重建，接口跟着重建
        if (mApi == null || retrofit != mRetrofit) {
            mRetrofit = retrofit;
            mApi = retrofit.create(ApiService.class);
        }
        return mApi;
    }
}
