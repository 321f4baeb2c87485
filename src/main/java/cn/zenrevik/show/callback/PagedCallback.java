/*
 * Observer2 listener over RankUser from cn.zenrevik.show.base.rank. Each page or list method leads
 * with a success flag and follows the list with int mode or page values.
 */
package cn.zenrevik.show.callback;

import cn.zenrevik.show.base.rank.RankUser;
import cn.zenrevik.show.observer.Observer2;

import java.util.ArrayList;
import java.util.List;

public interface PagedCallback extends Observer2 {
    void onRangeChanged(String key, int page, int num);
    void onPageLoaded(boolean success, ArrayList<RankUser> users, int mode);
    void onPageLoadedWithTime(boolean success, ArrayList<RankUser> users, int mode, long time);
    void onPageListLoaded(boolean success, List<RankUser> users, int mode, int page);
    /**
     * The four lists arrive in fixed positional order, followed by two week ints.
     */
    void onMultiListLoaded(boolean success, List<RankUser> users1, List<RankUser> users2, List<RankUser> users3, List<RankUser> users4, int week, int currentWeek);
}
