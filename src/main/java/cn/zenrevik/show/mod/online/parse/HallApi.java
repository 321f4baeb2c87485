/*
 * Declares the loading operations of the online hall module, each of which starts a network or
 * local-config request whose result is delivered later through callbacks rather than returned.
 * HallPresenter in this package implements it, along with the start/release lifecycle inherited
 * from ModuleLifecycle.
 */
package cn.zenrevik.show.mod.online.parse;

import cn.zenrevik.show.manager.ModuleLifecycle;

import java.io.UnsupportedEncodingException;

public interface HallApi extends ModuleLifecycle {
    /**
     * 加载分类的用户列表
     */
    void loadCategoryList(String cattype);

    void loadHallList();

    void loadUserList();

    /**
     * 加载本地记录的关注过的歌手
     */
    void loadWatchedSingers();

    /**
     * 添加关注的歌手
     *
     * @param singer
     */
    void addWatchedSinger(String singer);

    void loadRoomDetail(String siteUserId);

    /**
     * @param page
     */
    void loadHallPage(int page);

    /**
     * @param cattype
     */
    void loadSingerConfig(String cattype);


    void loadPhoneConfig();

    /**
     * The page is passed straight into the follower-list URL; the id is compared with the current
     * user to decide the live flag on results.
     */
    void loadFollowers(String id, int page);

    void loadFollowing(String id, int page);

    /**
     * @param page
     * @param cmdType
     * @throws java.io.UnsupportedEncodingException
     */
    void loadPayConfigs(String cmdType, int page) throws UnsupportedEncodingException;

    void loadBanners();

    void loadRecommend();

    /**
     * The isMy value is handed back unchanged with the result.
     */
    void loadUserInfo(String id, Boolean isMy);

}
