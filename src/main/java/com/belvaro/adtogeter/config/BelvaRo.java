/*
 * Sets up two ad platforms and picks between them by stored weights. initOceanAdMobSetting starts
 * the CSJ SDK through TTAdManagerHolder and records the context. initTencentSetting saves the GDT
 * app id in the default preferences and sets GlobalSetting's channel and mediation flag. setWeight
 * writes both weights to the private "config" preferences, and pickRandomChannel reads them back
 * to draw a channel. The no-argument constructor leaves mContext null, so initOceanAdMobSetting or
 * the Context constructor must come before the other methods, and setWeight must come before
 * pickRandomChannel.
 */
package com.belvaro.adtogeter.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.belvaro.adtogeter.util.SPUtil;
import com.belvaro.adtogeter.util.TTAdManagerHolder;
import com.qq.e.comm.managers.setting.GlobalSetting;

/**
 * 二和一广告切换
 */
public class BelvaRo {
    private static final String TAG = "BelvaRo";
    private Context mContext;

    public BelvaRo() {
    }

    public BelvaRo(Context context) {
        this.mContext = context;
    }

    /**
     * 初始化穿山甲广告平台
     */
    public BelvaRo initOceanAdMobSetting(Context context, String CSJ_APP_ID, String CSJ_APP_NAME) {
        Log.i(TAG, "initOceanAdMob: " + CSJ_APP_ID);
        Log.i(TAG, "initOceanAdMob: " + CSJ_APP_NAME);

        TTAdManagerHolder.init(context, CSJ_APP_ID, CSJ_APP_NAME);
        this.mContext = context;
        return this;
    }

    /**
     * 初始化qq广点通平台
     */
    public BelvaRo initTencentSetting(String appId, MarketChannelEnum marketChannelEnum, boolean enableMediationTool) {
        SPUtil spUtil = new SPUtil(mContext);
        spUtil.put(SPUtil.APPID, appId);
        GlobalSetting.setChannel(marketChannelEnum.getChannel());
        GlobalSetting.setEnableMediationTool(enableMediationTool);
        return this;
    }


    /**
     * 设置广告比例
     */
    public void setWeight(int gdtWeight, int csjWeight) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("gdt", gdtWeight);
        edit.putInt("csj", csjWeight);
        edit.apply();


    }

    /**
     * 获取随机广告
     */
    public AdMobChannel pickRandomChannel() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        int gdt = sharedPreferences.getInt("gdt", 0);
        int csj = sharedPreferences.getInt("csj", 0);
        // Both keys default to 0 when unset, so calling this before setWeight throws. The csj
        // weight only has to be non-zero; the split below uses gdt alone.
        if (gdt == 0 || csj == 0) {
            throw new RuntimeException("参数未设置");
        }
        // random falls in [0, 100) and gdt acts as a percent threshold. With weights (5, 95), a
        // draw of 3.2 returns GDT and 40.0 returns CSJ.
        double random = Math.random() * 100;
        Log.i(TAG, "getWeight: " + random);
        Log.i(TAG, "getWeight: " + gdt);
        Log.i(TAG, "getWeight: " + csj);
        if (random >= 0 && random < gdt) {
            return AdMobChannel.GDT;
        } else if (random >= gdt && random <= 100) {
            return AdMobChannel.CSJ;
        }
        return AdMobChannel.OTHER;

    }


}
