/*
 * Parses a playlist reply into MusicInfo items and reports it with
 * SelectSongNotifier.notifyPlayList, which reaches the observers' onAltListResult.
 */
package cn.zenrevik.show.mod.songlist;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.MusicInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlaylistHandler extends ResponseHandler {
	public static int typeOne = 1;
	public static int typeTwo = 2;

	@Override
	public void onResponse(HttpResponse resp) {
		if (resp == null || !resp.isSuccess() || resp.data == null) {
			notifyPlaylist(false, null, "");
		} else {
			String str = null;
			try {
				str = new String(resp.data, "UTF-8");
			} catch (Exception e) {
				notifyPlaylist(false, null, "");
				return;
			}
			try {
				JSONObject obj = new JSONObject(str);
				// Success needs success to equal "true", and optString turns a JSON boolean true
				// into that text. On failure the server's info text is passed as the error.
				String okstr = obj.optString("success");
				String info = obj.optString("info");
				if ("true".equals(okstr)) {
					ArrayList<MusicInfo> items = new ArrayList<MusicInfo>();
					// Each data entry is added after parseDownloadJson with no filtering. A
					// missing data array or a bad entry throws into the catch below, and the whole
					// reply is reported as a failure with an empty message.
					JSONArray array = obj.optJSONArray("data");
					for (int i = 0; i < array.length(); i++) {
						MusicInfo item = new MusicInfo();
						item.parseDownloadJson(array.getJSONObject(i));
						items.add(item);
					}
					notifyPlaylist(true, items, null);
				} else {
					notifyPlaylist(false, null, info);
				}
			} catch (Exception e) {
				notifyPlaylist(false, null, "");
			}
		}
	}


	private void notifyPlaylist(boolean success, ArrayList<MusicInfo> songs, String errormsg) {
		SelectSongNotifier.notifyPlayList(success, songs, errormsg);
	}

	@Override
	protected void onStart() {

	}

}
