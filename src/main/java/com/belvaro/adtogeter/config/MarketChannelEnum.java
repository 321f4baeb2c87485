package com.belvaro.adtogeter.config;

public enum MarketChannelEnum {
    //-----win商店--------------
    BaiDu(1),//(win10)百度
    TouTiao(2),//(win10)头条
    GDT(3),//(win10)广点通
    SouGou(4),//(win10)搜狗
    OtherUnit(5),//(OneSDK)其他
    //---------DMP市场----
    OPPO(6),
    VIVO(7),
    HuaWei(8),
    YYB(9),
    MI(10),
    Gelee(11),
    BaiduMarket(12),
    MeiZu(13),
    AppStore(14),
    //----------其他---------
    Other(999);//(OneSDK)其他

    /**
     * The field is public and mutable, so a change affects every later reader of that constant.
     */
    public int channel;

    /**
     * This is the code that BelvaRo.initTencentSetting passes to GlobalSetting.setChannel.
     */
    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    MarketChannelEnum(int channel) {
        this.channel = channel;
    }
}
