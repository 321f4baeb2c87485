/*
 * Builds a song entry from JSON; a null object gives null, and a missing id, singer or song key
 * becomes an empty string.
 */
package cn.zenrevik.show.base.model;

import org.json.JSONObject;

public class SongInfo {
	public String id;
	public String singer;
	public String song;

	public static SongInfo fromJson(JSONObject json) {
		if (json == null) return null;

		SongInfo song = new SongInfo();

		song.id = json.optString("id");
		song.singer = json.optString("singer");
		song.song = json.optString("song");

		return song;
	}
}
