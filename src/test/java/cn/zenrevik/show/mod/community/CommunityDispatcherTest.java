/*
 * Checks that the static notify methods of CommunityDispatcher and ShortVideoDispatcher reach the
 * matching callback of an adapter attached under OBSERVER_COMMUNITY or
 * OBSERVER_COMMUNITY_SHORTVIDEO. Each handler appends a label to the shared events list. One
 * string comparison then pins both which handler fired and the order of the calls. Delivery is
 * checked only after the main looper has been idled.
 */
package cn.zenrevik.show.mod.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.zenrevik.show.base.article.ArticleDetail;
import cn.zenrevik.show.base.video.ShortVideo;
import cn.zenrevik.show.listener.GiftCallbackAdapter;
import cn.zenrevik.show.listener.MessageCallbackAdapter;
import cn.zenrevik.show.mod.community.shortvideo.ShortVideoDispatcher;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Community and short videos: the results that the community managers send reach the
 * handlers the screens override (ShowCommunityDetailFragment, KwjxPageCommunityFragment,
 * ShowShortVideoDetailFragment): an article praise is not taken for a comment praise, and the
 * newer and older pages of a singer's articles arrive at their own handlers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // MyApp is not in the build yet
public class CommunityDispatcherTest {

    /**
     * A fresh list per test, since JUnit builds a new instance for each test method.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Labels are named after what the screens do with each callback; onGiftError is logged as a
     * comment praise because notifyCommentAdded is expected to arrive there.
     */
    private final GiftCallbackAdapter articleScreen = new GiftCallbackAdapter() {
        @Override
        public void onGiftSent(boolean ok, String articleId, String msg) {
            events.add("article praised " + articleId);
        }

        @Override
        public void onGiftExpired(boolean ok, String articleId, String msg) {
            events.add("article praise cancelled " + articleId);
        }

        @Override
        public void onGiftError(boolean ok, String commentId, String msg) {
            events.add("comment praised " + commentId);
        }

        // The item count tells the newer page of two apart from the older empty one.
        @Override
        public void onGiftRefresh(boolean ok, ArrayList<ArticleDetail> items) {
            events.add("newer " + items.size());
        }

        @Override
        public void onArticlesLiked(boolean ok, ArrayList<ArticleDetail> items) {
            events.add("older " + items.size());
        }
    };

    private final MessageCallbackAdapter videoScreen = new MessageCallbackAdapter() {
        @Override
        public void onMessageText(boolean ok, String videoId, String msg) {
            events.add("video praised " + videoId);
        }

        @Override
        public void onMessageSent(boolean ok, String commentId, String msg) {
            events.add("video comment praise cancelled " + commentId);
        }

        @Override
        public void onVideo(boolean ok, ShortVideo video, int position) {
            events.add("video at " + position);
        }
    };

    /**
     * Detaches both adapters after every test, whether it attached them or failed, so neither
     * stays in the static registry.
     */
    @After
    public void detach() {
        ObserverManager.detach(ObserverType.OBSERVER_COMMUNITY, articleScreen);
        ObserverManager.detach(ObserverType.OBSERVER_COMMUNITY_SHORTVIDEO, videoScreen);
    }

    @Test
    public void communityResultsReachTheirHandlers() {
        ObserverManager.attach(ObserverType.OBSERVER_COMMUNITY, articleScreen);
        ArrayList<ArticleDetail> two = new ArrayList<>();
        two.add(new ArticleDetail());
        two.add(new ArticleDetail());

        // a1 is praised and then cancelled around the comment call, so the order in events shows
        // each call reached its own handler in turn.
        CommunityDispatcher.notifyPraised(true, "a1", "ok");
        CommunityDispatcher.notifyCommentAdded(true, "c1", "ok");
        CommunityDispatcher.notifyPraiseCancelled(true, "a1", "ok");
        // Two items for the newer page and none for the older, so each page's size identifies its
        // handler.
        CommunityDispatcher.notifyListLoaded(true, two);
        CommunityDispatcher.notifyListAppended(true, new ArrayList<ArticleDetail>());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[article praised a1, comment praised c1, article praise cancelled a1, newer 2, older 0]",
                events.toString());
    }

    @Test
    public void shortVideoResultsReachTheirHandlers() {
        ObserverManager.attach(ObserverType.OBSERVER_COMMUNITY_SHORTVIDEO, videoScreen);

        ShortVideoDispatcher.notifyAddPraise(true, "v1", "ok");
        ShortVideoDispatcher.notifyCancelCommentPraise(true, "c2", "ok");
        // Position 3 must arrive unchanged at onVideo.
        ShortVideoDispatcher.notifyCommentPosition(true, new ShortVideo(), 3);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[video praised v1, video comment praise cancelled c2, video at 3]", events.toString());
    }
}
