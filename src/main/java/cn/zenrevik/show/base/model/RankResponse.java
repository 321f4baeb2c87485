/*
 * Parses a ranking reply into a status string, a rank difference and a list of RankUser entries,
 * built by parseRankResponse through RankUser.parseRankUser.
 */
package cn.zenrevik.show.base.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankResponse {
	private String status;
	private int rankDiff;
	/**
	 * Starts as an empty list so that addRank can append without a null check. setRankList
	 * replaces the list with whatever it is given, null included.
	 */
	private ArrayList<RankUser> rankList = new ArrayList<RankUser>();

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return the rankDiff
	 */
	public int getRankDiff() {
		return rankDiff;
	}

	/**
	 * @param rankDiff
	 *            the rankDiff to set
	 */
	public void setRankDiff(int rankDiff) {
		this.rankDiff = rankDiff;
	}

	/**
	 * @return the rankList
	 */
	public ArrayList<RankUser> getRankList() {
		return rankList;
	}

	/**
	 * @param rankList
	 *            the rankList to set
	 */
	public void setRankList(ArrayList<RankUser> rankList) {
		this.rankList = rankList;
	}

	public void addRank(RankUser user) {
		this.rankList.add(user);
	}

	/**
	 * Needs a non-null obj. Missing keys give status "" and rankDiff 0. Each non-null entry is
	 * parsed with the reply's rankDiff passed as its position, so every user in one reply gets the
	 * same position value.
	 */
	public static RankResponse parseRankResponse(JSONObject obj) {
		RankResponse model = new RankResponse();
		model.setStatus(obj.optString("status", ""));
		model.setRankDiff(obj.optInt("diffL1", 0));

		JSONArray array = obj.optJSONArray("rankList");
		if (array != null && array.length() > 0) {

			for (int i = 0; i < array.length(); i++) {
				JSONObject data = (JSONObject) array.opt(i);
				if (data != null) {
					model.addRank(RankUser.parseRankUser(data,
							model.getRankDiff()));
				}
			}
		}
		return model;
	}
}
