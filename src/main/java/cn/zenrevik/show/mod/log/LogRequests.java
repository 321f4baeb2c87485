/*
 * Sends analytics requests for the live rooms. Status and timing logs are built into URLs by
 * LiveUrls and sent on the KwThreadPool through RefererRequest, so callers never wait on the
 * network. Enter, exit and share reports are handed straight to LiveEvents. No response is read
 * back for any of them.
 */
package cn.zenrevik.show.mod.log;

import cn.zenrevik.show.base.stat.LiveEvents;
import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.show.base.utils.AppInfo;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.manager.Modules;

public class LogRequests {
    private static final String TAG = "LogRequest";

    /**
     * 发送状态日志
     */
    public static void sendStatusLog() {
        // A logged-in user is reported with kind "2" and the current user id; otherwise kind "1"
        // and user "0" are sent.
        if (Modules.getLiveModule().isLogin()) {
            KwThreadPool.runThread(new RefererRequest(
                    LiveUrls.getStatLogUrl(AppInfo.getDeviceId(),
                            AppInfo.getAppUid(), "2",
                            String.valueOf(Modules.getLiveModule().getCurrentUserId()),
                            AppInfo.versionTag)));
        } else {
            KwThreadPool.runThread(new RefererRequest(LiveUrls.getStatLogUrl(
                    AppInfo.getDeviceId(), AppInfo.getAppUid(), "1", "0",
                    AppInfo.versionTag)));
        }
    }

    public static void sendLog(String uid, String type, long duration, String roomId,
            String pullUrl) {
        String url = LiveUrls
                .getBeginTmLogUrl(uid, type, duration, roomId, pullUrl);
        // The whole URL, including roomId and pullUrl, is logged before the request is queued; the
        // send itself happens later on a pool thread.
        LogMgr.e(TAG, "url:" + url);
        KwThreadPool.runThread(new RefererRequest(url));
    }

    /* Names the live rooms use. */

    /** A room page starts: the status log goes out. */
    public static void start() {
        sendStatusLog();
    }

    public static void reportEnter(String liveId, long time, long duration, int result, String from) {
        LiveEvents.sendEnterLog(liveId, time, duration, result, from);
    }

    public static void reportExit(String liveId, long time, long duration) {
        LiveEvents.sendExitLog(liveId, time, duration);
    }

    public static void reportShare(String liveId, int result, int target, String from) {
        LiveEvents.share(liveId, result, target, from);
    }
}
