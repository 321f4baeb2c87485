/*
 * Posts a request carrying the live id through the thread pool and passes the outcome to a
 * LiveInfoCallback. Both a transport failure and a response whose isSuccess is false reach the
 * callback's onFailure. In the second case the message is the depict text that
 * LiveInfoResponse.onBody parsed, so callers handle a single failure path. A null callback is
 * accepted, and the outcome is then dropped.
 */
package cn.zenrevik.show.mod.liveinfo;

import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.show.base.request.HttpMethod;
import cn.zenrevik.show.base.request.NetRequestRunner;

public class LiveInfoFetcher {
    private static final String TAG = "CommonRequest";

    public static void requestLiveInfo(String liveId, final LiveInfoCallback callback) {
        NetRequestRunner<LiveInfoResponse> request = new NetRequestRunner<LiveInfoResponse>("", HttpMethod.POST, LiveInfoResponse.class) {

            @Override
            public void onFailure(String message, Throwable e) {
                if(callback != null) {
                    callback.onFailure(message);
                }

            }

            @Override
            public void onSuccess(LiveInfoResponse response) {
                // A reply that parsed but reports failure is turned into onFailure, so onSuccess
                // only ever sees successful responses.
                if(response.isSuccess()) {
                    if(callback != null) {
                        callback.onSuccess(response);
                    }
                } else {
                    if(callback != null) {
                        callback.onFailure(response.getDepict());
                    }
                }
            }
        };
        request.addParam("liveid", liveId);
        KwThreadPool.runThread(request);
    }
}
