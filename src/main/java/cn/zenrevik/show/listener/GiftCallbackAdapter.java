/*
 * Gives FansCallback empty defaults so a listener overrides only the events it needs. Seven
 * contract methods, among them onIds, onConfigs and onArticle, are empty here and overridden
 * directly. The other fifteen each forward their arguments unchanged to one onGift hook, one to
 * one, so a subclass overrides the hook. The hook names follow their own scheme, for example
 * onArticlesLiked ends in onGiftExpiredList and onDeleted in onGiftCancel, so look up the
 * forwarding method before choosing which to override.
 */
package cn.zenrevik.show.listener;

import cn.zenrevik.show.base.article.ArticleDetail;
import cn.zenrevik.show.base.focus.FocusPic;
import cn.zenrevik.show.base.settings.ConfigItem;
import cn.zenrevik.show.callback.FansCallback;

import java.util.ArrayList;

public class GiftCallbackAdapter implements FansCallback {
    /**
     * Not forwarded: onIds and the other contract methods kept empty here are overridden under
     * their own names.
     */
    @Override
    public void onIds(ArrayList<String> names) {

    }

    /**
     * Reached from onArticles; the ByKey variant below is reached from onArticlesMsg, which adds
     * the key string.
     */
    public void onGiftList(boolean flag, ArrayList<ArticleDetail> details) {

    }

    public void onGiftListByKey(boolean flag, ArrayList<ArticleDetail> details, String key) {

    }

    @Override
    public void onArticlesPair(boolean changed, ArrayList<ArticleDetail> details, String key, String reason) {

    }

    @Override
    public void onConfigs(boolean flag, ArrayList<ConfigItem> items, boolean success) {

    }

    /**
     * Reached from onMessage with result and message unchanged.
     */
    public void onGiftResult(boolean result, String message) {

    }

    @Override
    public void onFocusPics(boolean flag, String message, ArrayList<FocusPic> focusPic) {

    }

    /**
     * Reached from onPair; the three strings keep their order, so reason is the last one.
     */
    public void onGiftSent(boolean result, String message, String reason) {

    }

    @Override
    public void onTriple(boolean flag, String message, String detail, String reason) {

    }

    @Override
    public void onTimed(boolean flag, String message, String detail, long reason) {

    }

    @Override
    public void onArticle(boolean flag, String message, ArticleDetail detail) {

    }

    /**
     * Reached from onArticlesRemoved, and its ByKey twin from onArticlesRemovedMsg.
     */
    public void onGiftRefresh(boolean flag, ArrayList<ArticleDetail> details) {

    }

    public void onGiftRefreshByKey(boolean flag, ArrayList<ArticleDetail> details, String key) {

    }

    /**
     * Reached from onDeleted; onGiftUpdate below comes from onDeletedPair.
     */
    public void onGiftCancel(boolean flag, String reason) {

    }

    public void onGiftUpdate(boolean flag, String message, String detail) {

    }

    /**
     * Reached from onArticlesUpdated, with onGiftFailedByKey from onArticlesUpdatedMsg and
     * onGiftError from onUpdated.
     */
    public void onGiftFailed(boolean flag, ArrayList<ArticleDetail> details) {

    }

    public void onGiftFailedByKey(boolean flag, ArrayList<ArticleDetail> details, String key) {

    }

    public void onGiftError(boolean flag, String message, String detail) {

    }

    /**
     * Reached from onArticlesReplied; onGiftRemoved comes from onReplied.
     */
    public void onGiftRemovedList(boolean flag, ArrayList<ArticleDetail> details) {

    }

    public void onGiftRemoved(boolean flag, String message, String detail) {

    }

    /**
     * Reached from onArticlesLiked; onGiftExpired comes from onLiked.
     */
    public void onGiftExpiredList(boolean flag, ArrayList<ArticleDetail> details) {

    }

    public void onGiftExpired(boolean flag, String message, String detail) {

    }

    // The contract's names (FansCallback), handed on to this adapter's names, which the subclasses override.
    @Override
    public void onArticles(boolean flag, ArrayList<ArticleDetail> details) {
        // Overriding a forwarding method such as this one without calling super cuts off its hook.
        onGiftList(flag, details);
    }

    @Override
    public void onArticlesMsg(boolean flag, ArrayList<ArticleDetail> details, String key) {
        onGiftListByKey(flag, details, key);
    }

    @Override
    public void onMessage(boolean result, String message) {
        onGiftResult(result, message);
    }

    @Override
    public void onPair(boolean result, String message, String reason) {
        onGiftSent(result, message, reason);
    }

    @Override
    public void onArticlesRemoved(boolean flag, ArrayList<ArticleDetail> details) {
        onGiftRefresh(flag, details);
    }

    @Override
    public void onArticlesRemovedMsg(boolean flag, ArrayList<ArticleDetail> details, String key) {
        onGiftRefreshByKey(flag, details, key);
    }

    @Override
    public void onDeleted(boolean flag, String reason) {
        onGiftCancel(flag, reason);
    }

    @Override
    public void onDeletedPair(boolean flag, String message, String detail) {
        onGiftUpdate(flag, message, detail);
    }

    @Override
    public void onArticlesUpdated(boolean flag, ArrayList<ArticleDetail> details) {
        onGiftFailed(flag, details);
    }

    @Override
    public void onArticlesUpdatedMsg(boolean flag, ArrayList<ArticleDetail> details, String key) {
        onGiftFailedByKey(flag, details, key);
    }

    @Override
    public void onUpdated(boolean flag, String message, String detail) {
        onGiftError(flag, message, detail);
    }

    @Override
    public void onArticlesReplied(boolean flag, ArrayList<ArticleDetail> details) {
        onGiftRemovedList(flag, details);
    }

    @Override
    public void onReplied(boolean flag, String message, String detail) {
        onGiftRemoved(flag, message, detail);
    }

    @Override
    public void onArticlesLiked(boolean flag, ArrayList<ArticleDetail> details) {
        onGiftExpiredList(flag, details);
    }

    @Override
    public void onLiked(boolean flag, String message, String detail) {
        onGiftExpired(flag, message, detail);
    }
}
