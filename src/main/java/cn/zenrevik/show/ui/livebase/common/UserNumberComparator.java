package cn.zenrevik.show.ui.livebase.common;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.model.LiveUserInfo;

import java.util.Comparator;

public class UserNumberComparator implements Comparator {

    @Override
    public int compare(Object lhsObjcet, Object rhsObject) {
        return compareByNumber((LiveUserInfo) lhsObjcet, (LiveUserInfo) rhsObject);
    }

    /**
     * Orders by rank score, highest first: scores "50" and "7" give -1, so 50 sorts ahead.
     */
    public int compareByNumber(LiveUserInfo f1, LiveUserInfo f2) {
        String s1 = f1.getRankScore();
        String s2 = f2.getRankScore();
        int rankScore1 = 0;
        int rankScore2 = 0;
        // A score that is not numeric stays 0.
        if (StringUtils.isNumeric(s1)) {
            rankScore1 = Integer.parseInt(s1);
        }
        if (StringUtils.isNumeric(s2)) {
            rankScore2 = Integer.parseInt(s2);
        }

        if (rankScore1 != rankScore2) {
            if (rankScore1 > rankScore2) {
                return -1;
            } else {
                return 1;
            }
        }
        return 0;
    }

}
