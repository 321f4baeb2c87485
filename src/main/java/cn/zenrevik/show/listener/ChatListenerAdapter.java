package cn.zenrevik.show.listener;

import cn.zenrevik.show.base.rank.RankUser;
import cn.zenrevik.show.callback.PagedCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Every callback in this class is an empty no-op, so a subclass overrides only the events it cares
 * about and silently drops the rest. Any method added to PagedCallback must also be stubbed here,
 * or this class and its subclasses stop compiling.
 */
public class ChatListenerAdapter implements PagedCallback {
    @Override
    public void onRangeChanged(String str, int i, int i2) {
    }

    @Override
    public void onPageLoaded(boolean z, ArrayList<RankUser> arrayList, int i) {
    }

    @Override
    public void onPageLoadedWithTime(boolean z, ArrayList<RankUser> arrayList, int i, long j) {
    }

    @Override
    public void onPageListLoaded(boolean z, List<RankUser> list, int i, int i2) {
    }

    @Override
    public void onMultiListLoaded(boolean z, List<RankUser> list, List<RankUser> list2, List<RankUser> list3, List<RankUser> list4, int i, int i2) {
    }
}
