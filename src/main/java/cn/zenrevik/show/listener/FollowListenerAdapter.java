/*
 * Provides empty bodies for the FeedCallback methods so a subclass can override only the feed
 * events it handles.
 */
package cn.zenrevik.show.listener;

import cn.zenrevik.show.base.square.SquareNews;
import cn.zenrevik.show.callback.FeedCallback;

import java.util.List;

public class FollowListenerAdapter implements FeedCallback {
    @Override
    public void onReload() {
    }

    @Override
    public void onFeedLoaded(List<SquareNews> newsList) {
    }

    @Override
    public void onEmpty() {
    }
}
