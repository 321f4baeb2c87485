/*
 * Callback pair: onNext receives a result of type T, and onError receives the failure.
 */
package com.belvaro.base_lib.lib.bxklib.http.retrofit;

public interface ObserverOnNextListener<T> {
    void onNext(T t);
    void onError(Throwable e);
}
