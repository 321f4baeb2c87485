/*
 * Parses a recommended-song reply into SongRequest entries and reports it through
 * SelectSongNotifier.notifyRecommendSongs, which reaches the observers' onMoreListResult.
 */
package cn.zenrevik.show.mod.songlist;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.SongRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SongStatHandler extends ResponseHandler {

	@Override
	public void onResponse(HttpResponse resp) {
		if (resp == null || !resp.isSuccess() || resp.data == null) {
			notifyStatList(false, null, "");
		} else {
			String str = null;
			try {
				str = new String(resp.data, "UTF-8");
			} catch (Exception e) {
				notifyStatList(false, null, "");
				return;
			}
			try {
				JSONObject obj = new JSONObject(str);
				// Unlike SongListHandler, this reply uses stat, statdesc and list. Only stat 200
				// succeeds, and statdesc is passed as the message both on failure and on an empty
				// success.
				String status = obj.optString("stat");
				String errormsg = obj.optString("statdesc");
				if ("200".equals(status)) {
					ArrayList<SongRequest> songs = new ArrayList<SongRequest>();
					JSONArray songarray = obj.optJSONArray("list");
					// A missing or empty list still reports success, with a null list. Otherwise
					// entries come from parseSongIndex, nulls are dropped, and the message is
					// null.
					if (songarray == null || songarray.length() == 0) {
						notifyStatList(true, null, errormsg);
					} else {
						for (int i = 0; i < songarray.length(); i++) {
							SongRequest song = SongRequest.parseSongIndex(songarray.getJSONObject(i));
							if (song != null) {
								songs.add(song);
							}
						}
						notifyStatList(true, songs, null);
					}
				} else {
					notifyStatList(false, null, errormsg);
				}
			} catch (Exception e) {
				notifyStatList(false, null, "");
				return;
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
	private void notifyStatList(boolean success, ArrayList<SongRequest> songs, String errormsg) {
		SelectSongNotifier.notifyRecommendSongs(success, songs, errormsg);
	}

	@Override
	protected void onStart() {

	}
}
