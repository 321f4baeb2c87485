/*
 * Parses room lists from JSON into a category of LiveRoom entries. fromJson reads a category's
 * name, id, count, more flag and singerlist, while parseRoomList reads only roomlist and assumes
 * there are more pages. Both hand each entry to parseSinger, which copies and URL-decodes its
 * fields. Both then stamp each room's pageNum with the category id.
 */
package cn.zenrevik.show.base.roomdetail;

import android.text.TextUtils;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.model.LiveRoom;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SingerCategory {
	public List<LiveRoom> singers;
	public int singerCount;
	public String typeName;
	public int typeId;
	public boolean hasMore;
	public boolean expanded = true;
	public Object payload;

	public static SingerCategory fromJson(JSONObject object) {
		if (object == null) {
			return null;
		}
		SingerCategory singerCategory = new SingerCategory();
		singerCategory.typeName = decodeText(object.optString("typename"));
		singerCategory.typeId = object.optInt("typeid");
		singerCategory.singerCount = object.optInt("singercnt");
		int more = object.optInt("more");
		// Any non-zero more, such as 2, counts as having more pages.
		if (more == 0) {
			singerCategory.hasMore = false;
		} else {
			singerCategory.hasMore = true;
		}
		JSONArray jsonArray = object.optJSONArray("singerlist");
		if (jsonArray != null) {
			int len = jsonArray.length();
			singerCategory.singers = new ArrayList<LiveRoom>(len);
			for (int i = 0; i < len; i++) {
				LiveRoom singer = parseSinger(jsonArray.optJSONObject(i));
				// Each room's pageNum receives this category's typeId.
				singer.pageNum = singerCategory.typeId;
				singerCategory.singers.add(singer);
			}
		}
		return singerCategory;
	}

	/**
	 * 解析一个歌手的信息
	 */
	protected static LiveRoom parseSinger(JSONObject obj) {
		if (obj == null) {
			return null;
		}
		LiveRoom singer = new LiveRoom();
		singer.setNickname(decodeText(obj.optString("name")));
		JSONObject song = obj.optJSONObject("cursong");
		if (song != null) {
			singer.setCurSong(decodeText(song.optString("song")));
		}
		singer.setId(Long.valueOf(obj.optLong("id")));
		singer.setLogo(decodeText(obj.optString("logo")));
		singer.setArtPic(decodeText(obj.optString("artpic")));
		singer.setPic(decodeText(obj.optString("pic")));
		singer.setLiveMethod(obj.optString("livemethod"));
		singer.setLiveStatus(obj.optString("livestatus"));
		singer.setOnlineCnt(obj.optString("onlinecnt"));
		singer.setOwnerId(obj.optString("ownerid"));
		// Read as text first, so the parse below can skip empty values.
		String rmdRank = obj.optString("rmdrank");
		singer.setAudioTopic(StringUtils.decodeUrlTry(obj
				.optString("audiotopic")));
		singer.setAudioTag(StringUtils.decodeUrlTry(obj.optString("audiotag")));
		singer.setRank(obj.optInt("weekstarflag"));
		// A non-numeric rmdrank such as "abc" makes parseInt throw; the catch swallows it and
		// setRmdRank is not called.
		try {
			// 推荐主播的权重排名
			if (!TextUtils.isEmpty(rmdRank)) {
				singer.setRmdRank(Integer.parseInt(rmdRank));
			}
		} catch (Exception e) {
		}
		if (!obj.isNull("pid")) {
			String pid = obj.optString("pid");
		}
		singer.setExtFlag(obj.optInt("extflag"));
		singer.setDateType(obj.optInt("applabel", 0));
		return singer;
	}

	public static SingerCategory parseRoomList(JSONObject obj) {
		if (obj == null) {
			return null;
		}
		SingerCategory singerCategory = new SingerCategory();
		// Always true here, and typeId stays 0, so every room gets pageNum 0.
		singerCategory.hasMore = true;
		JSONArray jsonArray = obj.optJSONArray("roomlist");
		if (jsonArray != null) {
			int len = jsonArray.length();
			singerCategory.singers = new ArrayList<LiveRoom>(len);
			for (int i = 0; i < len; i++) {
				LiveRoom singer = parseSinger(jsonArray.optJSONObject(i));
				// Entries that are not JSON objects parse to null and are skipped.
				if (singer != null) {
					singer.pageNum = singerCategory.typeId;
					singerCategory.singers.add(singer);
				}
			}
		}
		return singerCategory;
	}

	/**
	 * Returns null for null input, and also, after printing the stack trace, for any text that
	 * StringUtils.decodeUrl fails on, so decoded fields can be null.
	 */
	public static String decodeText(String text) {
		String result = null;
		try {
			if (text != null) {
				result = StringUtils.decodeUrl(text, "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
