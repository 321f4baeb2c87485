/*
 * Fetches a list of URLs one after another on the calling thread and parses each reply into a
 * JSONObject. The full list goes to a fresh instance of the result class, which is delivered to
 * the subclass's onSuccess or onFailure through ObserverManager. Any bad URL, failed request or
 * unparsable reply stops the whole batch with a single failure. With retry enabled, a failed
 * request restarts the batch from the first URL.
 */
package cn.zenrevik.show.base.request;

import android.text.TextUtils;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.http.HttpSession;
import cn.zenrevik.show.base.utils.CollectionUtils;
import cn.zenrevik.show.observer.ObserverManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 网络连接执行模块
 */
public abstract class MultiRequestRunner<T extends JsonListHandler> implements Callback2<T>, Runnable {
    private static final String TAG = "NetMultiRequestRunner";

    /**
     * Shared across restarts of the same instance; it is reset to 0 only once the limit is hit,
     * not after a success.
     */
    private int retryCount = 0;

    private Class<T> resultClass = null;

    private boolean retryOnFailure;
    private List<String> urls;

    public MultiRequestRunner(List<String> urls, Class<T> resultClass, boolean retry) {
        this.retryOnFailure = retry;
        this.urls = urls;
        this.resultClass = resultClass;
    }

    @Override
    public void run() {
        if (CollectionUtils.isEmpty(urls)) {
            LogMgr.w(TAG, "url is null, call onRequestFailed and return");
            postFailure("参数错误");
            return;
        }
        List<JSONObject> items = new ArrayList<JSONObject>();

        for (int i = 0; i < urls.size(); i++) {
            // A null item means fetchItem has already posted a failure or handed off to a retried
            // run, so this run stops without posting anything.
            JSONObject item = fetchItem(i, urls.get(i));
            if (item == null) {
                return;
            } else {
                items.add(item);
            }
        }
        try {
            // The result class needs an accessible no-argument constructor. Instantiation errors
            // and exceptions thrown by onItems both end as a failure.
            final JsonListHandler result = createResult(items);
            postSuccess(result);
        } catch (Exception e) {
            e.printStackTrace();
            LogMgr.e(TAG, e);
            postFailure("数据请求异常", e);
        }
    }

    private JSONObject fetchItem(final int index, String url) {
        if (TextUtils.isEmpty(url)) {
            LogMgr.w(TAG, "index:" + index + " url is null, call onRequestFailed and return");
            postFailure("参数错误 index:" + index);
            return null;
        }
        LogMgr.ifmt(TAG, "index:%s url:%s", index, url);
        HttpSession conn = new HttpSession();
        final HttpResponse resp = conn.request(url);
        conn.setTimeout(5000L);
        if (null == resp) {
            LogMgr.efmt(TAG, "index:%s http request return null, url:%s", index, url);
            if (!retry()) {
                postFailure("网络错误 index:" + index);
            }
        } else {
            if (resp.isSuccess()) {
                String content = resp.getString();
                LogMgr.ifmt(TAG, "index:%s return:%s", index, content);
                // Parse errors are reported at once and, unlike network errors, are not retried.
                try {
                    return new JSONObject(content);
                } catch (final Exception e) {
                    LogMgr.e(TAG, e);
                    postFailure("结果解析异常 index:" + index, e);
                    return null;
                }
            } else {
                // The error code and description are logged from resp.code and resp.url.
                LogMgr.efmt(TAG, "http request failed,index:%s url:%s errcode:%d errdescrpt:%s", index, url, resp.code, resp.url);
                if (!retry()) {
                    postFailure("网络错误 index:" + index + " code:" + resp.code);
                }
            }
        }
        return null;
    }

    private void postFailure(final String message, final Throwable throwable) {
        ObserverManager.post(new ObserverManager.Task() {

            @Override
            public void execute() {
                onFailure(message, throwable);
            }
        });
    }

    private void postFailure(final String message) {
        postFailure(message, null);
    }

    private void postSuccess(final JsonListHandler result) {
        ObserverManager.post(new ObserverManager.Task() {

            @Override
            public void execute() {
                if (null != result) {
                    onSuccess((T) result);
                } else {
                    onFailure("结果解析异常", null);
                }
            }
        });
    }

    private JsonListHandler createResult(List<JSONObject> list) throws IllegalAccessException, InstantiationException {
        JsonListHandler result = resultClass.newInstance();
        result.onItems(list);
        return result;
    }

    /**
     * Retries by calling run again on the same thread, so this call blocks until the restarted
     * batch finishes. If every attempt fails, the first three calls return true and the fourth
     * resets the counter and returns false. Only the innermost run posts the failure.
     */
    private boolean retry() {
        if (!retryOnFailure) return false;
        if (retryCount < 3) {
            retryCount++;
            run();
            return true;
        } else {
            retryCount = 0;
            return false;
        }
    }
}
