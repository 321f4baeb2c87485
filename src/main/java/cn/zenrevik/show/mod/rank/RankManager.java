/*
 * Declares three rank requests, and only requestRank returns a RankHandle that can cancel its
 * request. The default methods just forward to those three, so an implementation supplies
 * requestRank, requestSummary, requestTotal and the lifecycle methods.
 */
package cn.zenrevik.show.mod.rank;

import cn.zenrevik.show.manager.ModuleLifecycle;

/**
 * 排行榜管理器
 */
public interface RankManager extends ModuleLifecycle {

    RankHandle requestRank(int rankType, int subType);

    void requestSummary(int rankType, int subType);

    void requestTotal(int rankType, int subType);

    /* Names the ranking screens use. */
    default RankHandle requestRankList(int rankType, int subType) {
        return requestRank(rankType, subType);
    }

    default RankHandle createHandle(int rankType, int subType) {
        return requestRank(rankType, subType);
    }

    /** The weekly list with its week start (RankBroadcaster.sendRankListWithTime). */
    default void requestWeekRank(int rankType, int subType) {
        requestTotal(rankType, subType);
    }
}
