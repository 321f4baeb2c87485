/*
 * Optional features whose availability each DeviceStrategy decides;
 * PerformanceManager.isFeatureSupported answers for the current tier.
 */
package cn.zenrevik.show.base.perf;

public enum DeviceFeature {
    QUKU_LIST_PIC, //显示趣库列表图片
    QUKU_LIST_PIC_FADE ,//趣库列表图片显示渐变效果
    DOWNLOAD_WHEN_PLAY,
    DESK_IRC,
    ARTIST_PICTURE,
    LOCK_SCREEN, //锁屏显示
    MV_WIFI_HIGH_QUALITY, //wifi条件下是否支持显示MV最高画质
    DOWNLOAD_MUSIC_QUALITY_USER_CHOOSE, //是否支持下载音乐音质可以让用户选择
    LISTEN_MUSIC_QUALITY_USER_CHOOSE, //是否支持试听时PK品质可以让用户选择
    ARTIST_SHOW_IMG, //是否显示歌手寻访的大图
}
