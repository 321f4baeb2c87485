/*
 * Fetches the user's focus data and mission state on the thread pool and passes the raw response
 * text on to ReportTrigger. Each method has its own Runnable field as a busy guard, so a call made
 * while its task is still running is ignored, and the task clears the field when done. If no
 * successful response comes after three attempts, a fixed JSON body with status 900 is sent
 * instead, so each run sends exactly one body.
 */
package cn.zenrevik.show.mod.task;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.base.config.FeatureFlags;
import cn.zenrevik.show.mod.sdk.ReportTrigger;

public class MissionRequest extends DataRequest {

	private Runnable missionTask;
	private Runnable focusTask;

	public void requestFocusData(String uid, String sid) {
		if (focusTask == null) {
			focusTask = new Runnable() {
				@Override
				public void run() {
					// App type 601 requests the singer-type variant with type 2, and every other
					// app type uses the by-type URL.
					String url = 601 == FeatureFlags.getAppType() ?
							LiveUrls.getMyFocusForIndexWithSingerTypeUrl(uid, sid, 3, 2) :
							LiveUrls.getMyFocusForIndexByTypeUrl(uid, sid, 3);
					HttpResponse resp = requestWithRetry(url, 3);
					if (resp != null && resp.isSuccess() && resp.getString() != null) {
						final String data = resp.getString();
						LogMgr.e(getClass().getSimpleName(), "data:" + data);

						ReportTrigger.sendFocusData(data);
					} else {
						ReportTrigger.sendFocusData("{\"stat\":900,\"statdesc\":\"get data failed\"}");
					}

					focusTask = null;
				}
			};

			KwThreadPool.runThread(focusTask);
		}
	}

	public void requestMissionData(String uid, String sid) {
		if (missionTask == null) {
			missionTask = new Runnable() {
				@Override
				public void run() {
					String url = LiveUrls.getH5MissionStateUrl(uid, sid);
					HttpResponse resp = requestWithRetry(url, 3);
					if (resp != null && resp.isSuccess() && resp.getString() != null) {
						final String data = resp.getString();
						LogMgr.e(getClass().getSimpleName(), "data:" + data);

						ReportTrigger.sendMissionState(data);
					} else {
						// This failure body uses status and statusdesc keys and adds a cmd field,
						// unlike the stat and statdesc keys of the focus failure body.
						ReportTrigger.sendMissionState("{\"cmd\":\"geth5missionstate\",\"status\":900,\"statusdesc\":\"get data failed\"}");
					}

					missionTask = null;
				}
			};

			KwThreadPool.runThread(missionTask);
		}
	}
}
