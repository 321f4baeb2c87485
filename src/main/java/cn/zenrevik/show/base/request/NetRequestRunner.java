/*
 * Runs one HTTP request built from a URL, a method and added parameters, then parses the reply
 * into a new instance of the result class. The result goes to the subclass's onSuccess or
 * onFailure through ObserverManager tasks. run does the network work on the calling thread, and
 * addParam must be called before run for the values to reach the query. With retry enabled,
 * network failures and unexpected exceptions restart run up to three times; a reply that arrives
 * but fails to parse is reported at once.
 */
package cn.zenrevik.show.base.request;

import android.net.Uri;
import android.text.TextUtils;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.http.HttpSession;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.utils.crypto.Encryptor;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

/**
 * 网络请求执行模块
 */
public abstract class NetRequestRunner<T extends BaseResult> implements Callback2<T>, Runnable {

    private static final String TAG = "NetRequestRunner";

    private int retryCount = 0;

    private HttpMethod method = HttpMethod.GET;
    private Map<String, Object> params = null;
    private Class<T> resultClass = null;

    private String baseHost = "";
    private String basePath = "";
    private String url;
    private Encryptor encryptor;
    private boolean retryOnFailure;

    /**
     * Leaves retryOnFailure false, so failures are reported without restarting.
     */
    public NetRequestRunner(String url, HttpMethod method, Class<T> resultClass) {
        this.url = url;
        this.method = method;
        this.resultClass = resultClass;
        // baseHost and basePath stay empty when the room module returns no user info.
        UserInfo2 userInfo = Modules.getLiveModule().getRoomModule();
        if (null != userInfo) {
            baseHost = userInfo.getDisplayName();
            basePath = userInfo.getDisplayPic();
        }
        encryptor = new Encryptor();
    }

    public NetRequestRunner(String url, HttpMethod method, Class<T> resultClass, boolean retry) {
        this.url = url;
        this.method = method;
        this.resultClass = resultClass;
        UserInfo2 userInfo = Modules.getLiveModule().getRoomModule();
        if (null != userInfo) {
            baseHost = userInfo.getDisplayName();
            basePath = userInfo.getDisplayPic();
        }
        encryptor = new Encryptor();
        retryOnFailure = retry;
    }


    /**
     * Creates the map on first use; a repeated key replaces the earlier value. Values become text
     * through toString when the query is built, so a null value throws a NullPointerException that
     * run's outer handler catches.
     */
    public void addParam(String key, Object value) {
        if (null == params) {
            params = new HashMap<String, Object>();
        }
        params.put(key, value);
    }

    @Override
    public void run() {
        try {
            // An empty URL fails at once without any retry.
            if (TextUtils.isEmpty(url)) {
                LogMgr.w(TAG, "url is null, call onRequestFailed and return");
                ObserverManager.post(new ObserverManager.Task() {

                    @Override
                    public void execute() {
                        onFailure("参数错误", null);
                    }
                });
                return;
            }
            // With POST the query is sent as the body; other methods append it to the URL.
            String query = buildQuery();
            LogMgr.ifmt(TAG, "original params:%s", query);
            LogMgr.ifmt(TAG, "url:%s encrypt params:%s type:%s", url, query, method.name());
            HttpSession conn = new HttpSession();
            final HttpResponse resp;
            if (HttpMethod.POST == method) {
                resp = conn.post(url, StringUtils.strToByte(query));
            } else {
                String requestUrl = url;
                // Joins with & when the URL already has a query part, else with ?; for example,
                // "/a?x=1" plus "y=2" becomes "/a?x=1&y=2".
                if (!TextUtils.isEmpty(query)) {
                    requestUrl = url + (url.contains("?") ? "&" : "?") + query;
                }
                resp = conn.request(requestUrl);
            }
            // A null response or a non-success status is retried when enabled, and only the run
            // that gives up posts the failure.
            if (null == resp) {
                LogMgr.efmt(TAG, "http request return null, url:%s", url);
                if (!retry()) {
                    ObserverManager.post(new ObserverManager.Task() {

                        @Override
                        public void execute() {
                            onFailure("网络错误", null);
                        }
                    });
                }
            } else if (!resp.isSuccess()) {
                LogMgr.efmt(TAG, "http request failed, url:%s errcode:%d errdescrpt:%s", url, resp.code, resp.url);
                if (!retry()) {
                    ObserverManager.post(new ObserverManager.Task() {

                        @Override
                        public void execute() {
                            // resp.code is used as the error code in the message.
                            onFailure("网络错误" + resp.code, null);
                        }
                    });
                }
            } else {
                String content = resp.getString();
                LogMgr.ifmt(TAG, "return:%s", content);
                // Parse errors, including malformed JSON and failures creating the result class,
                // are reported without retry.
                try {
                    final BaseResult result = parseResult(content);
                    ObserverManager.post(new ObserverManager.Task() {

                        @Override
                        public void execute() {
                            // onSuccess fires whenever the HTTP request succeeded and parsing did
                            // not throw. The result can still carry a failure status, which the
                            // subclass must check.
                            if (null != result) {
                                onSuccess((T) result);
                            } else {
                                onFailure("结果解析异常", null);
                            }
                        }
                    });
                } catch (final Exception e) {
                    LogMgr.e(TAG, e);
                    ObserverManager.post(new ObserverManager.Task() {

                        @Override
                        public void execute() {
                            onFailure("结果解析异常", e);
                        }
                    });
                }
            }
        } catch (final Exception e) {
            LogMgr.e(TAG, e);
            if (!retry()) {
                ObserverManager.post(new ObserverManager.Task() {

                    @Override
                    public void execute() {
                        onFailure("数据请求异常", e);
                    }
                });
            }
        }
    }

    /**
     * Joins the parameters as key=value pairs separated by &, with each value passed through
     * Uri.encode and keys left as given. Order follows the HashMap, not insertion order. Example:
     * {a="x y"} gives "a=x%20y", and with no parameters the result is an empty string.
     */
    private String buildQuery() {
        if (null == params) {
            params = newParams();
        } else {
            Map<String, Object> params = newParams();
            Set<String> keys = params.keySet();
            for (String key : keys) {
                if (!this.params.containsKey(key)) {
                    this.params.put(key, params.get(key));
                } else {
                    LogMgr.efmt(TAG, "duplicated key will be ignored, key: %s", key);
                }
            }
        }
        StringBuilder builder = new StringBuilder();
        for (String key : params.keySet()) {
            String value = Uri.encode(params.get(key).toString());
            builder.append(key).append("=").append(value).append("&");
        }
        if (builder.length() > 0) {
            // Drops the trailing & the loop leaves behind.
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    private Map<String, Object> newParams() {
        return new HashMap<String, Object>();
    }

    /**
     * 加密
     */
    private String encrypt(String content) {
        return encryptor.encrypt(content);
    }

    /**
     * 解密
     */
    private String decrypt(String content) {
        return encryptor.decrypt(content);
    }

    /**
     * parse has already run onBody or handleFailure before the object is returned.
     */
    private BaseResult parseResult(String content) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException, JSONException {
        BaseResult result = resultClass.newInstance();
        result.parse(content);
        return result;
    }

    /**
     * Calls run again on this thread, up to three nested times; retryCount resets to 0 only when
     * the limit is hit.
     */
    private boolean retry() {
        if(!retryOnFailure){
            return false;
        }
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
