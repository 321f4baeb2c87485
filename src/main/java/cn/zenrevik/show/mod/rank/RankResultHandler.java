/*
 * Turns ranking JSON text, from a network response or from the cache, into RankUser lists and
 * reports them to OBSERVER_RANK observers through queued asynchronous notifications. RankFetchTask
 * calls onResponse, which drops cancelled requests, decodes the bytes as UTF-8 and passes the text
 * to handleResult; RankManagerImpl.shouldFetch calls handleResult directly with cached text.
 * handleResult picks a JSON layout by rankType and posts onPageListLoaded or onMultiListLoaded on
 * success, or onRangeChanged with error on any failure. It also writes network text to QUKU_CACHE
 * and marks the shared RankHandle stopped.
 */
package cn.zenrevik.show.mod.rank;

import android.text.TextUtils;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.rank.RankUser;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.utils.CacheUtil;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.base.utils.ServerClock;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.callback.PagedCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RankResultHandler {

    private static final String TAG = "RankResultHandler";
    /**
     * Shared with the caller of requestRank and with RankFetchTask, which registers its
     * session-cancel callback on it. handleResult and onResponse call methods on it without a null
     * check, so it must be non-null; rankType and subType choose the layout and go out with every
     * notification.
     */
    private RankHandle handle = null;
    private int rankType = 0;
    private int subType = 0;

    public RankResultHandler(int rankType, int subType, RankHandle handle) {
        this.rankType = rankType;
        this.subType = subType;
        this.handle = handle;
    }

    /**
     * RankFetchTask reads this to attach its cancel callback before the request starts.
     */
    public RankHandle getHandle() {
        return this.handle;
    }

    /**
     * fromCache says where the text came from, and only text with fromCache false is written to
     * the cache, so replayed text is never stored again. Parsing runs on the calling thread, while
     * every observer call is queued through ObserverManager.asyncNotify.
     */
    public void handleResult(String cache, boolean fromCache) {

        // onResponse never passes null because it starts from an empty string, and shouldFetch
        // passes only non-empty text.
        if (cache == null) {

            ObserverManager.asyncNotify(ObserverType.OBSERVER_RANK, new ObserverManager.Caller<PagedCallback>() {

                @Override
                public void call() {
                    observer.onRangeChanged("error", rankType, subType);
                }
            });

            return;
        }

        // Types 1 and 2 read a flat list under data, one RankUser per element.
        if (rankType == 1 || rankType == 2) {

            List<RankUser> users = new ArrayList<RankUser>();

            try {
                JSONObject jsonObject = new JSONObject(cache);
                // The data array is read before stat is checked, so a body without it reports
                // error through the catch even when stat alone would pass.
                JSONArray jsonArray = jsonObject.getJSONArray("data");

                String stat = jsonObject.optString("stat");
                // The test is "200".endsWith(stat): a stat of "200", or the empty string optString
                // returns when stat is absent, passes, while a value such as "500" reports error,
                // and then nothing is parsed, cached or stopped.
                if (!"200".endsWith(stat)) {

                    ObserverManager.asyncNotify(ObserverType.OBSERVER_RANK, new ObserverManager.Caller<PagedCallback>() {

                        @Override
                        public void call() {
                            observer.onRangeChanged("error", rankType, subType);
                        }
                    });

                    return;
                }
                // Each numeric field is set only when its string is non-empty and passes
                // StringUtils.isNumeric, otherwise the RankUser keeps its default for that field;
                // avatar and name are always copied, defaulting to empty strings.
                for (int i = 0; i < jsonArray.length(); i++) {
                    RankUser user = new RankUser();
                    JSONObject aJsonObject = jsonArray.getJSONObject(i);

                    String roomid = aJsonObject.optString("roomid", "");
                    if (!TextUtils.isEmpty(roomid) && StringUtils.isNumeric(roomid))
                        user.setRoomId((long) Integer.parseInt(roomid));

                    String uid = aJsonObject.optString("uid", "");
                    if (!TextUtils.isEmpty(uid) && StringUtils.isNumeric(uid))
                        user.setUid(Integer.parseInt(uid));

                    String richLevel = aJsonObject.optString("richLevel", "");
                    if (!TextUtils.isEmpty(richLevel) && StringUtils.isNumeric(richLevel))
                        user.setRichLevel(Integer.parseInt(richLevel));

                    user.setPic(aJsonObject.optString("avatar", ""));

                    String singerLevel = aJsonObject.optString("singerLevel", "");
                    if (!TextUtils.isEmpty(singerLevel) && StringUtils.isNumeric(singerLevel))
                        user.setSingerLevel(Integer.parseInt(singerLevel));

                    String onlinecnt = aJsonObject.optString("onlinecnt", "");
                    // The online count is stored through setCoin.
                    if (!TextUtils.isEmpty(onlinecnt) && StringUtils.isNumeric(onlinecnt))
                        user.setCoin(Integer.parseInt(onlinecnt));

                    user.setNickname(aJsonObject.optString("name", ""));

                    users.add(user);
                }

            } catch (JSONException | NumberFormatException e) {

                // One bad element discards every element parsed so far: observers get error, not a
                // partial list.
                ObserverManager.asyncNotify(ObserverType.OBSERVER_RANK, new ObserverManager.Caller<PagedCallback>() {

                    @Override
                    public void call() {
                        observer.onRangeChanged("error", rankType, subType);
                    }
                });

                return;
            }

            // The handle is marked stopped as soon as parsing succeeds, before observers are
            // notified.
            handle.stop();


            // The list object itself goes to observers through a queued call that may run after
            // this method has returned.
            ObserverManager.asyncNotify(ObserverType.OBSERVER_RANK, new ObserverManager.Caller<PagedCallback>() {

                @Override
                public void call() {
                    observer.onPageListLoaded(true, users, rankType, subType);
                }
            });

            // Only network text is cached, under showranking_<rankType>_<subType>; rankType 2 with
            // subType 1 gives showranking_2_1, the same key shouldFetch reads.
            if (!fromCache) {
                String key = "showranking_" + rankType + "_" + subType;
                CacheUtil.putString("QUKU_CACHE", 60, 5, key, cache);

                // By the time cancellation is checked here the list has already been posted and
                // the text cached, so a late cancel only skips the final stop call.
                if (handle.isCancelled()) {
                    LogMgr.d(TAG, "ys:rankprocess is stoped, exit 3");
                    return;
                }
            }

            handle.stop();

        } else if (rankType == 3) {

            // Type 3 reads one of four named arrays chosen by subType. Its URL ignores subType,
            // and stat is checked before any array is read.
            final List<RankUser> users = new ArrayList<RankUser>();

            Map<String, Object> map = new HashMap<String, Object>();

            try {
                JSONObject jsonObject = new JSONObject(cache);

                String stat = jsonObject.optString("stat");
                if (!"200".endsWith(stat)) {

                    ObserverManager.asyncNotify(ObserverType.OBSERVER_RANK, new ObserverManager.Caller<PagedCallback>() {

                        @Override
                        public void call() {
                            observer.onRangeChanged("error", rankType, subType);
                        }
                    });

                    return;
                }

                String rankName = "";

                // subType 1 to 4 pick the day, week, month or super list. Any other subType leaves
                // rankName empty; when the body has no such key, getJSONArray throws and the catch
                // reports error.
                if (subType == 1) {
                    rankName = "songDayRank";
                }

                else if (subType == 2) {
                    rankName = "songWeekRank";
                }

                else if (subType == 3) {
                    rankName = "songMonthRank";
                }

                else if (subType == 4) {
                    rankName = "songSuperRank";
                }

                JSONArray jsonArray = jsonObject.getJSONArray(rankName);
                for (int i = 0; i < jsonArray.length(); i++) {
                    RankUser user = new RankUser();
                    JSONObject aJsonObject = jsonArray.getJSONObject(i);

                    // uid is checked with StringUtils.isNotEmpty here rather than TextUtils, with
                    // the same numeric test after it.
                    String dayRankUid = aJsonObject.optString("uid", "");
                    if (StringUtils.isNotEmpty(dayRankUid) && StringUtils.isNumeric(dayRankUid))
                        user.setUid(Integer.parseInt(dayRankUid));

                    user.setNickname(aJsonObject.optString("name", ""));
                    user.setPic(aJsonObject.optString("avatar", ""));

                    String dayRankroomid = aJsonObject.optString("roomid", "");
                    if (!TextUtils.isEmpty(dayRankroomid) && StringUtils.isNumeric(dayRankroomid))
                        user.setRoomId((long) Integer.parseInt(dayRankroomid));

                    String dayRankSingerLevel = aJsonObject.optString("singerLevel", "");
                    if (!TextUtils.isEmpty(dayRankSingerLevel) && StringUtils.isNumeric(dayRankSingerLevel))
                        user.setSingerLevel(Integer.parseInt(dayRankSingerLevel));

                    // value is filled through setValue, which the type 1 and 2 layout never sets,
                    // and richLevel is not read in this layout.
                    String dayRankValue = aJsonObject.optString("value", "");
                    if (!TextUtils.isEmpty(dayRankValue) && StringUtils.isNumeric(dayRankValue))
                        user.setValue(Integer.parseInt(dayRankValue));

                    String dayRankOnlinecnt = aJsonObject.optString("onlinecnt", "");
                    if (!TextUtils.isEmpty(dayRankOnlinecnt) && StringUtils.isNumeric(dayRankOnlinecnt))
                        user.setCoin(Integer.parseInt(dayRankOnlinecnt));

                    users.add(user);
                }

            } catch (JSONException | NumberFormatException e) {

                ObserverManager.asyncNotify(ObserverType.OBSERVER_RANK, new ObserverManager.Caller<PagedCallback>() {

                    @Override
                    public void call() {
                        observer.onRangeChanged("error", rankType, subType);
                    }
                });

                return;
            }

            handle.stop();

            ObserverManager.asyncNotify(ObserverType.OBSERVER_RANK, new ObserverManager.Caller<PagedCallback>() {

                @Override
                public void call() {
                    observer.onPageListLoaded(true, users, rankType, subType);
                }
            });

            // The key is built as in shouldFetch, so rankType 3 with subType 2 is stored as
            // showranking_3_2.
            if (!fromCache) {
                String tag = "";
                if (rankType == 4) {
                    tag = "";
                } else {
                    tag = "" + subType;
                }
                String key = "showranking_" + rankType + "_" + tag;
                CacheUtil.putString("QUKU_CACHE", 60, 5, key, cache);

                if (handle.isCancelled()) {
                    LogMgr.d(TAG, "ys:rankprocess is stoped, exit 3");
                    return;
                }
            }
            handle.stop();

        } else if (rankType == 4) {

            // Type 4 has the same element layout as type 3 but reads the fans arrays.
            final List<RankUser> users = new ArrayList<RankUser>();

            Map<String, Object> map = new HashMap<String, Object>();

            try {
                JSONObject jsonObject = new JSONObject(cache);

                String stat = jsonObject.optString("stat");
                if (!"200".endsWith(stat)) {

                    ObserverManager.asyncNotify(ObserverType.OBSERVER_RANK, new ObserverManager.Caller<PagedCallback>() {

                        @Override
                        public void call() {
                            observer.onRangeChanged("error", rankType, subType);
                        }
                    });

                    return;
                }

                String rankName = "";

                if (subType == 1) {
                    rankName = "fansDayRank";
                }

                else if (subType == 2) {
                    rankName = "fansWeekRank";
                }

                else if (subType == 3) {
                    rankName = "fansMonthRank";
                }

                else if (subType == 4) {
                    rankName = "fansSuperRank";
                }

                JSONArray jsonArray = jsonObject.getJSONArray(rankName);
                for (int i = 0; i < jsonArray.length(); i++) {
                    RankUser user = new RankUser();
                    JSONObject aJsonObject = jsonArray.getJSONObject(i);

                    String dayRankUid = aJsonObject.optString("uid", "");
                    if (StringUtils.isNotEmpty(dayRankUid) && StringUtils.isNumeric(dayRankUid))
                        user.setUid(Integer.parseInt(dayRankUid));

                    user.setNickname(aJsonObject.optString("name", ""));
                    user.setPic(aJsonObject.optString("avatar", ""));

                    String dayRankroomid = aJsonObject.optString("roomid", "");
                    if (!TextUtils.isEmpty(dayRankroomid) && StringUtils.isNumeric(dayRankroomid))
                        user.setRoomId((long) Integer.parseInt(dayRankroomid));

                    String dayRankSingerLevel = aJsonObject.optString("singerLevel", "");
                    if (!TextUtils.isEmpty(dayRankSingerLevel) && StringUtils.isNumeric(dayRankSingerLevel))
                        user.setSingerLevel(Integer.parseInt(dayRankSingerLevel));

                    String dayRankValue = aJsonObject.optString("value", "");
                    if (!TextUtils.isEmpty(dayRankValue) && StringUtils.isNumeric(dayRankValue))
                        user.setValue(Integer.parseInt(dayRankValue));

                    String dayRankOnlinecnt = aJsonObject.optString("onlinecnt", "");
                    if (!TextUtils.isEmpty(dayRankOnlinecnt) && StringUtils.isNumeric(dayRankOnlinecnt))
                        user.setCoin(Integer.parseInt(dayRankOnlinecnt));

                    users.add(user);
                }

            } catch (JSONException | NumberFormatException e) {

                ObserverManager.asyncNotify(ObserverType.OBSERVER_RANK, new ObserverManager.Caller<PagedCallback>() {

                    @Override
                    public void call() {
                        observer.onRangeChanged("error", rankType, subType);
                    }
                });

                return;
            }

            handle.stop();

            ObserverManager.asyncNotify(ObserverType.OBSERVER_RANK, new ObserverManager.Caller<PagedCallback>() {

                @Override
                public void call() {
                    observer.onPageListLoaded(true, users, rankType, subType);
                }
            });

            // Type 4 leaves subType out of the key, so all subTypes share showranking_4_. Because
            // the type 4 URL takes no subType, text cached by one request is replayed for any
            // subType, which then picks its own array from it.
            if (!fromCache) {
                String tag = "";
                if (rankType == 4) {
                    tag = "";
                } else {
                    tag = "" + subType;
                }
                String key = "showranking_" + rankType + "_" + tag;
                CacheUtil.putString("QUKU_CACHE", 60, 5, key, cache);

                if (handle.isCancelled()) {
                    LogMgr.d(TAG, "ys:rankprocess is stoped, exit 3");
                    return;
                }
            }
            handle.stop();

        } else if (rankType == 5) {

            // Type 5 needs all four arrays, singerRank, songRank, fansRank and richmanRank; if any
            // is missing, the whole result reports error. Each element goes through parseItem, the
            // same fields as types 1 and 2.
            try {
                JSONObject jsonObject = new JSONObject(cache);

                String stat = jsonObject.optString("stat");
                if (!"200".endsWith(stat)) {

                    ObserverManager.asyncNotify(ObserverType.OBSERVER_RANK, new ObserverManager.Caller<PagedCallback>() {

                        @Override
                        public void call() {
                            observer.onRangeChanged("error", rankType, subType);
                        }
                    });

                    return;
                }

                final List<RankUser> singer = new ArrayList<RankUser>();

                JSONArray singerArray = jsonObject.getJSONArray("singerRank");
                for (int i = 0; i < singerArray.length(); i++) {
                    JSONObject aJsonObject = singerArray.getJSONObject(i);
                    RankUser user = parseItem(aJsonObject);
                    singer.add(user);
                }

                final List<RankUser> songer = new ArrayList<RankUser>();
                JSONArray songerArray = jsonObject.getJSONArray("songRank");
                for (int i = 0; i < songerArray.length(); i++) {
                    JSONObject aJsonObject = songerArray.getJSONObject(i);
                    RankUser user = parseItem(aJsonObject);
                    songer.add(user);
                }

                final List<RankUser> fans = new ArrayList<RankUser>();
                JSONArray fansArray = jsonObject.getJSONArray("fansRank");
                for (int i = 0; i < fansArray.length(); i++) {
                    JSONObject aJsonObject = fansArray.getJSONObject(i);
                    RankUser user = parseItem(aJsonObject);
                    fans.add(user);
                }

                final List<RankUser> richman = new ArrayList<RankUser>();
                JSONArray richArray = jsonObject.getJSONArray("richmanRank");
                for (int i = 0; i < richArray.length(); i++) {
                    JSONObject aJsonObject = richArray.getJSONObject(i);
                    RankUser user = parseItem(aJsonObject);
                    richman.add(user);
                }

                // All four lists go out in one onMultiListLoaded call. This branch neither calls
                // handle.stop() nor writes anything to the cache.
                ObserverManager.asyncNotify(ObserverType.OBSERVER_RANK, new ObserverManager.Caller<PagedCallback>() {

                    @Override
                    public void call() {
                        observer.onMultiListLoaded(true, singer, songer, fans, richman, rankType, subType);
                    }
                });

            } catch (JSONException | NumberFormatException e) {

                ObserverManager.asyncNotify(ObserverType.OBSERVER_RANK, new ObserverManager.Caller<PagedCallback>() {

                    @Override
                    public void call() {
                        observer.onRangeChanged("error", rankType, subType);
                    }
                });

                return;
            }

        } else if (rankType == 6) {

            // Types 6 and 7 share one element layout: gname goes into tag, gid into flag, cnt into
            // coin and uname into nickname; type 6 reads week.
            List<RankUser> users = new ArrayList<RankUser>();

            try {
                JSONObject jsonObject = new JSONObject(cache);
                JSONArray jsonArray = jsonObject.getJSONArray("week");

                String stat = jsonObject.optString("stat");
                if (!"200".endsWith(stat)) {

                    ObserverManager.asyncNotify(ObserverType.OBSERVER_RANK, new ObserverManager.Caller<PagedCallback>() {

                        @Override
                        public void call() {
                            observer.onRangeChanged("error", rankType, subType);
                        }
                    });

                    return;
                }

                for (int i = 0; i < jsonArray.length(); i++) {
                    RankUser user = new RankUser();
                    JSONObject jsonSubObject = jsonArray.getJSONObject(i);

                    String uid = jsonSubObject.optString("uid", "");
                    if (!TextUtils.isEmpty(uid) && StringUtils.isNumeric(uid))
                        user.setUid(Integer.parseInt(uid));

                    user.setTag(jsonSubObject.optString("gname", ""));

                    String gid = jsonSubObject.optString("gid", "");
                    if (!TextUtils.isEmpty(gid) && StringUtils.isNumeric(gid))
                        user.setFlag(Integer.parseInt(gid));

                    // The picture URL is built from the flag, so gid must be parsed first; without
                    // a numeric gid, buildImageUrl gets the RankUser's default flag.
                    user.setPic(String.valueOf(buildImageUrl(user.getFlag())));

                    String cnt = jsonSubObject.optString("cnt", "");
                    if (!TextUtils.isEmpty(cnt) && StringUtils.isNumeric(cnt))
                        user.setCoin(Integer.parseInt(cnt));

                    String singerLevel = jsonSubObject.optString("singerLevel", "");
                    if (!TextUtils.isEmpty(singerLevel) && StringUtils.isNumeric(singerLevel))
                        user.setSingerLevel(Integer.parseInt(singerLevel));

                    user.setNickname(jsonSubObject.optString("uname", ""));

                    users.add(user);
                }

            } catch (JSONException | NumberFormatException e) {

                ObserverManager.asyncNotify(ObserverType.OBSERVER_RANK, new ObserverManager.Caller<PagedCallback>() {

                    @Override
                    public void call() {
                        observer.onRangeChanged("error", rankType, subType);
                    }
                });

                return;
            }

            handle.stop();


            ObserverManager.asyncNotify(ObserverType.OBSERVER_RANK, new ObserverManager.Caller<PagedCallback>() {

                @Override
                public void call() {
                    observer.onPageListLoaded(true, users, rankType, subType);
                }
            });

            if (!fromCache) {
                String key = "showranking_" + rankType + "_" + subType;
                CacheUtil.putString("QUKU_CACHE", 60, 5, key, cache);

                if (handle.isCancelled()) {
                    LogMgr.d(TAG, "ys:rankprocess is stoped, exit 3");
                    return;
                }
            }

            handle.stop();

        } else if (rankType == 7) {

            // Same parsing as type 6, but from the lastweek array.
            List<RankUser> users = new ArrayList<RankUser>();

            try {
                JSONObject jsonObject = new JSONObject(cache);
                JSONArray jsonArray = jsonObject.getJSONArray("lastweek");

                String stat = jsonObject.optString("stat");
                if (!"200".endsWith(stat)) {

                    ObserverManager.asyncNotify(ObserverType.OBSERVER_RANK, new ObserverManager.Caller<PagedCallback>() {

                        @Override
                        public void call() {
                            observer.onRangeChanged("error", rankType, subType);
                        }
                    });

                    return;
                }

                for (int i = 0; i < jsonArray.length(); i++) {
                    RankUser user = new RankUser();
                    JSONObject jsonSubObject = jsonArray.getJSONObject(i);

                    String uid = jsonSubObject.optString("uid", "");
                    if (!TextUtils.isEmpty(uid) && StringUtils.isNumeric(uid))
                        user.setUid(Integer.parseInt(uid));

                    user.setTag(jsonSubObject.optString("gname", ""));

                    String gid = jsonSubObject.optString("gid", "");
                    if (!TextUtils.isEmpty(gid) && StringUtils.isNumeric(gid))
                        user.setFlag(Integer.parseInt(gid));

                    user.setPic(String.valueOf(buildImageUrl(user.getFlag())));

                    String cnt = jsonSubObject.optString("cnt", "");
                    if (!TextUtils.isEmpty(cnt) && StringUtils.isNumeric(cnt))
                        user.setCoin(Integer.parseInt(cnt));

                    String singerLevel = jsonSubObject.optString("singerLevel", "");
                    if (!TextUtils.isEmpty(singerLevel) && StringUtils.isNumeric(singerLevel))
                        user.setSingerLevel(Integer.parseInt(singerLevel));

                    user.setNickname(jsonSubObject.optString("uname", ""));

                    users.add(user);
                }

            } catch (JSONException | NumberFormatException e) {

                ObserverManager.asyncNotify(ObserverType.OBSERVER_RANK, new ObserverManager.Caller<PagedCallback>() {

                    @Override
                    public void call() {
                        observer.onRangeChanged("error", rankType, subType);
                    }
                });

                return;
            }

            handle.stop();


            ObserverManager.asyncNotify(ObserverType.OBSERVER_RANK, new ObserverManager.Caller<PagedCallback>() {

                @Override
                public void call() {
                    observer.onPageListLoaded(true, users, rankType, subType);
                }
            });

            if (!fromCache) {
                String key = "showranking_" + rankType + "_" + subType;
                CacheUtil.putString("QUKU_CACHE", 60, 5, key, cache);

                if (handle.isCancelled()) {
                    LogMgr.d(TAG, "ys:rankprocess is stoped, exit 3");
                    return;
                }
            }

            handle.stop();

        } else {

            // other rank types report an empty list
            final List<RankUser> users = new ArrayList<RankUser>();

            handle.stop();

            ObserverManager.asyncNotify(ObserverType.OBSERVER_RANK, new ObserverManager.Caller<PagedCallback>() {

                @Override
                public void call() {
                    observer.onPageListLoaded(true, users, rankType, subType);
                }
            });

            // The raw text is cached even though nothing was parsed from it, under
            // showranking_<rankType>_<subType>.
            if (!fromCache) {
                String key = "showranking_" + rankType + "_" + subType;
                CacheUtil.putString("QUKU_CACHE", 60, 5, key, cache);

                if (handle.isCancelled()) {
                    LogMgr.d(TAG, "ys:rankprocess is stoped, exit 3");
                    return;
                }
            }

            handle.stop();
        }
    }

    /**
     * Builds one RankUser from the element layout of types 1, 2 and 5, with onlinecnt stored as
     * coin. Any NumberFormatException from parseInt escapes to the caller, where the type 5 branch
     * catches it.
     */
    public RankUser parseItem(JSONObject aObject) {
        RankUser user = new RankUser();

        String roomid = aObject.optString("roomid", "");
        if (!TextUtils.isEmpty(roomid) && StringUtils.isNumeric(roomid))
            user.setRoomId((long) Integer.parseInt(roomid));

        String uid = aObject.optString("uid", "");
        if (!TextUtils.isEmpty(uid) && StringUtils.isNumeric(uid))
            user.setUid(Integer.parseInt(uid));

        String richLevel = aObject.optString("richLevel", "");
        if (!TextUtils.isEmpty(richLevel) && StringUtils.isNumeric(richLevel))
            user.setRichLevel(Integer.parseInt(richLevel));

        user.setPic(aObject.optString("avatar", ""));

        String singerLevel = aObject.optString("singerLevel", "");
        if (!TextUtils.isEmpty(singerLevel) && StringUtils.isNumeric(singerLevel))
            user.setSingerLevel(Integer.parseInt(singerLevel));

        String onlinecnt = aObject.optString("onlinecnt", "");
        if (!TextUtils.isEmpty(onlinecnt) && StringUtils.isNumeric(onlinecnt))
            user.setCoin(Integer.parseInt(onlinecnt));

        user.setNickname(aObject.optString("name", ""));
        return user;

    }

    /**
     * Network entry point, called from RankFetchTask.execute. A cancelled handle ends processing
     * silently: observers get no notification at all, unlike on the error path.
     */
    public void onResponse(HttpResponse response) {

        if (handle.isCancelled()) {
            LogMgr.d(TAG, "ys:rankprocess is stoped, exit 1");
            return;
        }

        // process result
        if (response != null && response.isSuccess() && response.data != null) {
            // Only a successful response with a body is decoded; a null response, a failed one or
            // one with null data reports error.
            String result = "";
            try {
                // A decoding exception becomes an error notification rather than an empty parse.
                result = new String(response.data, "UTF-8");

            } catch (Exception e) {
                ObserverManager.asyncNotify(ObserverType.OBSERVER_RANK, new ObserverManager.Caller<PagedCallback>() {

                    @Override
                    public void call() {
                        observer.onRangeChanged("error", rankType, subType);
                    }
                });
                return;
            }

            // fromCache false makes handleResult store this text, so the next shouldFetch can
            // replay it.
            handleResult(result, false);

        } else {
            ObserverManager.asyncNotify(ObserverType.OBSERVER_RANK, new ObserverManager.Caller<PagedCallback>() {

                @Override
                public void call() {
                    observer.onRangeChanged("error", rankType, subType);
                }
            });

            return;

        }

    }

    /**
     * The query string is the current day from ServerClock in yyyy-MM-dd form followed by .png, so
     * the same gift id gives a new URL each day.
     */
    private static String buildImageUrl(int id) {

        String url = LiveUrls.getGiftImage50Url(id);
        ServerClock clock = new ServerClock();
        String day = clock.formatNow("yyyy-MM-dd");
        return url + "?" + day + ".png";
    }
}
