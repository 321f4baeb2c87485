package com.galnevel.xiaosdk;

import android.app.Application;
import android.content.Context;

import com.galnevel.xiaosdk.xxBean.XXAdBean;
import com.galnevel.xiaosdk.xxHttp.XXAsync;
import com.galnevel.xiaosdk.xxHttp.XXTask;

import java.text.ParseException;

/**
 * 小象SDK：应用启动时初始化（取广告位配置），结果供 XXWanSDK 与 XXTo 使用
 */
public class XXSdk {

    public interface InitCallback {
        void onResult(int code);
    }

    private static final XXSdk INSTANCE = new XXSdk();

    private Context appContext;
    private XXAdBean adBean;
    private boolean initialized;

    private XXSdk() {
    }

    public static XXSdk getInstance() {
        return INSTANCE;
    }

    public void initApp(Application application) {
        appContext = application;
        init(application, null);
    }

    /** 已初始化成功时立即回调 0，否则向服务端初始化；失败码为服务端给出的码（无码时为 -1） */
    void init(Context context, final InitCallback callback) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        if (initialized) {
            if (callback != null) {
                callback.onResult(0);
            }
            return;
        }
        XXTask.xxInitSdk(new XXAsync<XXAdBean>(context), new XXAsync.ResultCallback<XXAdBean>() {
            @Override
            public void onSuccess(XXAdBean bean) throws ParseException {
                adBean = bean;
                initialized = true;
                if (callback != null) {
                    callback.onResult(0);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (callback != null) {
                    callback.onResult(code == 0 ? -1 : code);
                }
            }
        });
    }

    /** 初始化取得的广告位配置，未初始化时为 null */
    XXAdBean getAdBean() {
        return adBean;
    }
}
