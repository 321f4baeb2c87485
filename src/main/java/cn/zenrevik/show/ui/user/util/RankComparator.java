package cn.zenrevik.show.ui.user.util;

import java.util.Comparator;

import cn.zenrevik.show.base.model.LiveRoom;

/**
 * 按推荐名次排序房间，名次小的在前；没有名次（0）的排在最后。
 */
public class RankComparator implements Comparator<LiveRoom> {

    @Override
    public int compare(LiveRoom lhs, LiveRoom rhs) {
        int l = lhs.getRank() <= 0 ? Integer.MAX_VALUE : lhs.getRank();
        int r = rhs.getRank() <= 0 ? Integer.MAX_VALUE : rhs.getRank();
        return Integer.compare(l, r);
    }
}
