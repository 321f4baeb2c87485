package cn.zenrevik.show.base.model;

import android.text.TextUtils;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.request.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response body holding up to two streams, normal from the "live" object and live720 from the
 * "live720" object. Each is parsed with no fallback room id, and when a stream has no room id it
 * takes the last segment of its URL path instead.
 */
public class LiveStreams extends BaseResult {
	/** 普通流 */
	public LiveStream normal;

	/** 高清流 */
	public LiveStream live720;


	@Override
	protected void onBody(Object body) throws JSONException {
		JSONObject jo = (JSONObject) body;
		LogMgr.e(getClass().getName(), "jsonObj:" + jo.toString());
		// If "live" exists but is not an object, optJSONObject gives null and so normal becomes
		// null.
		if (jo.has("live")) {
			JSONObject jsonObj = jo.optJSONObject("live");
			normal = LiveStream.parse(jsonObj, null);
			if (normal != null && TextUtils.isEmpty(normal.getRoomId())) {
				String url = normal.logoutIfNeeded();
				if(StringUtils.isNotEmpty(url)){
					// split drops trailing empty strings, so "a/b/12345" gives "12345" and "a/b/"
					// gives "b". A URL with no slash is used whole.
					String dt[] = url.split("/");
					normal.setRoomId(dt[dt.length - 1]);
				}
			}
		}
		if (jo.has("live720")) {
			live720 = LiveStream.parse(jo.optJSONObject("live720"),
					null);
			if (live720 != null && TextUtils.isEmpty(live720.getRoomId())) {
				String url = live720.logoutIfNeeded();
				if(StringUtils.isNotEmpty(url)){
					String dt[] = url.split("/");
					live720.setRoomId(dt[dt.length - 1]);
				}
			}
		}
	}
}
