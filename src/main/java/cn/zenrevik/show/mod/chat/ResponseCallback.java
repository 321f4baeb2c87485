/*
 * Base type for receivers of a RequestTask response; RequestTask calls only onResponse.
 */
package cn.zenrevik.show.mod.chat;

import cn.zenrevik.show.base.http.HttpResponse;

public abstract class ResponseCallback {

    public abstract void onResponse(HttpResponse response);

    protected abstract void onFinish();
}
