package cn.zenrevik.show.base.request;

/**
 * Json 响应回调接口
 */
public interface Callback2<T> {

    /**
     * 成功返回
     */
    void onSuccess(T result);

    /**
     * 失败返回
     */
    void onFailure(String message, Throwable e);
}
