/*
 * Manages a song player feature. Network requests are built through LiveUrls and run on
 * KwThreadPool, and each result is reported through TrueVoiceNotifier as a success flag plus the
 * parsed list, map or item. Playback goes through the share module: playSong either plays a direct
 * path or first looks up a media URL asynchronously. The current song and the play list are kept
 * both in fields and in LiveRoomPrefs, so they can be restored after a restart. start registers
 * two observers that move on to the next song after a completion or a failure, picking that song
 * by the stored orderBy value, and release unregisters them. A nested singleton SongCache holds
 * followed songs without duplicate media ids, and every access to it is synchronized.
 */
package cn.zenrevik.show.mod.truevoice;

import android.content.Context;
import android.text.TextUtils;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.result.BannerListResult;
import cn.zenrevik.show.base.result.FamilyListResult;
import cn.zenrevik.show.base.result.GiftListResult;
import cn.zenrevik.show.base.result.HomeRecommendResult;
import cn.zenrevik.show.base.result.JsDataListResult;
import cn.zenrevik.show.base.result.MediaInfo;
import cn.zenrevik.show.base.result.MediaInfoResult;
import cn.zenrevik.show.base.result.RankListResult;
import cn.zenrevik.show.base.result.RoomListResult;
import cn.zenrevik.show.base.room.SongItem;
import cn.zenrevik.show.base.request.EmptyResult;
import cn.zenrevik.show.base.request.HttpMethod;
import cn.zenrevik.show.base.request.NetRequestRunner;
import cn.zenrevik.show.base.utils.KwDate;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.base.utils.ToastUtil2;
import cn.zenrevik.show.callback.LifecycleCallback2;
import cn.zenrevik.show.callback.SubjectListCallback;
import cn.zenrevik.show.listener.PlayerObserverAdapter;
import cn.zenrevik.show.listener.UserListListenerAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.ui.user.util.LiveRoomPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrueVoiceManager implements TrueVoiceService {
    /**
     * Counts consecutive playback retries and is shared by both observers, so failures from either
     * path add to the same count. Starting from 0, the first two failures each show a tip and skip
     * to the next song (count 1, then 2). The third shows the final toast and resets the count to
     * 0 without skipping. A successful load also resets it.
     */
    private int playFailCount = 0;
    /**
     * Play order read by getNextSong, which has branches for 0 to 4 and returns currentSong for
     * any other value. It is persisted under "TrueVoicePlayOrderBy" by setOrderBy and read back in
     * start.
     */
    private int orderBy = 0;
    /**
     * Null until savePlayList or loadPlayList fills it. loadPlayList hands out this same instance,
     * so callers that add to the result change it directly without writing prefs.
     */
    private ArrayList<SongItem> playList;
    private ArrayList<SongItem> rankList;
    /**
     * Filled only by a successful topic-2 fetch; requestRecommend serves it from memory while its
     * stored day stamp still counts as the same day.
     */
    private ArrayList<SongItem> todayList;
    /**
     * In-memory current song; getCurrentSong restores it lazily from the media id stored in prefs.
     */
    private SongItem currentSong;

    @Override
    public List getCachedList(final Context context) {
        return loadCachedList(context);
    }

    @Override
    public List getPlayList(final Context context) {
        return loadPlayList(context);
    }

    /**
     * Pauses the song that the true-voice player plays.
     */
    @Override
    public void pause() {
        Modules.getShareModule().pause();
    }

    @Override
    public void resume() {
        Modules.getShareModule().resume();
    }

    /**
     * The songs kept in the song cache.
     */
    @Override
    public List<SongItem> getSongs() {
        return SongCache.getInstance().getSongs();
    }

    @Override
    public List<SongItem> getTodayList() {
        return todayList;
    }

    @Override
    public List<SongItem> getRankList() {
        return rankList;
    }

    @Override
    public List<SongItem> searchSongs(String keyWord, String actor) {
        // The matching rooms arrive later through notifyVoiceSecond; this method returns null at
        // once, so callers have to listen for the notification.
        String url = LiveUrls.getZhenVoiceUrl(9, null, 0, actor, null, keyWord);
        KwThreadPool.runThread(new NetRequestRunner<RoomListResult>(url, HttpMethod.GET, RoomListResult.class) {

            @Override
            public void onFailure(String s, Throwable throwable) {
                TrueVoiceNotifier.notifyVoiceSecond(false, null);
            }

            @Override
            public void onSuccess(RoomListResult result) {
                if (result == null || !result.isSuccess()) {
                    TrueVoiceNotifier.notifyVoiceSecond(false, null);
                } else {
                    TrueVoiceNotifier.notifyVoiceSecond(true, result.roomList);
                }
            }
        });
        return null;
    }

    @Override
    public void requestSongDetail(String vid) {
        // The banner list arrives through notifyVoiceThird, or null with false on a transport
        // failure or a non-success result.
        String url = LiveUrls.getZhenVoiceUrl(8, null, 0, vid, "", "");
        KwThreadPool.runThread(new NetRequestRunner<BannerListResult>(url, HttpMethod.GET, BannerListResult.class) {

            @Override
            public void onFailure(String msg, Throwable error) {
                TrueVoiceNotifier.notifyVoiceThird(false, null);
            }

            @Override
            public void onSuccess(BannerListResult result) {
                if (result == null || !result.isSuccess()) {
                    TrueVoiceNotifier.notifyVoiceThird(false, null);
                } else {
                    TrueVoiceNotifier.notifyVoiceThird(true, result.bannerList);
                }
            }

        });
    }

    @Override
    public void clearCache() {
        SongCache.getInstance().clear();
    }

    @Override
    public void requestUserList() {
        // When no user is logged in, both the user id and the sid are passed as empty strings.
        boolean selectedUser = Modules.getLiveModule().isLogin();
        String url = LiveUrls.getFocusSingerTrueMusicUrl(selectedUser ? Modules.getLiveModule().getCurrentUserId() : "",
                selectedUser ? Modules.getLiveModule().getCurrentUserSid() : "");
        KwThreadPool.runThread(new NetRequestRunner<FamilyListResult>(url, HttpMethod.GET, FamilyListResult.class, true) {

            @Override
            public void onFailure(String s, Throwable throwable) {
                TrueVoiceNotifier.notifyVoiceListSync(false, null);
            }

            @Override
            public void onSuccess(FamilyListResult result) {
                // A non-success response is still reported with flag true but a null list, so
                // listeners can tell it apart only by the null.
                if (result.isSuccess()) {
                    TrueVoiceNotifier.notifyVoiceListSync(true, result.familyList);
                } else {
                    TrueVoiceNotifier.notifyVoiceListSync(true, null);
                }
            }
        });
    }


    @Override
    public void start() {
        // Replaces both lists with new empty ones, so calling start again drops any rank or today
        // data loaded before. If no preference is stored, orderBy keeps its current field value.
        todayList = new ArrayList<SongItem>();
        rankList = new ArrayList<SongItem>();
        orderBy = new LiveRoomPrefs(MainActivity.getInstance()).getInt("TrueVoicePlayOrderBy", orderBy);
        //follow music change listener
        ObserverManager.register(ObserverType.OBSERVER_FOLLOW_TURE_MUSIC, followMusicObserver);
        // release unregisters these same field instances, so the fields must not be reassigned
        // between start and release.
        ObserverManager.register(ObserverType.OBSERVER_TRUE_VOICE, trueVoiceObserver);
    }

    @Override
    public void release() {
        ObserverManager.unregister(ObserverType.OBSERVER_FOLLOW_TURE_MUSIC, followMusicObserver);
        ObserverManager.unregister(ObserverType.OBSERVER_TRUE_VOICE, trueVoiceObserver);
    }


    /**
     * When a song finishes, playSong receives getNextSong's answer. A null answer (end of list in
     * order 2, a one-song list, or order 3) makes playSong stop playback.
     */
    LifecycleCallback2 followMusicObserver = new PlayerObserverAdapter() {


        @Override
        public void onPlayCompleted() {
            playSong(MainActivity.getInstance(), getNextSong(), null);
        }

        @Override
        public void onPlayFailed() {
            // When offline, only the connection tip is shown: there is no skip and playFailCount
            // is left as it is.
            if (!NetworkStateUtil.isAvailable()) {
                ToastUtil2.showToast(MainActivity.getInstance().getResources().getString(R.string.search_result_search_noconnect_tip));
                return;
            }
            // Gives up after two skips in a row; see playFailCount for the count sequence.
            if (playFailCount == 2) {
                ToastUtil2.showToast("\u64ad\u653e\u5931\u8d25");
                playFailCount = 0;
            } else {
                ToastUtil2.showToast(MainActivity.getInstance().getResources().getString(R.string.kwjx_play_true_voice_failed_tips));
                playSong(MainActivity.getInstance(), getNextSong(), null);
                playFailCount++;
            }
        }

    };

    /**
     * Handles load results with the same failure steps as onPlayFailed; a successful load clears
     * the retry count.
     */
    SubjectListCallback trueVoiceObserver = new UserListListenerAdapter() {

        @Override
        public void onLoadFinished(boolean success) {
            if (!success) {
                if (!NetworkStateUtil.isAvailable()) {
                    ToastUtil2.showToast(MainActivity.getInstance().getResources().getString(R.string.search_result_search_noconnect_tip));
                    return;
                }
                if (playFailCount == 2) {
                    ToastUtil2.showToast("\u64ad\u653e\u5931\u8d25");
                    playFailCount = 0;
                } else {
                    ToastUtil2.showToast(MainActivity.getInstance().getResources().getString(R.string.kwjx_play_true_voice_failed_tips));
                    playSong(MainActivity.getInstance(), getNextSong(), null);
                    playFailCount++;
                }
            } else {
                playFailCount = 0;
            }
        }
    };

    @Override
    public SongItem pickRandomSong(List<SongItem> list) {
        if (list != null && list.size() > 0) {
            return list.get(new Random().nextInt(list.size()));
        }
        return currentSong;
    }

    @Override
    public SongItem getNextSong() {
        if (playList != null && currentSong != null) {
            switch (orderBy) {
                // Wraps around: for [A,B,C] with C current, nextIndex 3 equals the size, so A is
                // returned. A one-song list yields null, which stops playback.
                case 0:
                    if (playList.size() == 1) {
                        return null;
                    }
                    for (int i = 0; i < playList.size(); i++) {
                        SongItem songItem = playList.get(i);
                        if (TextUtils.equals(songItem.getMediaId(), currentSong.getMediaId())) {
                            int nextIndex = i + 1;
                            if (nextIndex == playList.size()) {
                                return playList.get(0);
                            } else {
                                return playList.get(nextIndex);
                            }
                        }
                    }
                    break;
                // Random choice from the play list, which may return the current song again. A
                // list of exactly one song yields null.
                case 1:
                    if (getPlayList(MainActivity.getInstance()) != null && getPlayList(MainActivity.getInstance()).size() == 1)
                        return null;
                    return pickRandomSong(getPlayList(MainActivity.getInstance()));
                // Same walk as order 0, but it does not wrap: for [A,B,C] with C current the
                // result is null, so playback stops at the end.
                case 2:
                    for (int i = 0; i < playList.size(); i++) {
                        SongItem songItem = playList.get(i);
                        if (TextUtils.equals(songItem.getMediaId(), currentSong.getMediaId())) {
                            int nextIndex = i + 1;
                            if (nextIndex == playList.size()) {
                                return null;
                            } else {
                                return playList.get(nextIndex);
                            }
                        }
                    }
                    break;
                case 3:
                    return null;
                // Order 4 repeats the current song; order 3 above always returns null.
                case 4:
                    return currentSong;
            }
        }
        return currentSong;
    }

    @Override
    public SongItem getPreviousSong() {
        if (playList != null && currentSong != null) {
            for (int i = 0; i < playList.size(); i++) {
                SongItem songItem = playList.get(i);
                if (TextUtils.equals(songItem.getMediaId(), currentSong.getMediaId())) {
                    if (i == 0) {
                        return playList.get(playList.size() - 1);
                    } else {
                        return playList.get(--i);
                    }
                }
            }
        }
        return currentSong;
    }

    /**
     * 添加曲子
     *
     * @param song
     */
    @Override
    public void followSong(final SongItem song) {

        // On success the song goes into SongCache, which skips it if an entry with the same media
        // id (case-insensitive) already exists, before listeners are told.
        String url = LiveUrls.getZhenVoiceUrl(3, new String[]{song.getMediaId()}, 0, null, "", null);
        KwThreadPool.runThread(new NetRequestRunner<EmptyResult>(url, HttpMethod.GET, EmptyResult.class) {
            @Override
            public void onFailure(String s, Throwable throwable) {
                TrueVoiceNotifier.notifyVoiceItem(false, song);
            }

            @Override
            public void onSuccess(EmptyResult result) {
                if (result == null || !result.isSuccess()) {
                    TrueVoiceNotifier.notifyVoiceItem(false, song);
                } else {
                    SongCache.getInstance().add2(song);
                    TrueVoiceNotifier.notifyVoiceItem(true, song);
                }
            }
        });
    }

    /**
     * 删除曲子
     *
     * @param song
     */
    @Override
    public void unfollowSong(final SongItem song) {
        // On success SongCache drops its first entry whose media id matches, ignoring case.
        String url = LiveUrls.getZhenVoiceUrl(1, new String[]{song.getMediaId()}, 0, null, "", null);
        KwThreadPool.runThread(new NetRequestRunner<EmptyResult>(url, HttpMethod.GET, EmptyResult.class) {
            @Override
            public void onFailure(String s, Throwable throwable) {
                TrueVoiceNotifier.notifyVoiceItemRemoved(false, song);
            }

            @Override
            public void onSuccess(EmptyResult result) {
                if (result == null || !result.isSuccess()) {
                    TrueVoiceNotifier.notifyVoiceItemRemoved(false, song);
                } else {
                    SongCache.getInstance().remove(song);
                    TrueVoiceNotifier.notifyVoiceItemRemoved(true, song);
                }
            }
        });
    }

    @Override
    public void followSongList(final List<SongItem> songs) {
        // A null or empty input is reported as success at once, without a request.
        if (songs == null || songs.size() == 0) {
            TrueVoiceNotifier.notifyVoiceList(true, songs);
            return;
        }
        // Filters a copy so the loop over songs keeps valid indices while already-cached entries
        // are removed from the copy.
        ArrayList<SongItem> list = new ArrayList<SongItem>();
        list.addAll(songs);
        for (int i = 0; i < songs.size(); i++) {
            SongItem song = songs.get(i);
            if (isInCache(song.getMediaId())) {
                list.remove(song);
            }
        }
        if (list.size() > 0) {
            //已经是我的收藏的，不添加，排除
            String[] mediaIds = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                mediaIds[i] = list.get(i).getMediaId();
            }
            // Only uncached ids are sent: for [A,B,C] with B cached, the ids are A and C. On
            // success all of songs goes to addAll, whose duplicate check skips B.
            String url = LiveUrls.getZhenVoiceUrl(3, mediaIds, 0, null, "", null);
            KwThreadPool.runThread(new NetRequestRunner<EmptyResult>(url, HttpMethod.GET, EmptyResult.class) {
                @Override
                public void onFailure(String s, Throwable throwable) {
                    TrueVoiceNotifier.notifyVoiceList(false, songs);
                }

                @Override
                public void onSuccess(EmptyResult result) {
                    if (result == null || !result.isSuccess()) {
                        TrueVoiceNotifier.notifyVoiceList(false, songs);
                    } else {
                        SongCache.getInstance().addAll(songs);
                        TrueVoiceNotifier.notifyVoiceList(true, songs);
                    }
                }
            });
        } else {
            // Every song was already cached, so success is reported without a request.
            TrueVoiceNotifier.notifyVoiceList(true, songs);
        }
    }

    /**
     * Linear search by media id using case-sensitive TextUtils.equals, whereas SongCache compares
     * ids ignoring case. Returns -1 when either argument is null or nothing matches.
     */
    private int indexOfSong(SongItem songItem, ArrayList<SongItem> sItems) {

        if (songItem == null || sItems == null) {
            return -1;
        }
        for (int i = 0; i < sItems.size(); i++) {
            SongItem item = sItems.get(i);
            if (TextUtils.equals(item.getMediaId(), songItem.getMediaId())) {
                return i;
            }
        }
        return -1;
    }

    public ArrayList<SongItem> loadCachedList(Context context) {
        ArrayList<SongItem> arrayList = SongCache.getInstance().getSongs();
        TrueVoiceNotifier.notifyVoiceListAdded(true, arrayList);
        return arrayList;
    }

    @Override
    public void refreshPlayList() {
        String url = LiveUrls.getZhenVoiceUrl(4, null, 0, null, "", null);
        KwThreadPool.runThread(new NetRequestRunner<RankListResult>(url, HttpMethod.GET, RankListResult.class) {

            @Override
            public void onFailure(String s, Throwable throwable) {
                TrueVoiceNotifier.notifyVoiceListAdded(false, null);
            }

            @Override
            public void onSuccess(RankListResult result) {
                SongCache.getInstance().clear();
                if (result == null || !result.isSuccess()) {
                    TrueVoiceNotifier.notifyVoiceListAdded(false, null);
                } else {
                    SongCache.getInstance().addAll(result.rankList);
                    TrueVoiceNotifier.notifyVoiceListAdded(true, result.rankList);
                }
            }
        });
    }

    @Override
    public void playSong(Context context, SongItem songItem,List<SongItem> list) {
        if (songItem != null) {
            if (currentSong == null || !StringUtils.equalsIgnoreCase(currentSong.getMediaId(), songItem.getMediaId())
                    || !Modules.getShareModule().isPlaying() || Modules.getShareModule().isPaused()
            ) {
                // without a direct path the media url is looked up first
                if (StringUtils.isNotEmpty(songItem.getMediaPath())) {
                    Modules.getShareModule().play(songItem.getMediaPath());
                } else {
                    // Stops the old song while checkPlayable waits for its URL. That callback
                    // plays only if the current song still has the returned kid, which the
                    // bookkeeping below normally sets before the response arrives.
                    Modules.getShareModule().stop();
                    checkPlayable(songItem.getMediaPathId());
                }
            }

            // A non-empty list replaces the stored play list before the song is looked up in it.
            if (list != null && list.size() > 0) {
                savePlayList(context, list);
            }

            // Three cases. With no play list, a one-song list is stored. If the song is already in
            // the list, it is only made current. Otherwise it is inserted right after the current
            // song: for [A,B,C] with B current, playing D gives [A,B,D,C] with D current. These
            // inserts change the in-memory list only, and prefs keep the older serialized list
            // until savePlayList runs again.
            if (loadPlayList(context) == null) {
                saveCurrentSong(context, songItem);
                ArrayList<SongItem> songItems = new ArrayList<SongItem>();
                songItems.add(songItem);
                savePlayList(context, songItems);
            } else if (indexOfSong(songItem, loadPlayList(context)) >= 0) {
                saveCurrentSong(context, songItem);
            } else {
                if (getCurrentSong(context) != null) {
                    int it = indexOfSong(getCurrentSong(context), loadPlayList(context));
                    if (it >= 0) {
                        loadPlayList(context).add(it + 1, songItem);
                        saveCurrentSong(context, songItem);
                    } else {
                        loadPlayList(context).add(0, songItem);
                    }
                }
            }
        } else {
            // A null song, for example from getNextSong at the end of the list, stops playback.
            Modules.getShareModule().stop();
        }
    }

    @Override
    public void setOrderBy(int order) {
        orderBy = order;
        LiveRoomPrefs prefs = new LiveRoomPrefs(MainActivity.getInstance());
        prefs.putInt("TrueVoicePlayOrderBy", orderBy);
    }

    @Override
    public int getOrderBy() {
        return orderBy;
    }

    /**
     * A null song is ignored and the previous current song stays. Only its media id is persisted,
     * and getCurrentSong later resolves that id against the play list.
     */
    private void saveCurrentSong(Context context, SongItem songItem) {
        if (songItem == null) {
            return;
        }
        currentSong = songItem;
        LiveRoomPrefs prefs = new LiveRoomPrefs(context);
        prefs.putString("TrueVoiceCurrentId", currentSong.getMediaId());
    }

    @Override
    public SongItem getCurrentSong(Context context) {
        if (currentSong == null) {
            LiveRoomPrefs prefs = new LiveRoomPrefs(context);
            String id = prefs.getString("TrueVoiceCurrentId", "");
            if (StringUtils.isNotEmpty(id)) {
                ArrayList<SongItem> list = loadPlayList(context);
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        SongItem songItem = list.get(i);
                        if (TextUtils.equals(songItem.getMediaId(), id)) {
                            currentSong = songItem;
                            break;
                        }
                    }
                }
            }
        }
        return currentSong;
    }

    /**
     * Keeps the same ArrayList instance (clearing and refilling it) so references handed out by
     * loadPlayList stay current. When list equals playList element by element, including when it
     * is the same object, the contents are left alone but are still written to prefs.
     */
    private void savePlayList(Context context, List<SongItem> list) {
        if (list == null) {
            return;
        }
        if (playList == null) {
            playList = new ArrayList<SongItem>(list.size());
        } else if (!list.equals(playList)) {
            playList.clear();
        }
        if (!list.equals(playList)) {
            playList.addAll(list);
        }
        LiveRoomPrefs prefs = new LiveRoomPrefs(context);
        prefs.putString("TrueVoiceList", serializeSongs(playList));
    }

    /**
     * Reads prefs only while the field is null. A missing, empty or malformed stored value leaves
     * it null, so the next call tries again.
     */
    public ArrayList<SongItem> loadPlayList(Context context) {
        if (playList == null) {
            LiveRoomPrefs prefs = new LiveRoomPrefs(context);
            String songs = prefs.getString("TrueVoiceList", null);
            if (StringUtils.isNotEmpty(songs)) {
                playList = parseSongs(songs);
            }
        }
        return playList;
    }


    @Override
    public void requestChartList() {
        String url;
        url = LiveUrls.getChartListUrl();
        LogMgr.i("TrueVoice", "榜单接口的url： " + url);
        KwThreadPool.runThread(new NetRequestRunner<JsDataListResult>(url, HttpMethod.GET, JsDataListResult.class) {


            @Override
            public void onFailure(String s, Throwable throwable) {
                LogMgr.i("TrueVoice", "榜单数据请求失败!!!");
                TrueVoiceNotifier.notifyVoiceFourth(false, null);
            }

            @Override
            public void onSuccess(JsDataListResult result) {
                LogMgr.i("TrueVoice", "榜单数据请求成功!!!");

                if (result == null) {

                    LogMgr.i("TrueVoice", "榜单数据请求返回的result为空!!!");
                    TrueVoiceNotifier.notifyVoiceFourth(false, null);
                } else {

                    if (result != null && result.jsDataList.size() > 0) {

                        TrueVoiceNotifier.notifyVoiceFourth(true, result.jsDataList);

                    } else {

                        LogMgr.i("TrueVoice", "榜单数据请求返回的result.dataList的长度为0 !!!");
                        TrueVoiceNotifier.notifyVoiceFourth(false, null);

                    }
                }
            }


        });


    }


    @Override
    public void requestTopicList() {
        String url = LiveUrls.getZhenVoiceUrl(6, null, 0, null, "", null);
        KwThreadPool.runThread(new NetRequestRunner<RankListResult>(url, 
                HttpMethod.GET, RankListResult.class) {

            @Override
            public void onFailure(String s, Throwable throwable) {
                TrueVoiceNotifier.notifyVoiceListChanged(false, null);
            }

            @Override
            public void onSuccess(RankListResult result) {
                if (result == null || !result.isSuccess()) {
                    TrueVoiceNotifier.notifyVoiceListChanged(false, null);
                } else {
                    TrueVoiceNotifier.notifyVoiceListChanged(true, result.rankList);
                }
            }
        });
    }



    @Override
    public void requestRecommend(final int topicId) {

        if (topicId == 2) {

            if (todayList != null) {

                if (todayList.size() > 0) {


                    LiveRoomPrefs prefs = new LiveRoomPrefs(MainActivity.getInstance());
                    long lastTime = prefs.getLong("TrueVoiceCurrentDay", 0L);
                    boolean sameDay = KwDate.isSameDay(lastTime,
                                                       System.currentTimeMillis(),
                                                       TimeZone.getDefault());
                    LogMgr.i("TrueVoice", "内存中存在今日推荐数据!!!是否需要重新刷新内存中的数据的标识符" +
                                   "(true 代表数据不需要刷新，直接返回内存数据即可)sameDay： " + sameDay);
                    if (sameDay) {
                        TrueVoiceNotifier.notifyVoiceListUpdated(true, todayList);
                    } else {

                        fetchRecommendSongs(topicId);
                    }

                } else {

                    fetchRecommendSongs(topicId);
                }
            }
        } else {


            fetchRecommendSongs(topicId);

        }
    }


    /**
     * 发送网络请求获取推荐数据
     */
    private void fetchRecommendSongs(final int topicId) {

        String url = LiveUrls.getZhenVoiceUrl(7, null, 0, "", String.valueOf(topicId), null);
        LogMgr.i("TrueVoice", "推荐接口的url： " + url + "， 当前请求的topicId： " + topicId);

        KwThreadPool.runThread(new NetRequestRunner<GiftListResult>(url, HttpMethod.GET, GiftListResult.class, true) {

            @Override
            public void onFailure(String s, Throwable throwable) {

                LogMgr.i("TrueVoice", "推荐数据请求失败!!!");
                TrueVoiceNotifier.notifyVoiceListUpdated(false, null);
            }

            @Override
            public void onSuccess(GiftListResult result) {

                LogMgr.i("TrueVoice", "推荐数据请求成功!!!");
                if (result == null) {


                    LogMgr.i("TrueVoice", "推荐数据请求返回的result为空!!!");
                    TrueVoiceNotifier.notifyVoiceListUpdated(false, null);

                } else {

                    if (result != null && result.giftList.size() > 0) {

                        if (topicId == 2) {
                            LiveRoomPrefs prefs = new LiveRoomPrefs(MainActivity.getInstance());
                            prefs.putLong("TrueVoiceCurrentDay", System.currentTimeMillis());
                            if (todayList != null) {
                                todayList.clear();
                                todayList.addAll(result.giftList);
                                LogMgr.i("TrueVoice", "更新今日推荐内存中数据成功!!!");
                            }
                        }

                        TrueVoiceNotifier.notifyVoiceListUpdated(true, result.giftList);
                        LogMgr.i("TrueVoice", "发送推荐数据获取成功通知完毕!!!");
                    } else {

                        LogMgr.i("TrueVoice", "推荐数据请求返回的result.dataList的长度为0 !!!");
                        TrueVoiceNotifier.notifyVoiceListUpdated(false, null);
                    }
                }
            }
        });
    }

    @Override
    public void requestConfig() {
        String url = LiveUrls.getZhenVoiceUrl(5, null, 0, null, "", null);
        KwThreadPool.runThread(new NetRequestRunner<HomeRecommendResult>(url, HttpMethod.GET, HomeRecommendResult.class) {

            @Override
            public void onFailure(String s, Throwable throwable) {
                TrueVoiceNotifier.notifyVoiceMap(false, null);
            }

            @Override
            public void onSuccess(HomeRecommendResult result) {
                if (result == null || !result.isSuccess()) {
                    TrueVoiceNotifier.notifyVoiceMap(false, null);
                } else {
                    TrueVoiceNotifier.notifyVoiceMap(true, result.recomMap);
                }
            }
        });
    }

    @Override
    public boolean isInCache(String id) {
        return SongCache.getInstance().contains(id);
    }

    @Override
    public void requestRankList() {
        String url = LiveUrls.getZhenVoiceUrl(2, null, 1, null, "", null);
        KwThreadPool.runThread(new NetRequestRunner<RankListResult>(url, HttpMethod.GET, RankListResult.class) {
            @Override
            public void onFailure(String s, Throwable throwable) {
                TrueVoiceNotifier.notifyVoiceFirst(false, null);
            }

            @Override
            public void onSuccess(RankListResult result) {
                if (result == null || !result.isSuccess()) {
                    TrueVoiceNotifier.notifyVoiceFirst(false, null);
                } else {
                    rankList = result.rankList;
                    TrueVoiceNotifier.notifyVoiceFirst(true, rankList);
                }
            }
        });
    }

    /**
     * Serializes each song's toJson output in list order; parseSongs reads the array back through
     * SongItem.parseSearchItem.
     */
    private String serializeSongs(List<SongItem> list) {
        JSONArray jsonArray = new JSONArray();
        for (SongItem song : list) {
            jsonArray.put(song.toJson());
        }
        return jsonArray.toString();
    }

    /**
     * An empty string gives null, and malformed JSON also gives null rather than a partial list.
     */
    private ArrayList<SongItem> parseSongs(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONArray jsonArray = new JSONArray(json);
            ArrayList<SongItem> items = new ArrayList<SongItem>();
            for (int i = 0; i < jsonArray.length(); i++) {
                SongItem songItem = SongItem.parseSearchItem((JSONObject) jsonArray.opt(i));
                items.add(songItem);
            }
            return items;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Plays only when the response has a non-empty URL and kid and the kid matches the current
     * song's media path id, ignoring case. A late response for a song that is no longer current is
     * therefore dropped with flag false.
     */
    private void checkPlayable(String kId) {
        String url = LiveUrls.getMediaInfoByKidUrl(kId);
        KwThreadPool.runThread(new NetRequestRunner<MediaInfoResult>(url, HttpMethod.GET, MediaInfoResult.class) {

            @Override
            public void onFailure(String s, Throwable throwable) {
                TrueVoiceNotifier.notifyVoiceFlag(false);
            }

            @Override
            public void onSuccess(MediaInfoResult result) {
                MediaInfo mediaInfo = result.mediaInfo;
                if (mediaInfo != null && StringUtils.isNotEmpty(mediaInfo.getMediaUrl())
                        && StringUtils.isNotEmpty(mediaInfo.getKid())) {

                    SongItem song = getCurrentSong(MainActivity.getInstance());
                    if (song != null && StringUtils.equalsIgnoreCase(mediaInfo.getKid(), song.getMediaPathId())) {
                        TrueVoiceNotifier.notifyVoiceFlag(true);
                        Modules.getShareModule().play(mediaInfo.getMediaUrl());
                    } else {
                        TrueVoiceNotifier.notifyVoiceFlag(false);
                    }
                } else {
                    TrueVoiceNotifier.notifyVoiceFlag(false);
                }

            }
        });
    }

    /**
     * Held in a static field, so the followed-song list is shared by every TrueVoiceManager in the
     * process.
     */
    private static class SongCache {
        private ArrayList<SongItem> songs;

        private SongCache() {
            this.songs = new ArrayList<SongItem>();
        }

        private static volatile SongCache instance = null;

        /**
         * Double-checked locking: the volatile field makes sure other threads see a fully built
         * instance, and the inner check stops two threads from both creating one.
         */
        public static SongCache getInstance() {
            if (instance == null) {
                synchronized (SongCache.class) {
                    if (instance == null) {
                        instance = new SongCache();
                    }
                }
            }
            return instance;
        }

        /**
         * Each incoming item is compared against songs, which already holds items added earlier in
         * this same call. So an input with ids "x" and "X" adds only the first.
         */
        public synchronized void addAll(List<SongItem> list) {
            for (SongItem item : list) {
                boolean add = true;
                for (SongItem song : this.songs) {
                    if (StringUtils.equalsIgnoreCase(song.getMediaId(), item.getMediaId())) {
                        add = false;
                    }
                }
                if (add) {
                    this.songs.add(item);
                }
            }
        }

        /**
         * Null is ignored; the item is added only if no cached song has the same media id,
         * ignoring case.
         */
        public synchronized void add2(SongItem item) {
            if (item == null) {
                return;
            }
            boolean add = true;
            for (SongItem song : this.songs) {
                if (StringUtils.equalsIgnoreCase(song.getMediaId(), item.getMediaId())) {
                    add = false;
                }
            }
            if (add) {
                this.songs.add(item);
            }
        }

        /**
         * Removes only the first entry whose media id matches, ignoring case.
         */
        public synchronized void remove(SongItem item) {

            if (item == null) {
                return;
            }
            SongItem result = null;
            for (SongItem song : this.songs) {
                if (StringUtils.equalsIgnoreCase(song.getMediaId(), item.getMediaId())) {
                    result = song;
                    break;
                }
            }
            if (result != null) {
                this.songs.remove(result);
            }
        }

        /**
         * Returns a fresh copy, so callers can change the list without touching the cache or
         * needing its lock.
         */
        public synchronized ArrayList<SongItem> getSongs() {
            ArrayList<SongItem> list = new ArrayList<SongItem>();
            list.addAll(this.songs);
            return list;
        }

        public synchronized void clear() {
            this.songs.clear();
        }

        public synchronized boolean contains(String media_id) {
            boolean result = false;
            for (SongItem song : this.songs) {
                if (StringUtils.equalsIgnoreCase(song.getMediaId(), media_id)) {
                    result = true;
                    break;
                }
            }
            return result;
        }
    }
}
