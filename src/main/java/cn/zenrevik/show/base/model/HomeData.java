/*
 * Parses the home-screen JSON into a game list, two picture banners and a video banner. The game
 * list is read only when the chat feature flag is on.
 */
package cn.zenrevik.show.base.model;

import cn.zenrevik.lib.R;
import cn.zenrevik.show.base.config.FeatureFlags;
import cn.zenrevik.show.base.focus.FocusPic;
import cn.zenrevik.show.base.show.model.ShowItem;

import java.util.List;

import org.json.JSONObject;

public class HomeData {

	public List<ShowItem> gameList;
	public FocusPic focusBanner;
	public BannerInfo2 video;
	public FocusPic picBanner;

	public static HomeData parseHome(JSONObject obj) {
		if (obj == null) {
			return null;
		}
		HomeData item = new HomeData();
		// When the flag is off, or when the "game" array yields null, gameList stays null.
		// Otherwise a fixed entry of type "sendpacket" with a local icon is inserted at index 0,
		// ahead of the parsed games.
		if (FeatureFlags.chatEnabled) {
			item.gameList = ShowItem.fromJsonArray(obj.optJSONArray("game"));
			if (item.gameList != null) {
				ShowItem t = new ShowItem();
				t.setTitle("口令红包");
				t.setType("sendpacket");
				t.setPicResId(R.drawable.packet_icon);
				item.gameList.add(0, t);
			}
		}

		item.focusBanner = FocusPic.parse(obj.optJSONObject("focus"));
		item.video = BannerInfo2.fromJson(obj.optJSONObject("video"));

		item.picBanner = FocusPic.parse(obj.optJSONObject("pic"));
		return item;
	}

	public interface ViewType {
		int VIEW_LIST = 1;
		int VIEW_GRID = 2;
	}
}
