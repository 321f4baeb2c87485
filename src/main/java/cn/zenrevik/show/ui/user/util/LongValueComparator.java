package cn.zenrevik.show.ui.user.util;

import java.util.Comparator;

import cn.zenrevik.show.base.room.SingerInfo;

/**
 * 按主播在线人数排序：order 为 1 时从少到多，其余从多到少。人数不是数字时按 0 算。
 */
public class LongValueComparator implements Comparator<SingerInfo> {
    public static final int ASCENDING = 1;

    private final int order;

    public LongValueComparator(int order) {
        this.order = order;
    }

    @Override
    public int compare(SingerInfo lhs, SingerInfo rhs) {
        int result = Long.compare(valueOf(lhs), valueOf(rhs));
        return order == ASCENDING ? result : -result;
    }

    private static long valueOf(SingerInfo info) {
        if (info == null || info.getOnlineCount() == null) {
            return 0;
        }
        try {
            return Long.parseLong(info.getOnlineCount().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
