/*
 * Receives a request's outcome: the parsed result, or the HTTP status (-1 if none) and a message.
 */
package com.prisatra.sdk.gamesdk.net;

/**
 * 网络请求结果回调，在主线程调用
 */
public interface ResponseListener<T> {

    void onSuccess(T result);

    void onFailure(int code, String message);
}
