/*
 * Handles a JSON reply carrying shell and coin counts. When "stat" is "200" and "success" is "1",
 * it reports success with the shell count through notifyFlagWithCodeCleared, then posts an update
 * of those counts to the live module's current user. Other statuses report the URL-decoded server
 * message or a fixed fallback.
 */
package cn.zenrevik.show.mod.response2;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

public class ShellGrantHandler extends ResponseCallback {
	
	/**
	 * Written by parseResponse and read later inside the posted callback, so the callback sees
	 * whatever values the latest parse left.
	 */
	private int coinCount = 0;
	private int shellCount = 0;

	@Override
	protected void onFinish() {
	}

	@Override
	public void onResponse(HttpResponse response) {
		if (response == null || !response.isSuccess() || response.data == null) {
			UserInfoNotifier.notifyFlagWithCodeCleared(false, false, 0, "获取失败");
			return;
		}

		String sresult;
		try {
			sresult = new String(response.data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			UserInfoNotifier.notifyFlagWithCodeCleared(false, false, 0, null);
			e.printStackTrace();
			return;
		}
		parseResponse(sresult);
	}

	public void parseResponse(String sresult) {
		try {
			JSONObject json = new JSONObject(sresult);
			String status = json.optString("stat", "");
			// A "stat" of "200" with "success" other than "1" still sets the first flag true but
			// the second false, and reports a count of 0.
			if ("200".equals(status)) {
				String longgress = json.optString("success", "");
				shellCount = json.optInt("shell", 0);
				coinCount = json.optInt("coin", 0);
				if ("1".equals(longgress)) {
					UserInfoNotifier.notifyFlagWithCodeCleared(true, true, shellCount, null);
					refreshWallet();
				} else {
					UserInfoNotifier.notifyFlagWithCodeCleared(true, false, 0, null);
				}
			} else {
				String msg = json.optString("message", "");
				// The message is URL-decoded as UTF-8; a decoding error is caught by the broad
				// catch below and reported as a failure with no message.
				msg = URLDecoder.decode(msg, "utf-8");
				if (StringUtils.isNotEmpty(msg)) {
					UserInfoNotifier.notifyFlagWithCodeCleared(false, false, 0, msg);
				} else {
					UserInfoNotifier.notifyFlagWithCodeCleared(false, false, 0, "请求失败");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			UserInfoNotifier.notifyFlagWithCodeCleared(false, false, 0, null);
			return;
		}
	}
	
	//将最新的贝壳和金币数量同步到房间模块
	public void refreshWallet() {
		// The update runs whenever ObserverManager runs the callback, and it reads the fields at
		// that moment.
		ObserverManager.post(new ObserverManager.Callback2() {
			@Override
			public void call() {
				// With no current user, nothing is updated.
				if (Modules.getLiveModule().getCurrentUser() != null) {
					// A count of 0 or less, which includes a missing field, leaves the user's
					// stored value unchanged.
					if (shellCount > 0) {
						Modules.getLiveModule().getCurrentUser().setShell(String.valueOf(shellCount));
					}
					if (coinCount > 0) {
						Modules.getLiveModule().getCurrentUser().setCoin(String.valueOf(coinCount));
					}
					
				}
			}
		});
	}

}
