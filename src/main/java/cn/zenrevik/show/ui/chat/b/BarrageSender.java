/*
 * Sends a chat barrage as an asynchronous POST carrying the object id, live id and message text.
 * It reports each outcome as a "barrage" stat event and then forwards it to the caller's callback.
 * The request runs on the thread pool, so sendBarrage returns before any callback fires. On a
 * successful reply, the current user's coin value is replaced with the reply's count text.
 */
package cn.zenrevik.show.ui.chat.b;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.base.request.Callback2;
import cn.zenrevik.show.base.request.NetRequestRunner;
import cn.zenrevik.show.base.request.HttpMethod;
import cn.zenrevik.show.base.stat.Event;
import cn.zenrevik.show.base.stat.EventDispatcher;

public class BarrageSender{
    private static final String TAG = "bullet-screen-mgr";
    private static final String MSG_KEY = "msg";

    public static boolean sendBarrage(final String objId, final String liveId, final String msg, final Callback2<BarrageCount> callback){
        NetRequestRunner<BarrageCount> runner = new NetRequestRunner<BarrageCount>("", HttpMethod.POST,BarrageCount.class) {
            /**
             * 请求失败回调
             */
            @Override
            public void onFailure(String reason, Throwable e) {
                LogMgr.e(TAG, String.format("请求发送弹幕失败:%s", reason));
                // Transport failures are logged with status 0 before the caller is told.
                reportBarrageStatus(objId, liveId, 0);
                callback.onFailure(reason, e);
            }

            /**
             * 请求成功回调
             */
            @Override
            public void onSuccess(BarrageCount result) {
                // A reply can arrive and still report failure. That case is also logged with
                // status 0, but the caller receives it through onSuccess and has to check
                // isSuccess itself.
                if(result.isSuccess()) {
                    reportBarrageStatus(objId, liveId, 1);
                    Modules.getLiveModule().getCurrentUser().setCoin(result.getCountText());
                } else {
                    reportBarrageStatus(objId, liveId, 0);
                }
                callback.onSuccess(result);
            }
        };

        runner.addParam("objid", objId);
        runner.addParam("liveid", liveId);
        runner.addParam(MSG_KEY, msg);
        KwThreadPool.runThread(runner);
        // Returns true once the request is queued, whatever its result; the outcome is known only
        // later, in the callbacks.
        return true;
    }

    private static void reportBarrageStatus(String dstUid, String liveId, int status) {
        Event event = new Event("barrage");
        event.put("dstuid",dstUid).put("liveid", liveId).put("bstatus", status);
        EventDispatcher.post(event);
    }
}
