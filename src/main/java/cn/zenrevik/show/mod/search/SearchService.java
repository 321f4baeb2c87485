package cn.zenrevik.show.mod.search;

import android.content.Context;

import cn.zenrevik.show.base.model.MusicInfo;
import cn.zenrevik.show.manager.ModuleLifecycle;

import java.util.List;

/**
 * 搜索歌曲模块服务接口。
 * 提供歌曲搜索、本地歌曲扫描、推荐加载和搜索历史管理功能。
 */
public interface SearchService extends ModuleLifecycle {

    /**
     * 搜索歌曲（异步）。
     */
    void searchOnline(String keyword, int resType, int pageNo);

    /**
     * 加载本地歌曲列表。
     *
     * @param context Android Context，用于 ContentResolver 查询
     */
    void loadLocalSongs(Context context);

    /**
     * 通过 MediaScanner 扫描本地媒体文件，并开始加载本地歌曲。
     *
     * @param context Android Context，用于 ContentResolver 查询
     */
    void scanMedia(Context context);

    /**
     * 获取已加载的本地歌曲列表。
     *
     * @return 本地歌曲列表，未加载时返回空列表
     */
    List<MusicInfo> getLocalSongs();

    /**
     * 加载推荐歌曲列表（异步）。
     */
    void loadRecommend();

    /**
     * 获取推荐歌曲列表。
     *
     * @return 推荐歌曲列表，未加载时返回空列表
     */
    List<MusicInfo> getRecommendSongs();

    /**
     * 获取搜索历史记录列表（从 ConfigFacade 读取）。
     *
     * @return 搜索历史关键词列表，无历史时返回空列表
     */
    List<String> getHistory();

    /**
     * 添加一条搜索历史记录。
     *
     * @param keyword 搜索关键词
     */
    void addHistory(String keyword);

    /**
     * 移除指定位置的搜索历史记录。
     *
     * @param position 历史记录位置（从 0 开始）
     */
    void removeHistory(int position);

    /**
     * 获取本地扫描是否已完成。
     *
     * @return true 表示已完成扫描，false 表示未开始或扫描中
     */
    boolean isLocalScanDone();
}
