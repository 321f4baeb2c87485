package cn.zenrevik.show.callback;

import cn.zenrevik.show.base.article.ArticleDetail;
import cn.zenrevik.show.base.focus.FocusPic;
import cn.zenrevik.show.base.settings.ConfigItem;
import cn.zenrevik.show.observer.Observer2;

import java.util.ArrayList;

/**
 * Declares twenty-two void callbacks, every one but onIds opening with a boolean, followed by a
 * String, an ArticleDetail, FocusPic or ConfigItem list, or both. None has a default body, so each
 * implementer supplies all of them, and several signatures match methods of other callback
 * interfaces.
 */
public interface FansCallback extends Observer2 {
    void onIds(ArrayList<String> ids);

    /**
     * onMessage(boolean, String) matches the methods of that name in LevelCallback, ImageCallback
     * and ShowRoomView, so one body serves all of them in a class implementing several.
     */
    void onMessage(boolean isEnabled, String data);

    void onArticle(boolean isEnabled, String data, ArticleDetail articleDetail);

    void onPair(boolean isEnabled, String data, String callback);

    /**
     * Differs from onTriple only in taking a long as its fourth argument instead of a String.
     */
    void onTimed(boolean isEnabled, String data, String callback, long messageId);

    /**
     * Identical in signature to AnchorCallback.onTriple, so a class implementing both writes it
     * once.
     */
    void onTriple(boolean isEnabled, String data, String callback, String messageId);

    void onFocusPics(boolean isEnabled, String data, ArrayList<FocusPic> listFocus);

    void onArticles(boolean isEnabled, ArrayList<ArticleDetail> listArticle);

    /**
     * Same list as onArticles plus one String; onArticlesPair adds a second String.
     */
    void onArticlesMsg(boolean isEnabled, ArrayList<ArticleDetail> listArticle, String message);

    void onArticlesPair(boolean isEnabled, ArrayList<ArticleDetail> listArticle, String msg, String count);

    /**
     * The list here holds ConfigItem entries, not ArticleDetail, and the third argument is a
     * boolean.
     */
    void onConfigs(boolean isEnabled, ArrayList<ConfigItem> listArticle, boolean messageId);

    void onDeleted(boolean isEnabled, String data);

    void onDeletedPair(boolean isEnabled, String data, String callback);

    void onArticlesRemoved(boolean isEnabled, ArrayList<ArticleDetail> listArticle);

    void onArticlesRemovedMsg(boolean isEnabled, ArrayList<ArticleDetail> listArticle, String message);

    void onUpdated(boolean isEnabled, String data, String callback);

    void onArticlesUpdated(boolean isEnabled, ArrayList<ArticleDetail> listArticle);

    void onArticlesUpdatedMsg(boolean isEnabled, ArrayList<ArticleDetail> listArticle, String message);

    void onReplied(boolean isEnabled, String data, String callback);

    void onArticlesReplied(boolean isEnabled, ArrayList<ArticleDetail> listArticle);

    void onLiked(boolean isEnabled, String data, String callback);

    void onArticlesLiked(boolean isEnabled, ArrayList<ArticleDetail> listArticle);
}
