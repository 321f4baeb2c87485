package cn.zenrevik.show.mod.community;

import cn.zenrevik.show.base.article.ArticleDetail;
import cn.zenrevik.show.base.focus.FocusPic;
import cn.zenrevik.show.base.settings.ConfigItem;
import cn.zenrevik.show.callback.FansCallback;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;

import java.util.ArrayList;

/**
 * Fans out community results to every FansCallback registered under OBSERVER_COMMUNITY; each
 * notify method only captures its arguments and forwards them unchanged, so lists and strings
 * reach observers as passed in.
 */
public class CommunityDispatcher {

    /**
     * Reports the result of a video action; errorString is forwarded as given whether or not the
     * action succeeded.
     */
    public static void notifyVideoAction(final boolean isSuccess, final String videoId, final String errorString) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY, new ObserverManager.ObserverCallback<FansCallback>() {
            @Override
            public void call() {
                observer.onVideoAction(isSuccess, videoId, errorString);
            }
        });

    }

    /**
     * Same shape as notifyVideoAction but routed to onVideoActionCanceled, so observers can tell
     * the undo apart from the action.
     */
    public static void notifyVideoActionCanceled(final boolean isSuccess, final String videoId, final String errorString) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY, new ObserverManager.ObserverCallback<FansCallback>() {
            @Override
            public void call() {
                observer.onVideoActionCanceled(isSuccess, videoId, errorString);
            }
        });
    }

    /**
     * Item-level counterpart of notifyVideoAction, keyed by a generic id rather than a video id.
     */
    public static void notifyItemAction(final boolean isSuccess, final String id, final String errorString) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY, new ObserverManager.ObserverCallback<FansCallback>() {
            @Override
            public void call() {
                observer.onItemAction(isSuccess, id, errorString);
            }
        });
    }

    public static void notifyItemActionCanceled(final boolean isSuccess, final String id, final String errorString) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY, new ObserverManager.ObserverCallback<FansCallback>() {
            @Override
            public void call() {
                observer.onItemActionCanceled(isSuccess, id, errorString);
            }
        });
    }

    /**
     * The flag b is passed through untouched; this class never checks it against errMsg.
     */
    public static void notifyMessage(final boolean b, final String errMsg) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY, new ObserverManager.ObserverCallback<FansCallback>() {
            @Override
            public void call() {
                observer.onMessage(b, errMsg);
            }
        });
    }

    /**
     * Argument order here is flag, errCode, errMsg, videoId, and the callback receives them in
     * that order, so callers must not swap the two message strings.
     */
    public static void notifyVideoStatus(final boolean b, final String errCode, final String errMsg, final String videoId) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY, new ObserverManager.ObserverCallback<FansCallback>() {
            @Override
            public void call() {
                observer.onTriple(b, errCode, errMsg, videoId);
            }
        });
    }

    public static void notifyStatus(final boolean b, final String errMsg) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY, new ObserverManager.ObserverCallback<FansCallback>() {
            @Override
            public void call() {
                observer.onStatus(b, errMsg);
            }
        });
    }

    /**
     * The cursor is handed to observers with the list so they can request the following page; it
     * may be whatever the caller supplied, including null.
     */
    public static void notifyArticleList(final boolean b, final ArrayList<ArticleDetail> articleDetailList, final String cursor) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY, new ObserverManager.ObserverCallback<FansCallback>() {
            @Override
            public void call() {
                observer.onArticleList(b, articleDetailList, cursor);
            }
        });
    }

    /**
     * Delivers a list without a cursor, unlike notifyArticleList, so observers get no paging
     * position from this event.
     */
    public static void notifyArticles(final boolean b, final ArrayList<ArticleDetail> articleDetailList) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY, new ObserverManager.ObserverCallback<FansCallback>() {
            @Override
            public void call() {
                observer.onArticles(b, articleDetailList);
            }
        });
    }

    public static void notifyArticlesChanged(final boolean b, final ArrayList<ArticleDetail> articleDetailList) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY, new ObserverManager.ObserverCallback<FansCallback>() {
            @Override
            public void call() {
                observer.onArticlesChanged(b, articleDetailList);
            }
        });
    }

    /**
     * isTopic is a String, not a boolean, and is forwarded as-is for observers to interpret.
     */
    public static void notifyTopicArticleList(final boolean b, final ArrayList<ArticleDetail> articleDetailList, final String cursor, final String isTopic) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY, new ObserverManager.ObserverCallback<FansCallback>() {
            @Override
            public void call() {
                observer.onArticlesPair(b, articleDetailList, cursor, isTopic);
            }
        });
    }

    /**
     * Same argument shape as notifyArticleList but routed to onArticlePage, so the two events
     * reach different callback methods.
     */
    public static void notifyArticlePage(final boolean b, final ArrayList<ArticleDetail> articleDetailList, final String cursor) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY, new ObserverManager.ObserverCallback<FansCallback>() {
            @Override
            public void call() {
                observer.onArticlePage(b, articleDetailList, cursor);
            }
        });
    }

    /**
     * Routed to onMoreArticles, letting observers append rather than replace; the cursor travels
     * with the list as in notifyArticleList.
     */
    public static void notifyMoreArticles(final boolean b, final ArrayList<ArticleDetail> articleDetailList, final String cursor) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY, new ObserverManager.ObserverCallback<FansCallback>() {
            @Override
            public void call() {
                observer.onMoreArticles(b, articleDetailList, cursor);
            }
        });
    }

    public static void notifyArticleUpdate(final boolean b, final ArrayList<ArticleDetail> articleDetailList) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY, new ObserverManager.ObserverCallback<FansCallback>() {
            @Override
            public void call() {
                observer.onArticleUpdate(b, articleDetailList);
            }
        });
    }

    public static void notifyArticleBatch(final boolean b, final ArrayList<ArticleDetail> articleDetailList) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY, new ObserverManager.ObserverCallback<FansCallback>() {
            @Override
            public void call() {
                observer.onArticleBatch(b, articleDetailList);
            }
        });
    }

    public static void notifyArticleSet(final boolean b, final ArrayList<ArticleDetail> articleDetailList) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY, new ObserverManager.ObserverCallback<FansCallback>() {
            @Override
            public void call() {
                observer.onArticleSet(b, articleDetailList);
            }
        });
    }

    /**
     * Generic two-string result; the meaning of str and str2 is left to the observer.
     */
    public static void notifyTextResult(final boolean b, final String str, final String str2) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY, new ObserverManager.ObserverCallback<FansCallback>() {
            @Override
            public void call() {
                observer.onTextResult(b, str, str2);
            }
        });
    }


    /**
     * Single-article result; str travels alongside the detail object, which may be null when b is
     * false if the caller passes it so.
     */
    public static void notifyArticleDetail(final boolean b, final String str, final ArticleDetail articleDetail) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY, new ObserverManager.ObserverCallback<FansCallback>() {
            @Override
            public void call() {
                observer.onArticle(b, str, articleDetail);
            }
        });
    }


    public static void notifyFocusList(final boolean b, final String str, final ArrayList<FocusPic> focusList) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY, new ObserverManager.ObserverCallback<FansCallback>() {
            @Override
            public void call() {
                observer.onFocusPics(b, str, focusList);
            }
        });
    }

    /**
     * hasList is forwarded separately from configItems, so observers should not infer it from the
     * list being empty or null.
     */
    public static void notifyConfigItems(final boolean b, final ArrayList<ConfigItem> configItems, final boolean hasList) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY, new ObserverManager.ObserverCallback<FansCallback>() {
            @Override
            public void call() {
                observer.onConfigs(b, configItems, hasList);
            }
        });
    }

    /**
     * The only notify here without a success flag; observers receive just the list.
     */
    public static void notifyHotSearch(final ArrayList<String> hotSearchString) {
        ObserverManager.notifyObservers(ObserverType.OBSERVER_COMMUNITY, new ObserverManager.ObserverCallback<FansCallback>() {
            @Override
            public void call() {
                observer.onIds(hotSearchString);
            }
        });
    }
}
