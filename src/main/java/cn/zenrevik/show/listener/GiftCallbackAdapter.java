package cn.zenrevik.show.listener;

import cn.zenrevik.show.base.article.ArticleDetail;
import cn.zenrevik.show.base.focus.FocusPic;
import cn.zenrevik.show.base.settings.ConfigItem;
import cn.zenrevik.show.callback.FansCallback;

import java.util.ArrayList;

/**
 * This class implements FansCallback, and all of its many events do nothing until a subclass
 * overrides them, so an unhandled event is dropped without any sign.
 */
public class GiftCallbackAdapter implements FansCallback {
    @Override
    public void onIds(ArrayList<String> names) {

    }

    @Override
    public void onGiftList(boolean flag, ArrayList<ArticleDetail> details) {

    }

    /**
     * The ByKey variants are separate methods from the plain ones, so a subclass that overrides
     * onGiftList does not receive these calls.
     */
    @Override
    public void onGiftListByKey(boolean flag, ArrayList<ArticleDetail> details, String key) {

    }

    @Override
    public void onArticlesPair(boolean changed, ArrayList<ArticleDetail> details, String key, String reason) {

    }

    @Override
    public void onConfigs(boolean flag, ArrayList<ConfigItem> items, boolean success) {

    }

    @Override
    public void onGiftResult(boolean result, String message) {

    }

    @Override
    public void onFocusPics(boolean flag, String message, ArrayList<FocusPic> focusPic) {

    }

    @Override
    public void onGiftSent(boolean result, String message, String reason) {

    }

    @Override
    public void onTriple(boolean flag, String message, String detail, String reason) {

    }

    /**
     * The last argument is a long here, unlike the String in the similar methods, and it is
     * ignored.
     */
    @Override
    public void onTimed(boolean flag, String message, String detail, long reason) {

    }

    @Override
    public void onArticle(boolean flag, String message, ArticleDetail detail) {

    }

    @Override
    public void onGiftRefresh(boolean flag, ArrayList<ArticleDetail> details) {

    }

    @Override
    public void onGiftRefreshByKey(boolean flag, ArrayList<ArticleDetail> details, String key) {

    }

    @Override
    public void onGiftCancel(boolean flag, String reason) {

    }

    @Override
    public void onGiftUpdate(boolean flag, String message, String detail) {

    }

    /**
     * Failure, removal and expiry each come in a list form and a single form, and overriding one
     * form does not cover the other.
     */
    @Override
    public void onGiftFailed(boolean flag, ArrayList<ArticleDetail> details) {

    }

    @Override
    public void onGiftFailedByKey(boolean flag, ArrayList<ArticleDetail> details, String key) {

    }

    @Override
    public void onGiftError(boolean flag, String message, String detail) {

    }

    @Override
    public void onGiftRemovedList(boolean flag, ArrayList<ArticleDetail> details) {

    }

    @Override
    public void onGiftRemoved(boolean flag, String message, String detail) {

    }

    @Override
    public void onGiftExpiredList(boolean flag, ArrayList<ArticleDetail> details) {

    }

    @Override
    public void onGiftExpired(boolean flag, String message, String detail) {

    }
}
