/*
 * Coordinates focus data, mission state and the pay-back red dot. After start, a successful
 * non-anonymous user load triggers refreshInfo and refreshState on the red-packet module. Focus
 * and mission loads run only when logged in. Otherwise they either start auto-login or report a
 * 901 body. The red-dot state comes from a pay-back params request, and its time window is
 * compared with the last dismissed window kept in LiveRoomPrefs to decide whether the dot shows.
 */
package cn.zenrevik.show.mod.task;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.request.HttpMethod;
import cn.zenrevik.show.base.request.NetRequestRunner;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.base.config.ConfigFacade;
import cn.zenrevik.show.listener.ActivityListenerAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.sdk.ReportTrigger;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.ui.user.util.LiveRoomPrefs;

public class TaskMgrImpl implements TaskMgr {

	private String tag = "DataMgrImpl";
	/**
	 * One MissionRequest is created lazily and reused for both loads, so each load keeps its own
	 * busy guard across calls.
	 */
	private MissionRequest focusRequest = null;
    /**
     * Last successful red-dot response. It is null until the first success, and dismissRedDot does
     * nothing while it is null.
     */
    private TaskStatus state;
    /**
     * enable is true when the server's isShow equals 1. show also starts from that value, but is
     * false while the dismissed window still matches.
     */
    private boolean enable;
    private boolean show;
    /**
     * Reads MainActivity.getInstance() when this object is constructed.
     */
    private LiveRoomPrefs prefs = new LiveRoomPrefs(MainActivity.getInstance());
    
	@Override
	public void start() {
		// Pairs with release, which detaches the same observer instance.
		ObserverManager.attach(ObserverType.OBSERVER_USERINFO, userInfoObserver);
	}

	@Override
	public void release() {
		ObserverManager.detach(ObserverType.OBSERVER_USERINFO, userInfoObserver);
	}

	ActivityListenerAdapter userInfoObserver = new ActivityListenerAdapter() {
		@Override
		public void onUserLoaded(boolean succeeded, UserInfo2 userInfo) {
			// Failed loads and anonymous logins are ignored. A current user is set only if none
			// has been set yet.
			if(succeeded && userInfo.getLoginType() != UserInfo2.LoginType.ANONY) {
				if(Modules.getLiveModule().getCurrentUser() == null) {
					Modules.getLiveModule().setCurrentUser(userInfo);
                }
				Modules.getRedPacketModule().refreshInfo();
				Modules.getRedPacketModule().refreshState();
            }
        }
    };


	@Override
	public void loadFocusData() {
		LogMgr.d(tag, "getMyFocusData");
		if(Modules.getLiveModule().isLogin()) {
			if (focusRequest == null) {
				focusRequest = new MissionRequest();
			}

			focusRequest.requestFocusData(
					String.valueOf(Modules.getLiveModule().getUid()),
					Modules.getLiveModule().getSid());
		} else {
			// When this setting is on, auto-login starts instead and nothing is reported for now.
			if(ConfigFacade.getBoolean("", "login_auto_login_select", false)) {
				Modules.getLiveModule().autoLogin();
            } else {
            	ReportTrigger.sendFocusData("{\"stat\":901,\"statdesc\":\"not logged in juxing\"}");
            }
        }
    }

	@Override
	public void loadMissionData() {
		LogMgr.d(tag, "getRoomTaskData");
		if (Modules.getLiveModule().isLogin()) {
			if (focusRequest == null) {
				focusRequest = new MissionRequest();
			}

			focusRequest.requestMissionData(
					String.valueOf(Modules.getLiveModule().getUid()),
					Modules.getLiveModule().getSid());
		} else {
			if(ConfigFacade.getBoolean("", "login_auto_login_select", false)) {
				Modules.getLiveModule().autoLogin();
			} else {
				ReportTrigger.sendMissionState("{\"cmd\":\"geth5missionstate\",\"status\":901,\"statusdesc\":\"not logged in juxing\"}");
            }
        }
    }

	@Override
	public void loadRedDotState() {
		String url = LiveUrls.getPayBackParamsUrl();
		KwThreadPool.runThread(new NetRequestRunner<TaskStatus>(url,
				HttpMethod.GET, TaskStatus.class) {

			@Override
			public void onFailure(String errorMsg, Throwable t) {
				TaskNotifier.notifyEnabled(false);
			}

			@Override
			public void onSuccess(TaskStatus result) {
				state = result;
				// Only isShow 1 enables the dot. Any other value, including a missing one,
				// disables it.
				enable = state.isShow == 1;
				show = enable;

				// JSON of the window the user last dismissed, or empty if the dot was never
				// dismissed.
				String logoutd = prefs.getString("PayBackRedDotShow", "");
				if (enable && StringUtils.isNotEmpty(logoutd)) {
					TaskStatus loginfo = state.parseRedDotState(logoutd);
					// The dot shows again only when the start or end stamp differs, compared
					// ignoring case. A stored window of 100/200 against a current 100/200 gives
					// false. A current window of 300/400 gives true.
					show = !StringUtils.equalsIgnoreCase(loginfo.startStamp, result.startStamp)
							|| !StringUtils.equalsIgnoreCase(loginfo.endStamp, result.endStamp);
				}

				TaskNotifier.notifyEnabled(show);
            }
        });
    }

	@Override
	public boolean isRedDotEnabled(int type) {

		// Type 1 asks whether the dot is shown now. Type 0 and every other type report only
		// whether the feature is enabled.
		switch (type) {
			case 1:
				return show;
			case 0:
				return enable;
			default:
				return enable;
		}
    }

	@Override
	public void dismissRedDot(int type) {
		// Only type 1 with a loaded state dismisses. The raw data JSON is saved so the next
		// loadRedDotState can tell whether the window has changed.
		if(type == 1 && state != null) {
			show = false;
			String logout = state.logoutIfNeeded();
			prefs.putString("PayBackRedDotShow", logout);
        }
    }
}
