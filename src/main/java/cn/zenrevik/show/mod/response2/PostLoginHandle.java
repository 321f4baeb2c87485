/*
 * Completes the post-login step. Any reply whose UTF-8 body parses as a JSON object counts as
 * success: it is reported through notifyUserInfoChanged and followed by a callback, queued on
 * ObserverManager, that calls the login module's onLoginFinished. Transport, encoding and parse
 * failures reset the user's badge count to 0 and report failure.
 */
package cn.zenrevik.show.mod.response2;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class PostLoginHandle extends ResponseCallback {
	UserInfo2 user;

	public PostLoginHandle(UserInfo2 user) {
		this.user = user;
	}

	@Override
    public void onResponse(HttpResponse response) {
        if (response == null || !response.isSuccess() || response.data == null) {
            user.setBadgeCount(0);
            UserInfoNotifier.notifyUserInfoChanged(false, user);
            return;
        }
        String s = "";
        try {
            s = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            user.setBadgeCount(0);
            UserInfoNotifier.notifyUserInfoChanged(false, user);
            e.printStackTrace();
            return;
        }
        try {
        	// only checks that the body is valid JSON
        	new JSONObject(s);
            // The success notification goes out before the callback is queued. onLoginFinished is
            // handed to ObserverManager instead of being called here directly.
            UserInfoNotifier.notifyUserInfoChanged(true, user);
            ObserverManager.addCallback(new ObserverManager.Callback2() {
				@Override
				public void call() {
					Modules.getLoginModule().onLoginFinished();
				}
            });
        } catch (JSONException e) {
            e.printStackTrace();
            user.setBadgeCount(0);
            UserInfoNotifier.notifyUserInfoChanged(false, user);
        }
    }

    @Override
    protected void onFinish() {
    }
}
