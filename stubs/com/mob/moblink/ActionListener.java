// Stand-in for MobSDK MobLink (com.mob.moblink, not served): result of an asynchronous MobLink call.
package com.mob.moblink;

public interface ActionListener<T> {
    void onResult(T result);

    void onError(Throwable throwable);
}
