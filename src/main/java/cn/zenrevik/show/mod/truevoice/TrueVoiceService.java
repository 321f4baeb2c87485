/*
 * Contract for the true-voice module, extending ModuleLifecycle. It covers list lookups, follow
 * and cache handling, play order and navigation, and server requests. Every default method only
 * forwards to an abstract one, so an implementer supplies the abstract set and all the alias names
 * follow its behaviour.
 */
package cn.zenrevik.show.mod.truevoice;

import android.content.Context;

import java.util.List;

import cn.zenrevik.show.base.room.SongItem;
import cn.zenrevik.show.manager.ModuleLifecycle;

public interface TrueVoiceService extends ModuleLifecycle {
    /**
     * Returns a raw List, so callers must cast the elements themselves.
     */
    List getPlayList(Context context);

    List getCachedList(Context context);

    List<SongItem> searchSongs(String keyWord, String actor);

    void followSong(SongItem song);

    void followSongList(List<SongItem> songs);

    void unfollowSong(SongItem song);

    void requestSongDetail(String resid);

    List<SongItem> getTodayList();

    int getOrderBy();

    boolean isInCache(String songId);

    void clearCache();

    void requestUserList();

    void start();

    SongItem pickRandomSong(List<SongItem> songs);

    SongItem getCurrentSong(Context context);

    /**
     * Forwards to playSong with the same three arguments, so overriding playSong also changes
     * this.
     */
    default void setSongAt(Context context, SongItem songItem, List<SongItem> currentList) {
        playSong(context, songItem, currentList);
    }

    SongItem getNextSong();

    SongItem getPreviousSong();

    void setOrderBy(int order);

    void pause();

    void resume();

    void requestRecommend(int topicId);

    void release();

    void refreshPlayList();

    List<SongItem> getSongs();

	public List<SongItem> getRankList();

	public void playSong(Context context, SongItem songItem,List<SongItem> list);

	public void requestChartList();

	public void requestTopicList();

	public void requestConfig();

	public void requestRankList();

    // Other names the callers use for the same calls

    default void playMusic(Context context, SongItem songItem, List<SongItem> list) {
        playSong(context, songItem, list);
    }

    default void setPlayType(int orderBy) {
        setOrderBy(orderBy);
    }

    /**
     * getCurrentMusic and getCurrentItem both return getCurrentSong for the given context.
     */
    default SongItem getCurrentMusic(Context context) {
        return getCurrentSong(context);
    }

    default SongItem getCurrentItem(Context context) {
        return getCurrentSong(context);
    }

    /**
     * Adding, removing and checking a selection map to followSong, unfollowSong and isInCache.
     */
    default void addSelected(SongItem song) {
        followSong(song);
    }

    default void removeSelected(SongItem song) {
        unfollowSong(song);
    }

    default boolean isSelected(String songId) {
        return isInCache(songId);
    }

    /**
     * 登录完成/登录态同步: 重新拉取关注歌手的真声列表
     */
    default void onLoginFinished() {
        requestUserList();
    }

    /**
     * Same effect as onLoginFinished: it only calls requestUserList.
     */
    default void syncLoginState() {
        requestUserList();
    }

    /**
     * 退出登录: 清掉缓存
     */
    default void clearLoginState() {
        clearCache();
    }
}
