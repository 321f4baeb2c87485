/*
 * Sends the remind on or off request for one singer on a pool thread. The response is ignored, so
 * callers learn neither success nor failure, and nothing is retried.
 */
package cn.zenrevik.show.ui.show.mvrequest;

import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.show.base.http.HttpSession;
import cn.zenrevik.show.base.utils.LiveUrls;

/**
 * 关注主播的开播提醒开关：type 1 打开、2 关闭，请求在后台线程发出。
 */
public class LiveRemindHelper {
    public static final int REMIND_ON = 1;
    public static final int REMIND_OFF = 2;

    public void setRemind(int type, String singerId, String userId, String webSid) {
        final String url = LiveUrls.setShowRemindUrl(type, singerId, userId, webSid);
        KwThreadPool.runThread(new Runnable() {
            @Override
            public void run() {
                HttpSession.get(url);
            }
        });
    }
}
