/*
 * Orders LiveUserInfo objects by rank score, highest score first.
 */
package cn.zenrevik.show.ui.livebase.common;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.model.LiveUserInfo;

import java.util.Comparator;

public class UserNumberComparator implements Comparator {

    @Override
    public int compare(Object lhsObject, Object rhsObject) {
        // Raw Comparator, so any argument that is not a LiveUserInfo throws ClassCastException.
        return compareByNumber((LiveUserInfo) lhsObject, (LiveUserInfo) rhsObject);
    }

    public int compareByNumber(LiveUserInfo lhs, LiveUserInfo rhs) {
        String lhsScore = lhs.getRankScore();
        String rhsScore = rhs.getRankScore();
        int rankScore1 = 0;
        int rankScore2 = 0;
        // A score that is not numeric stays 0.
        if (StringUtils.isNumeric(lhsScore)) {
            rankScore1 = Integer.parseInt(lhsScore);
        }
        if (StringUtils.isNumeric(rhsScore)) {
            rankScore2 = Integer.parseInt(rhsScore);
        }

        // Signs are reversed so higher scores sort first: "30" against "12" gives -1. "abc"
        // against "0" counts both as 0 and gives 0.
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
