/*
 * Parses one of two song-list replies, chosen by the type given at construction, and reports it
 * through SelectSongNotifier. TYPE_LIST reads status and songlist and reaches notifySongList.
 * TYPE_STAT reads stat and songs and reaches notifySongStats.
 */
package cn.zenrevik.show.mod.songlist;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.SongRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SongListHandler extends ResponseHandler {

	public static final int TYPE_LIST = 1;
	public static final int TYPE_STAT = 2;

	int type;

	public SongListHandler(int type) {
		this.type = type;
	}

	@Override
	public void onResponse(HttpResponse resp) {
		if (resp == null || !resp.isSuccess() || resp.data == null) {
			notifySongs(false, null, "");
		} else {
			String str = null;
			try {
				str = new String(resp.data, "UTF-8");
			} catch (Exception e) {
				notifySongs(false, null, "");
				return;
			}
			try {
				JSONObject obj = new JSONObject(str);
				String statusKey;
				String songsKey;
				if (type == TYPE_STAT) {
					statusKey = "stat";
					songsKey = "songs";
				} else if (type == TYPE_LIST) {
					statusKey = "status";
					songsKey = "songlist";
				} else {
					statusKey = null;
					songsKey = null;
				}
				String status = obj.optString(statusKey);
				String info = obj.optString("info");
				// Either code counts as success for either type. With TYPE_STAT,
				// {"stat":200,"songs":[...]} and {"stat":"1",...} both pass. Any other code fails
				// with the reply's info text.
				if ("1".equals(status) || "200".equals(status)) {
					ArrayList<SongRequest> songs = new ArrayList<SongRequest>();
					JSONArray songarray = obj.optJSONArray(songsKey);
					// An absent or empty array still reports success, but with a null list and the
					// info text as the message.
					if (songarray == null || songarray.length() == 0) {
						notifySongs(true, null, info);
					} else {
						for (int i = 0; i < songarray.length(); i++) {
							SongRequest song = null;
							// Entries use parseSongSummary for TYPE_STAT and parseRequestDetail
							// otherwise; entries that parse to null are dropped, and the message
							// is null.
							if (type == TYPE_STAT) {
								song = SongRequest.parseSongSummary(songarray.getJSONObject(i));
							} else {
								song = SongRequest.parseRequestDetail(songarray.getJSONObject(i));
							}
							if (song != null) {
								songs.add(song);
							}
						}
						notifySongs(true, songs, null);
					}
				} else {
					notifySongs(false, null, info);
				}
			} catch (Exception e) {
				notifySongs(false, null, "");
			}
		}

	}

	/**
	 * 类型为{@link SongRequest}
	 * 
	 * @param success
	 * @param songs
	 * @param errormsg
	 */
	private void notifySongs(boolean success, ArrayList<SongRequest> songs, String errormsg) {
		// Only TYPE_STAT goes to notifySongStats; every other type value goes to notifySongList.
		if (type == TYPE_STAT) {
			SelectSongNotifier.notifySongStats(success, songs, errormsg);
		} else {
			SelectSongNotifier.notifySongList(success, songs, errormsg);
		}
	}

	@Override
	protected void onStart() {

	}
}
