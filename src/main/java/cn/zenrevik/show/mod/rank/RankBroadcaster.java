/*
 * Relays a page of rank users to the observers registered under ObserverType.OBSERVER_RANK. Each
 * method wraps the page call in an ObserverManager.ObserverCallback typed to PagedCallback. The
 * two static entry points differ only in whether a timestamp goes along with the page.
 */
package cn.zenrevik.show.mod.rank;

import cn.zenrevik.show.base.rank.RankUser;
import cn.zenrevik.show.callback.PagedCallback;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;

import java.util.ArrayList;

public final class RankBroadcaster {

    /**
     * The parameters are final so the anonymous callback can capture them; the list reference is
     * handed on as-is, not copied here.
     */
    public static void sendRankList(final boolean success,
                                    final ArrayList<RankUser> list, final int pos) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_RANK,
                new ObserverManager.ObserverCallback<PagedCallback>() {

                    @Override
                    public void call() {
                        observer.onPageLoaded(success, list, pos);
                    }
                });

    }

    /**
     * Same path as sendRankList, but calls onPageLoadedWithTime and passes time on unchanged.
     */
    public static void sendRankListWithTime(final boolean success,
                                    final ArrayList<RankUser> list, final int pos, final long time) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_RANK,
                new ObserverManager.ObserverCallback<PagedCallback>() {

                    @Override
                    public void call() {
                        observer.onPageLoadedWithTime(success, list, pos, time);
                    }
                });

    }
}
