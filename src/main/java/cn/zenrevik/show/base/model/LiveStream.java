/*
 * One live stream address with its md5, op, tm, room id and method. It is filled either by onBody,
 * when the response body is handled through BaseResult, or by the static parse, which LiveStreams
 * calls for each stream object. The two paths read different keys for the method and treat missing
 * keys differently. getType and getOwnerId are aliases for method and roomId.
 */
package cn.zenrevik.show.base.model;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.request.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveStream extends BaseResult {
	String url = null;// 视频地址
	String md5 = null;
	String op = null;
	String tm = null;
	String roomId = null;// 房间号
	String method = null;

	public interface LiveMode {
		String MODE_1 = "1";

		String MODE_2 = "2";

		String MODE_3 = "3";

		String MODE_4 = "4";
	}

	@Override
	protected void onBody(Object obj) throws JSONException {
		JSONObject bodyJson = (JSONObject) obj;
		LogMgr.e(getClass().getName(), "jsonObj:" + bodyJson.toString());
		JSONObject liveJson = bodyJson.getJSONObject("live");
		String roomId = liveJson.optString("roomid");
		// An empty roomid leaves roomId as it was, which is null on a new object.
		if (StringUtils.isNotEmpty(roomId)) {
			setRoomId(roomId);
		}
		setMd5(liveJson.getString("md5"));
		setOp(liveJson.getString("op"));
		setTm(liveJson.getString("tm"));
		setUrl(liveJson.getString("url"));
		this.setMethod(liveJson.optString("method"));

	}

	/**
	 * Returns the url field only, the same value as getUrl.
	 */
	public String logoutIfNeeded() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getOp() {
		return op;
	}

	public void setOp(String op) {
		this.op = op;
	}

	public String getTm() {
		return tm;
	}

	public void setTm(String tm) {
		this.tm = tm;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getRoomId() {
		return this.roomId;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	/**
	 * A null object gives null. Every key is optional, and the method comes from "livemethod", not
	 * from the "method" key that onBody reads. An empty roomid falls back to rid, which can itself
	 * be null.
	 */
	public static LiveStream parse(JSONObject jo, String rid) {
		if (jo == null) {
			return null;
		}
		LiveStream stream = new LiveStream();
		String roomid = jo.optString("roomid");
		if (StringUtils.isNotEmpty(roomid)) {
			stream.setRoomId(roomid);
		} else {
			stream.setRoomId(rid);
		}
		stream.setMd5(jo.optString("md5"));
		stream.setOp(jo.optString("op"));
		stream.setTm(jo.optString("tm"));
		stream.setUrl(jo.optString("url"));
		stream.setMethod(jo.optString("livemethod"));
		return stream;
	}

	public String getUrl() {
		return url;
	}

	// The live mode of the stream (LiveMode), as the room reads it.
	public String getType() {
		return method;
	}

	// The stream's room id falls back to the room owner's id (see LivePlayResult).
	public String getOwnerId() {
		return roomId;
	}
}
