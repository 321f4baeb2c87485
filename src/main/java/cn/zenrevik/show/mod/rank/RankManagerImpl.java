/*
 * Starts rank requests and routes their results. requestRank first lets shouldFetch replay cached
 * text or stop on wifi-only or offline state, then picks a URL by rankType and runs a
 * RankFetchTask on KwThreadPool, whose RankResultHandler notifies OBSERVER_RANK observers.
 * requestSummary and requestTotal instead run a NetRequestRunner and publish through
 * RankBroadcaster. start() and release() do nothing, and no state carries between calls except the
 * QUKU_CACHE entries that RankResultHandler writes and shouldFetch reads.
 */
package cn.zenrevik.show.mod.rank;

import android.text.TextUtils;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.show.base.rank.RankResponse;
import cn.zenrevik.show.base.rank.WeeklyRankResponse;
import cn.zenrevik.show.base.http.HttpSession;
import cn.zenrevik.show.base.request.HttpMethod;
import cn.zenrevik.show.base.request.NetRequestRunner;
import cn.zenrevik.show.base.utils.CacheUtil;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.base.utils.NetworkStateUtil;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.callback.PagedCallback;

/**
 * 排行榜管理器实现类
 */
public class RankManagerImpl implements RankManager {

    static String TAG = "rankmgrimpl";

    /**
     * Never assigned in this class, so it stays null and every RankFetchTask creates its own
     * HttpSession; a non-null value would make the task fetch nothing.
     */
    private HttpSession session;

    public RankManagerImpl() {

    }

    @Override
    public void start() {

    }

    @Override
    public void release() {

    }

    /**
     * Returns at once, and results arrive later through OBSERVER_RANK. When shouldFetch returns
     * false, the caller gets a fresh handle with no callback, so cancelling it only sets its flag.
     */
    @Override
    public RankHandle requestRank(int rankType, int subType) {

        if (shouldFetch(rankType, subType)) {

            String urlstr = "";

            // Types 1 and 2 build the URL from both arguments; types 3 to 7 use fixed URLs that
            // ignore subType. Any other type leaves urlstr empty, and RankFetchTask.execute then
            // returns without requesting or notifying anything.
            if (rankType == 1 || rankType == 2) {
                urlstr = LiveUrls.getTopListUrl(rankType, subType);
            }

            else if (rankType == 3) {

                urlstr = LiveUrls.getSelectSongRankUrl();

            }

            else if (rankType == 4) {

                urlstr = LiveUrls.getFansRankLbUrl();

            } else if (rankType == 5) {

                urlstr = LiveUrls.getTotalRankUrl();

            }

            else if (rankType == 6) {

                urlstr = LiveUrls.getWeekStarUrl();

            }

            else if (rankType == 7) {

                urlstr = LiveUrls.getTopListType3Url();
            }

            // The same handle goes into the result handler and back to the caller, which is what
            // ties the caller's cancel to the task's session and to the parse.
            RankHandle handle = new RankHandle();
            RankResultHandler resultHandler = new RankResultHandler(rankType, subType, handle);

            KwThreadPool.runThread(new RankFetchTask(session, urlstr, resultHandler));

            return handle;

        } else {
            return new RankHandle();
        }
    }

    @Override
    public void requestSummary(final int rankType, final int subType) {
        // Publishes with sendRankList keyed only by subType; a failure, or a response without
        // rankList, sends false with a null list.
        String theUrl = LiveUrls.getAudioRankListByTypeUrl(rankType, subType);
        NetRequestRunner<RankResponse> request = new NetRequestRunner<RankResponse>(theUrl, HttpMethod.GET,
                        RankResponse.class) {

            @Override
            public void onFailure(String message, Throwable e) {
                RankBroadcaster.sendRankList(false, null, subType);
            }

            @Override
            public void onSuccess(RankResponse rankResponse) {
                if (rankResponse != null && rankResponse.rankList != null) {
                    RankBroadcaster.sendRankList(true, rankResponse.rankList, subType);
                } else {
                    RankBroadcaster.sendRankList(false, null, subType);
                }
            }
        };
        KwThreadPool.runThread(request);
    }

    @Override
    public void requestTotal(final int rankType, final int subType) {
        // The URL type is shifted by three, so rankType 1 asks for list type 4; results are sent
        // with rankType, not subType.
        String theUrl = LiveUrls.getAudioRankListByTypeUrl(rankType + 3, subType);
        NetRequestRunner<WeeklyRankResponse> request = new NetRequestRunner<WeeklyRankResponse>(theUrl, HttpMethod.GET,
                        WeeklyRankResponse.class) {

            @Override
            public void onFailure(String message, Throwable e) {
                RankBroadcaster.sendRankListWithTime(false, null, rankType, 0L);
            }

            @Override
            public void onSuccess(WeeklyRankResponse rankResponse) {
                if (rankResponse != null && rankResponse.weeklyUsers != null) {
                    // The week offset is clamped at zero: 3600 passes through, while 0 or -5
                    // become 0. A successful response without weeklyUsers still sends true, with a
                    // null list.
                    RankBroadcaster.sendRankListWithTime(true, rankResponse.weeklyUsers, rankType, (rankResponse.mondayOffset > 0L ? rankResponse.mondayOffset : 0L));
                }
                else {
                    RankBroadcaster.sendRankListWithTime(true, null, rankType, 0L);
                }
            }
        };
        KwThreadPool.runThread(request);
    }

    /**
     * Returns true only when a network fetch should start; otherwise it has already dealt with the
     * request, either by replaying cached text or by posting onlywifi or nonet to OBSERVER_RANK.
     */
    private boolean shouldFetch(final int rankType, final int subType) {
        String tag = "";
        // The key matches the one RankResultHandler writes: rankType 4 drops subType and gives
        // showranking_4_ for every subType, while other types append it, so rankType 3 with
        // subType 2 uses showranking_3_2.
        if (rankType == 4) {
            tag = "";
        } else {
            tag = "" + subType;
        }
        String key = "showranking_" + rankType + "_" + tag;
        boolean isCacheExist = CacheUtil.exists("QUKU_CACHE", key);
        String cache = CacheUtil.getCacheFile("QUKU_CACHE", key);

        // Cached text is used when exists reports false but getCacheFile returns non-empty text.
        // It is parsed on this thread by a new handler with fromCache true, so it is not written
        // back, and that handler's RankHandle is not the one requestRank returns.
        if (!isCacheExist && !TextUtils.isEmpty(cache)) {
            RankHandle handle = new RankHandle();
            new RankResultHandler(rankType, subType, handle).handleResult(cache, true);
            return false;
        } else {

            LogMgr.d(TAG, "ys:|cache is null");

            // The wifi-only check runs before the connectivity check, so when both hold, observers
            // see onlywifi.
            if (NetworkStateUtil.isAuditionWifiOnly()) {

                LogMgr.d(TAG, "ys:|only wifi connect");

                ObserverManager.asyncNotify(ObserverType.OBSERVER_RANK, new ObserverManager.Caller<PagedCallback>() {

                    @Override
                    public void call() {
                        observer.onRangeChanged("onlywifi", rankType, subType);
                    }
                });

                return false;
            }

            if (!NetworkStateUtil.isConnected()) {

                LogMgr.d(TAG, "ys:|no network");

                ObserverManager.asyncNotify(ObserverType.OBSERVER_RANK, new ObserverManager.Caller<PagedCallback>() {

                    @Override
                    public void call() {
                        observer.onRangeChanged("nonet", rankType, subType);
                    }
                });

                return false;
            }

            return true;
        }

    }

}
