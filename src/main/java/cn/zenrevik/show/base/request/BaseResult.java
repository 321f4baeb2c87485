/*
 * Base for parsed server replies. parse reads the common envelope fields (command, status, status
 * description, server time) from a JSON string. It then hands the whole object to the subclass's
 * onBody when the status counts as success, or to handleFailure otherwise. Static helpers read
 * fields with fallbacks instead of throwing, and the session-expiry helpers queue a logout check
 * through ObserverManager.
 */
package cn.zenrevik.show.base.request;

import android.text.TextUtils;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.response2.UserInfoNotifier;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.ui.utils.AlertDialogs;

import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求基类
 */
public abstract class BaseResult {
	private static final String TAG = "NetRequestBaseResult";

	protected String cmd = "";
	protected String statusDesc = "";
	protected int status = 0;
	protected long systemTime = 0;

	/**
	 * Throws JSONException for malformed content or from onBody; missing envelope fields fall back
	 * to defaults. When neither status key is present, status keeps its current value (0 on a new
	 * instance), so the reply is treated as a failure.
	 */
	public void parse(String content) throws JSONException {
		JSONObject json = new JSONObject(content);
		cmd = getString(json, "cmd");
		if (json.has("statusdesc")) {
			try {
				// statusdesc wins over statdesc. The value is URL-decoded as UTF-8, and the raw
				// text is kept if that encoding is reported unsupported.
				statusDesc = StringUtils.decodeUrl(getString(json, "statusdesc"), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				statusDesc = getString(json, "statusdesc");
				e.printStackTrace();
			}
		} else if(json.has("statdesc")){
			try {
				statusDesc = StringUtils.decodeUrl(getString(json, "statdesc"), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				statusDesc = getString(json, "statdesc");
				e.printStackTrace();
			}
		}
		if (json.has("status")) {
			status = getInt2(json, "status");
		}else if(json.has("stat")){
			status = getInt2(json, "stat");
		}
		
		systemTime = getLong(json, "systm");
		if (isSuccess()) {
			onBody(json);
		} else{
			handleFailure();
		}
	}

	protected void handleFailure() {
		// Status 7 is the only failure code acted on here.
		if (this.status == 7) {
			logoutIfNeeded();
		}
	}

	protected abstract void onBody(Object json) throws JSONException;

	protected static String getString(JSONObject json, String name) {
		return getStringOr(json, name, "");
	}

	/**
	 * Returns the fallback for a null object, a missing key or an empty string value.
	 */
	protected static String getStringOr(JSONObject json, String name, String value) {
		if (null == json) {
			 LogMgr.e(TAG, "getStringFromJson, JSONObject is null, key: " + name);
			return value;
		}
		try {
			String text = json.getString(name);
			if (!TextUtils.isEmpty(text)) {
				return text;
			}
		} catch (JSONException e) {
			 LogMgr.e(TAG, "getStringFromJson, exception occurs, key: " + name);
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * -1 stands for a missing key, a null object or a non-integer value.
	 */
	protected static int getInt2(JSONObject json, String name) {
		if (null == json) {
			 LogMgr.e(TAG, "getIntFromJson, JSONObject is null, key: " + name);
			return -1;
		}
		try {
			return json.getInt(name);
		} catch (JSONException e) {
			 LogMgr.e(TAG, "getIntFromJson, exception occurs, key: " + name);
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Unlike getInt2, this checks has first, so a missing key returns the fallback without
	 * logging.
	 */
	protected static int getIntOr(JSONObject json, String name, int value) {
		if (null == json) {
			 LogMgr.e(TAG, "getIntFromJson, JSONObject is null, key: " + name);
			return value;
		}
		try {
			if (json.has(name))
				return json.getInt(name);
		} catch (JSONException e) {
			 LogMgr.e(TAG, "getIntFromJson, exception occurs, key: " + name);
			e.printStackTrace();
		}
		return value;
	}

	protected static long getLong(JSONObject json, String name) {
		if (null == json) {
			 LogMgr.e(TAG, "getIntFromJson, JSONObject is null, key: " + name);
			return -1;
		}
		try {
			return json.getLong(name);
		} catch (JSONException e) {
			 LogMgr.e(TAG, "getIntFromJson, exception occurs, key: " + name);
			e.printStackTrace();
		}
		return -1;
	}


	/**
	 * Parses comma-separated host:port pairs; for example "a:80,b" yields one address for a on
	 * port 80 and drops b, which has no port part. A non-numeric port throws NumberFormatException
	 * to the caller, and empty input gives an empty list.
	 */
	protected static List<SocketAddress> parseSocketAddresses(String theAddressesStr) {
		List<SocketAddress> socketAddresses = new ArrayList<SocketAddress>();
		if (!TextUtils.isEmpty(theAddressesStr)) {
			String[] addresses = StringUtils.split(theAddressesStr, ',');
			if (null != addresses && addresses.length > 0) {
				for (int i = 0; i < addresses.length; ++i) {
					String[] ipPort = StringUtils.split(addresses[i], ':');
					if (null != ipPort && ipPort.length >= 2) {
						int port = Integer.parseInt(ipPort[1]);
						socketAddresses.add(new InetSocketAddress(ipPort[0], port));
					}

				}
			}
		}
		return socketAddresses;
	}


	public String getStatusDesc() {
		return statusDesc;
	}

	public boolean isSuccess() {
		// Only 1 and 200 count as success; any other value, including the default 0, is a failure.
		return 1 == status || 200 == status;
	}

	public int getStatus() {
		return status;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	public void setStatus(int status) {
		this.status = status;
	}

    public static void handleSessionExpired(JSONObject json) {
		if (null == json) return;
		// Works on a raw reply object. When status is 7, it blanks statusdesc in that same object,
		// so a later parse yields an empty description, then queues the logout check.
		if (-1 != json.optInt("status", -1) && 7 == json.optInt("status", -1)) {
			try {
				json.put("statusdesc", "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			logoutIfNeeded();
		}
	}

	public static void handleSessionExpiredStat(JSONObject json) {
		if (null == json) return;
		// Same as handleSessionExpired, but for the stat field, where the expired code is 2.
		if (-1 != json.optInt("stat", -1) && 2 == json.optInt("stat", -1)) {
			try {
				json.put("statdesc", "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			logoutIfNeeded();
		}
	}

	private static void logoutIfNeeded() {
		// Login state is read when the posted task runs, and nothing happens while a login is
		// pending or no user is logged in. Otherwise playback starts, live is paused, the
		// repeat-login alert shows and user-info listeners are notified, in that order.
		ObserverManager.post(new ObserverManager.Task() {

			@Override
			public void execute() {
                if(!Modules.getLiveModule().isLoginPending() && Modules.getLiveModule().isLogin()) {
					Modules.getLiveModule().startPlayback();
					Modules.getLiveModule().pauseLive();
					AlertDialogs.showRepeatLoginAlert();
					UserInfoNotifier.notifyUserInfoChanged();
				}
			}
		});
    }
}
