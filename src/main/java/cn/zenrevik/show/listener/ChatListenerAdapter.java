/*
 * Implements PagedCallback with each of its methods shown left empty, so a subclass overrides only
 * the page events it needs; no state is kept between calls.
 */
package cn.zenrevik.show.listener;

import cn.zenrevik.show.base.rank.RankUser;
import cn.zenrevik.show.callback.PagedCallback;

import java.util.ArrayList;
import java.util.List;

public class ChatListenerAdapter implements PagedCallback {
    @Override
    public void onRangeChanged(String key, int page, int num) {
    }

    /**
     * onPageLoaded and onPageLoadedWithTime are distinct methods, so handling both requires two
     * overrides.
     */
    @Override
    public void onPageLoaded(boolean success, ArrayList<RankUser> users, int mode) {
    }

    @Override
    public void onPageLoadedWithTime(boolean success, ArrayList<RankUser> users, int mode, long time) {
    }

    @Override
    public void onPageListLoaded(boolean success, List<RankUser> users, int mode, int page) {
    }

    @Override
    public void onMultiListLoaded(boolean success, List<RankUser> users1, List<RankUser> users2, List<RankUser> users3, List<RankUser> users4, int week, int currentWeek) {
    }
}
