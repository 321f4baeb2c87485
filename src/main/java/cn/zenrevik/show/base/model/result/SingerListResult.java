/*
 * Maps the body's "singerList" array to LiveRoom objects through parseSinger, which subclasses can
 * override. Text fields go through StringUtils.decodeUrlTry, and counts are kept as strings.
 */
package cn.zenrevik.show.base.model.result;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.base.request.BaseResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingerListResult extends BaseResult {
	public List<LiveRoom> singers;

	@Override
	protected void onBody(Object body) throws JSONException {
		if (null == body) {
			return;
		}
		JSONObject json = (JSONObject) body;
		JSONArray singerArr = json.optJSONArray("singerList");
		// A missing singerList leaves singers null.
		if (null != singerArr) {
			int length = singerArr.length();
			this.singers = new ArrayList<LiveRoom>(length);
			for (int i = 0; i < length; i++) {
				// A non-object element gives null from optJSONObject, and parseSinger returns
				// null. That null is still added, so positions match the array.
				LiveRoom singer = parseSinger(singerArr.optJSONObject(i));
				this.singers.add(singer);
			}
		}
	}

	protected LiveRoom parseSinger(JSONObject singerObj) {
		if (null == singerObj) {
			return null;
		}
		LiveRoom singer = new LiveRoom();
		singer.setNickname(StringUtils.decodeUrlTry(singerObj.optString("name")));
		JSONObject curSongObj = singerObj.optJSONObject("cursong");
		if (null != curSongObj) {
			singer.setCurSong(StringUtils.decodeUrlTry(curSongObj.optString("song")));
		}
		// rid is read twice: as a long into id and as a string into rid.
		singer.setId(singerObj.optLong("rid"));
		singer.setRid(singerObj.optString("rid"));
		singer.setLogo(StringUtils.decodeUrlTry(singerObj.optString("logo")));
		singer.setArtPic(StringUtils.decodeUrlTry(singerObj.optString("pic")));
		singer.setOnlineCnt(singerObj.optString("onlinecnt"));
		singer.setOwnerId(singerObj.optString("ownerid"));
		// The fans count is stored in extra.
		singer.setExtra(singerObj.optString("fanscnt"));
		// This second setCurSong call replaces the value taken from cursong.song. An entry without
		// songname therefore ends with "" decoded through decodeUrlTry.
		singer.setCurSong(StringUtils.decodeUrlTry(singerObj.optString("songname")));
		return singer;
	}
}
