/*
 * Static helpers that broadcast community results to every observer registered under
 * OBSERVER_COMMUNITY. Each method wraps its arguments in an anonymous
 * ObserverManager.ObserverCallback typed to FansCallback. The callback's call() forwards those
 * arguments to one FansCallback method, and ObserverManager.notifyObservers decides which
 * observers get it and when. No state is kept between calls. Arguments are captured as final
 * references, so lists reach observers as the caller's own objects, not copies. Which callback
 * fires is fixed by the body of each method rather than by its name, so look at the observer call
 * when wiring a listener.
 */
package cn.zenrevik.show.mod.community;

import cn.zenrevik.show.base.article.ArticleDetail;
import cn.zenrevik.show.base.focus.FocusPic;
import cn.zenrevik.show.base.settings.ConfigItem;
import cn.zenrevik.show.callback.FansCallback;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;

import java.util.ArrayList;

/**
 * Holds only static methods and no fields. Concurrent notifications therefore share nothing here
 * beyond what ObserverManager itself keeps.
 */
public class CommunityDispatcher {

    /**
     * Reports the result of an article praise; errorString is forwarded as given whether or not the
     * action succeeded.
     */
    public static void notifyPraised(final boolean isSuccess, final String videoId, final String errorString) {
        // The parameters are declared final so the anonymous callback can capture them. call()
        // invokes the method on the observer field it inherits from ObserverCallback.
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY, new ObserverManager.ObserverCallback<FansCallback>() {
            @Override
            public void call() {
                observer.onPair(isSuccess, videoId, errorString);
            }
        });

    }

    /**
     * Same shape as notifyPraised but routed to onLiked, so observers can tell
     * the undo apart from the action.
     */
    public static void notifyPraiseCancelled(final boolean isSuccess, final String videoId, final String errorString) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY, new ObserverManager.ObserverCallback<FansCallback>() {
            @Override
            public void call() {
                observer.onLiked(isSuccess, videoId, errorString);
            }
        });
    }

    /**
     * Comment-level counterpart of notifyPraised, keyed by a comment id rather than an article id.
     */
    public static void notifyCommentAdded(final boolean isSuccess, final String id, final String errorString) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY, new ObserverManager.ObserverCallback<FansCallback>() {
            @Override
            public void call() {
                observer.onUpdated(isSuccess, id, errorString);
            }
        });
    }

    /**
     * Reaches onReplied with the same three values in the same order as notifyCommentAdded, so
     * observers tell the two events apart only by which method fires.
     */
    public static void notifyCommentDeleted(final boolean isSuccess, final String id, final String errorString) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY, new ObserverManager.ObserverCallback<FansCallback>() {
            @Override
            public void call() {
                observer.onReplied(isSuccess, id, errorString);
            }
        });
    }

    /**
     * The flag isSuccess is passed through untouched; this class never checks it against errMsg.
     */
    public static void notifyFollowChanged(final boolean isSuccess, final String errMsg) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY, new ObserverManager.ObserverCallback<FansCallback>() {
            @Override
            public void call() {
                observer.onMessage(isSuccess, errMsg);
            }
        });
    }

    /**
     * Argument order here is flag, message, articleId, content, and the callback receives them in
     * that order, so callers must not swap the strings.
     */
    public static void notifyCommentResult(final boolean isSuccess, final String message, final String articleId, final String content) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY, new ObserverManager.ObserverCallback<FansCallback>() {
            @Override
            public void call() {
                observer.onTriple(isSuccess, message, articleId, content);
            }
        });
    }

    /**
     * Same two-value shape as notifyFollowChanged but delivered to onDeleted instead of onMessage.
     * The flag and text are passed through unchanged.
     */
    public static void notifyStatusChanged(final boolean isSuccess, final String errMsg) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY, new ObserverManager.ObserverCallback<FansCallback>() {
            @Override
            public void call() {
                observer.onDeleted(isSuccess, errMsg);
            }
        });
    }

    /**
     * Sends the list together with the paging cursor to onArticlesMsg. The cursor string is
     * forwarded as given, with no parsing or null check here.
     */
    public static void notifyListUpdated(final boolean isSuccess, final ArrayList<ArticleDetail> articleDetailList, final String cursor) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY, new ObserverManager.ObserverCallback<FansCallback>() {
            @Override
            public void call() {
                observer.onArticlesMsg(isSuccess, articleDetailList, cursor);
            }
        });
    }

    /**
     * Delivers a list without a cursor, unlike notifyListUpdated, so observers get no paging
     * position from this event.
     */
    public static void notifyItemsReset(final boolean isSuccess, final ArrayList<ArticleDetail> articleDetailList) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY, new ObserverManager.ObserverCallback<FansCallback>() {
            @Override
            public void call() {
                observer.onArticles(isSuccess, articleDetailList);
            }
        });
    }

    /**
     * A list-only variant delivered to onArticlesReplied. No cursor travels with it.
     */
    public static void notifyItemsRefreshed(final boolean isSuccess, final ArrayList<ArticleDetail> articleDetailList) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY, new ObserverManager.ObserverCallback<FansCallback>() {
            @Override
            public void call() {
                observer.onArticlesReplied(isSuccess, articleDetailList);
            }
        });
    }

    /**
     * The widest list event: list, cursor and isTopic all go to onArticlesPair. isTopic stays a
     * String and is not interpreted as a boolean here.
     */
    public static void notifyItemsUpdated(final boolean isSuccess, final ArrayList<ArticleDetail> articleDetailList, final String cursor, final String isTopic) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY, new ObserverManager.ObserverCallback<FansCallback>() {
            @Override
            public void call() {
                observer.onArticlesPair(isSuccess, articleDetailList, cursor, isTopic);
            }
        });
    }

    /**
     * Same argument shape as notifyListUpdated but routed to onArticlesRemovedMsg, so the two events
     * reach different callback methods.
     */
    public static void notifyItemsAdded(final boolean isSuccess, final ArrayList<ArticleDetail> articleDetailList, final String cursor) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY, new ObserverManager.ObserverCallback<FansCallback>() {
            @Override
            public void call() {
                observer.onArticlesRemovedMsg(isSuccess, articleDetailList, cursor);
            }
        });
    }

    /**
     * Routed to onArticlesUpdatedMsg, letting observers append rather than replace; the cursor travels
     * with the list as in notifyListUpdated.
     */
    public static void notifyItemsRemoved(final boolean isSuccess, final ArrayList<ArticleDetail> articleDetailList, final String cursor) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY, new ObserverManager.ObserverCallback<FansCallback>() {
            @Override
            public void call() {
                observer.onArticlesUpdatedMsg(isSuccess, articleDetailList, cursor);
            }
        });
    }

    /**
     * A list-only variant delivered to onArticlesUpdated. The shape is identical to
     * notifyItemsReset, so only the callback name separates them.
     */
    public static void notifyItemsCleared(final boolean isSuccess, final ArrayList<ArticleDetail> articleDetailList) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY, new ObserverManager.ObserverCallback<FansCallback>() {
            @Override
            public void call() {
                observer.onArticlesUpdated(isSuccess, articleDetailList);
            }
        });
    }

    /**
     * A list-only variant delivered to onArticlesRemoved.
     */
    public static void notifyListLoaded(final boolean isSuccess, final ArrayList<ArticleDetail> articleDetailList) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY, new ObserverManager.ObserverCallback<FansCallback>() {
            @Override
            public void call() {
                observer.onArticlesRemoved(isSuccess, articleDetailList);
            }
        });
    }

    /**
     * A list-only variant delivered to onArticlesLiked.
     */
    public static void notifyListAppended(final boolean isSuccess, final ArrayList<ArticleDetail> articleDetailList) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY, new ObserverManager.ObserverCallback<FansCallback>() {
            @Override
            public void call() {
                observer.onArticlesLiked(isSuccess, articleDetailList);
            }
        });
    }

    /**
     * Result of deleting an article: the message and the id of the article it belongs to.
     */
    public static void notifyDetailChanged(final boolean isSuccess, final String message, final String articleId) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY, new ObserverManager.ObserverCallback<FansCallback>() {
            @Override
            public void call() {
                // The message goes before articleId, matching the order onDeletedPair receives
                // them.
                observer.onDeletedPair(isSuccess, message, articleId);
            }
        });
    }


    /**
     * Single-article result; message travels alongside the detail object, which may be null when
     * isSuccess is false if the caller passes it so.
     */
    public static void notifyEntryChanged(final boolean isSuccess, final String message, final ArticleDetail articleDetail) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY, new ObserverManager.ObserverCallback<FansCallback>() {
            @Override
            public void call() {
                observer.onArticle(isSuccess, message, articleDetail);
            }
        });
    }


    /**
     * Carries focus pictures rather than article details, with the message beside them, to
     * onFocusPics.
     */
    public static void notifyEntriesChanged(final boolean isSuccess, final String message, final ArrayList<FocusPic> focusList) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY, new ObserverManager.ObserverCallback<FansCallback>() {
            @Override
            public void call() {
                observer.onFocusPics(isSuccess, message, focusList);
            }
        });
    }

    /**
     * The hasList flag is forwarded as the caller gives it. It is not computed from whether
     * configItems is empty or null.
     */
    public static void notifyPagesChanged(final boolean isSuccess, final ArrayList<ConfigItem> configItems, final boolean hasList) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY, new ObserverManager.ObserverCallback<FansCallback>() {
            @Override
            public void call() {
                observer.onConfigs(isSuccess, configItems, hasList);
            }
        });
    }

    /**
     * The only event here without a success flag: the string list goes straight to onIds.
     */
    public static void notifyTagsChanged(final ArrayList<String> hotSearchString) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY, new ObserverManager.ObserverCallback<FansCallback>() {
            @Override
            public void call() {
                observer.onIds(hotSearchString);
            }
        });
    }
}
