package cn.zenrevik.show.base.model;

import java.net.URLDecoder;

import org.json.JSONObject;

public class RankUser {

	private String uid;
	private String nickname;
	private String pic;
	private Long rid;
	private int rank;
	private int coin;
	private int position;

	/**
	 * @return the position
	 */
	public int getPosition() {
		return position;
	}

	/**
	 * @param position
	 *            the position to set
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * @return the uid
	 */
	public String getUid() {
		return uid;
	}

	/**
	 * @param uid
	 *            the uid to set
	 */
	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * @return the nickname
	 */
	public String getNickname() {
		return nickname;
	}

	/**
	 * @param nickname
	 *            the nickname to set
	 */
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * @return the pic
	 */
	public String getPic() {
		return pic;
	}

	/**
	 * @param pic
	 *            the pic to set
	 */
	public void setPic(String pic) {
		this.pic = pic;
	}
	
	/**
	 * @return the rank
	 */
	public int getRank() {
		return rank;
	}

	/**
	 * @param rank
	 *            the rank to set
	 */
	public void setRank(int rank) {
		this.rank = rank;
	}

	/**
	 * @return the rid
	 */
	public Long getRid() {
		return rid;
	}

	/**
	 * @param rid
	 *            the rid to set
	 */
	public void setRid(Long rid) {
		this.rid = rid;
	}

	/**
	 * @return the coin
	 */
	public int getCoin() {
		return coin;
	}

	/**
	 * @param count
	 *            the coin to set
	 */
	public void setCoin(int count) {
		this.coin = count;
	}

	/**
	 * The rank argument becomes position, while the JSON "rank" field fills rank. Missing numbers
	 * default to 0 and missing strings to "".
	 */
	public static RankUser parseRankUser(JSONObject obj,int rank) {
		RankUser model = new RankUser();
		model.setUid(obj.optString("uid", ""));
		model.setRid(Long.valueOf(obj.optLong("rid", 0)));
		// Nickname and pic are URL-decoded with the platform default charset.
		model.setNickname(URLDecoder
				.decode(obj.optString("nickname", "")));
		model.setPic(URLDecoder.decode(obj.optString("pic", "")));
		model.setCoin(obj.optInt("coin", 0));
		model.setRank(obj.optInt("rank", 0));
		model.setPosition(rank);
		return model;
	}
	
	/**
	 * Both id and rid of the list item come from rid; a missing rid gives 0, or "0" as a string.
	 */
	public LiveRoom toListItem() {
		LiveRoom item = new LiveRoom();
		item.setId(getRid());
		item.setRid(String.valueOf(getRid()));
		item.setNickname(getNickname());
		item.setPic(getPic());
		 
		return item;
	}
}
