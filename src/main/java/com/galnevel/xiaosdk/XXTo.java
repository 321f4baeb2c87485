package com.galnevel.xiaosdk;

import android.content.Context;
import android.content.Intent;

import com.galnevel.xiaosdk.xxBean.XXAdBean;
import com.galnevel.xiaosdk.xxBean.XXUserBean;
import com.galnevel.xiaosdk.xxHttp.XXAsync;
import com.galnevel.xiaosdk.xxHttp.XXTask;
import com.galnevel.xiaosdk.xxUtils.MainfestParams;
import com.galnevel.xiaosdk.xxUtils.ToastHelper;

import java.text.ParseException;

/**
 * 进入小象游戏：用宿主的用户 ID 登录，成功后打开游戏大厅页面
 */
public class XXTo {

    /** 游戏大厅页面，与 XXGameActivity 中弹窗页同一站点 */
    public static final String HALL_URL = "https://ch.sdkhost.example/sdk/index.html#/";

    public static void toXX(final Context context, String userId, String nickname, String avatar) {
        XXTask.xxLogin(new XXAsync<XXUserBean>(context), userId, new XXAsync.ResultCallback<XXUserBean>() {
            @Override
            public void onSuccess(XXUserBean user) throws ParseException {
                if (user == null) {
                    ToastHelper.showCenter(context, "登录失败");
                    return;
                }
                XXUserSession.setXxUserId(user.getUserId());
                XXUserSession.setXxDxToken(user.getDxToken());
                Intent intent = new Intent(context, XXGameActivity.class);
                intent.putExtra("url", HALL_URL + "?distId=" + MainfestParams.getXXAppId(context)
                        + "&channelCode=" + MainfestParams.getXXChannel(context)
                        + "&distUserId=" + user.getUserId());
                XXAdBean ads = XXSdk.getInstance().getAdBean();
                if (ads != null) {
                    intent.putExtra("bannerAd", ads.getBannerAd());
                    intent.putExtra("insertAd", ads.getInsertAd());
                    intent.putExtra("videoAd", ads.getVideoAd());
                }
                if (!(context instanceof android.app.Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastHelper.showCenter(context, msg == null ? "登录失败" : msg);
            }
        });
    }
}
