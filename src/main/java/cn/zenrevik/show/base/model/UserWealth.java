/*
 * Holds a user's balance figures (shell, coin and fans), a decoded fan badge, a room setup and the
 * first top-gift entry, all filled from JSON by parseUserWealth.
 */
package cn.zenrevik.show.base.model;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.roomdetail.RoomSetup;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserWealth {
	private int shell;
	private int coin;
	private int fans;
	private String fansBadge;
	private RoomSetup audioShow;
	private JSONObject topGift;

	public String getFansBadge() {
		return fansBadge;
	}

	public void setFansBadge(String fansBadge) {
		this.fansBadge = fansBadge;
	}

	/**
	 * @return the shell
	 */
	public int getShell() {
		return shell;
	}

	/**
	 * @param shell
	 *            the shell to set
	 */
	public void setShell(int shell) {
		this.shell = shell;
	}

	/**
	 * @return the coin
	 */
	public int getCoin() {
		return coin;
	}

	/**
	 * @param coin
	 *            the coin to set
	 */
	public void setCoin(int coin) {
		this.coin = coin;
	}

	/**
	 * @return the fans
	 */
	public int getFans() {
		return fans;
	}

	/**
	 * @param fans
	 *            the fans to set
	 */
	public void setFans(int fans) {
		this.fans = fans;
	}

	/**
	 * @return the audioShow
	 */
	public RoomSetup getAudioShow() {
		return audioShow;
	}

	public JSONObject getTopGift() {
		return topGift;
	}

	public void setTopGift(JSONObject topgift) {
		this.topGift = topgift;
	}

	/**
	 * @param audioShow
	 *            the audioShow to set
	 */
	public void setAudioShow(RoomSetup audioShow) {
		this.audioShow = audioShow;
	}

	/**
	 * Returns null only for a null object. Missing numbers become 0. The badge is URL-decoded as
	 * UTF-8, and it stays null when the key is absent or empty.
	 */
	public static UserWealth parseUserWealth(JSONObject obj) {
		if (obj == null) {
			return null;
		}
		UserWealth model = new UserWealth();
		try {
			model.setShell(obj.optInt("currentshell", 0));
			model.setCoin(obj.optInt("currentcoin", 0));
			model.setFans(obj.optInt("fans", 0));

			String encodedBadge = obj.optString("fansbadge", "");
			if (StringUtils.isNotEmpty(encodedBadge)) {
				model.setFansBadge(URLDecoder.decode(encodedBadge, "utf-8"));
			}
			// RoomSetup.fromJson is called even when "audioshow" is missing, so it may receive
			// null. audioShow is set only when the result is non-null.
			JSONObject audioShowJson = obj.optJSONObject("audioshow");
			RoomSetup as = RoomSetup.fromJson(audioShowJson);
			if (as != null) {
				model.setAudioShow(as);
			}
			JSONArray data = obj.optJSONArray("mobiletoplinegiftlist");
			// Only the first element of the gift array is kept. An empty array, or a first element
			// that is not an object, leaves topGift null.
			if (data != null) {
				model.setTopGift(data.optJSONObject(0));
			}

		} catch (UnsupportedEncodingException e) {
			// Java requires every platform to support UTF-8, so this branch is not expected to
			// run. If it did, the fields set before the badge would keep their values and the rest
			// would stay at their defaults.
			e.printStackTrace();
		}
		return model;
	}

	/**
	 * Returns the same field as getAudioShow, under another name.
	 */
	public RoomSetup getRoomSetup() {
		return audioShow;
	}
}
