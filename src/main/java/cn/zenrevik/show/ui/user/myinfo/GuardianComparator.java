/*
 * Compares ProgramSchedule entries for sorting. A tag other than "1", including null, counts as
 * offline, and hostName is parsed as a trimmed int, with null or unparsable text read as 0.
 */
package cn.zenrevik.show.ui.user.myinfo;

import java.util.Comparator;

import cn.zenrevik.show.base.model.ProgramSchedule;

/**
 * 守护榜排序：在线的排前面，同样在线状态下财富等级高的排前面。GuardianListResponse 把在线状态
 * 放在 tag，财富等级放在 hostName。
 */
public class GuardianComparator implements Comparator<ProgramSchedule> {

    @Override
    public int compare(ProgramSchedule lhs, ProgramSchedule rhs) {
        boolean lhsOnline = "1".equals(lhs.getTag());
        boolean rhsOnline = "1".equals(rhs.getTag());
        if (lhsOnline != rhsOnline) {
            return lhsOnline ? -1 : 1;
        }
        // The arguments are swapped so that higher values sort first, e.g. 5 comes before 3.
        return Integer.compare(toInt(rhs.getHostName()), toInt(lhs.getHostName()));
    }

    private static int toInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
