/*
 * Observer2 listener with two no-argument methods and one taking a list of SquareNews.
 */
package cn.zenrevik.show.callback;

import cn.zenrevik.show.base.square.SquareNews;
import cn.zenrevik.show.observer.Observer2;

import java.util.List;

public interface FeedCallback extends Observer2 {
    void onReload();
    void onFeedLoaded(List<SquareNews> newsList);
    void onEmpty();
}
