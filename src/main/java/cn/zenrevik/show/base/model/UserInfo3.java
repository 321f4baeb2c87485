/*
 * Models a user profile and fills it from two sources: fromJson reads a JSON object key by key,
 * and fromUserDetail copies values from a UserInfo2. Most values stay strings exactly as received;
 * in fromJson alone rid has brackets stripped and nickname, height, weight and bwh are
 * URL-decoded. Derived answers come from stored fields: getCoin falls back to 0, isSinger and
 * isVip test bits of singerFlag, isLiveOn checks the status text, and the getters at the end
 * return existing fields under other names.
 */
package cn.zenrevik.show.base.model;

import android.text.TextUtils;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.model2.AccountInfo;

import java.io.Serializable;
import java.net.URLDecoder;

import org.json.JSONObject;

public class UserInfo3 implements Serializable, Cloneable {

	private static final long serialVersionUID = -4386988597525779626L;
	String nickname;
	String name;
	String rid;
	String id;
	String pic;
	/**
	 * Starts as 0, but fromJson overwrites it with an empty string when coin is absent; getCoin
	 * then restores 0.
	 */
	String coin = "0";
	String shell;
	String identity;
	String point;
	String fans;
	String fav;
	String startTm;
	String status;
	String pointLvl;
	private String badgeTm;
	private String fid;
	String singerLvl;
	String singerUpLeft;
	String richLvl;
	String richUpLeft;
	String onlineStatus;
	String avatar;
	String wealth;
	String flowerCnt;
	String goldFlowerCnt;
	String guardLevel;
	String vipAwardStatus;
	String liveStatus;
	String hasFav;
	/**
	 * fromJson defaults this to 1 when the key is missing, while fromUserDetail never sets it,
	 * leaving 0.
	 */
	int newLogin;
	int upay;
	String remark;
	String car;
	// 星座
	int constellation;
	String height;
	String weight;
	String bwh;
	int singerFlag;
	String gender;
	/**
	 * Filled by neither fromJson nor fromUserDetail; stays 0 until setRanking is called.
	 */
	int ranking;

	/**
	 * Set by neither factory; false until setActive is called.
	 */
	boolean active;
	/**
	 * Set only by fromUserDetail, from getBaseTime; fromJson leaves it 0.
	 */
	long timestamp;

	public int getSingerFlag() {
		return singerFlag;
	}

	public void setSingerFlag(int singerFlag) {
		this.singerFlag = singerFlag;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public int getRanking() {
		return ranking;
	}

	public void setRanking(int ranking) {
		this.ranking = ranking;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public int getConstellation() {
		return this.constellation;
	}

	public void setConstellation(int constellation) {
		this.constellation = constellation;
	}

	public String getHeight() {
		return this.height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getWeight() {
		return this.weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getBwh() {
		return this.bwh;
	}

	public void setBwh(String bwh) {
		this.bwh = bwh;
	}

	public String getCar() {
		return this.car;
	}

	public void setCar(String car) {
		this.car = car;
	}

	public String getLiveStatus() {
		return liveStatus;
	}

	public void setLiveStatus(String liveStatus) {
		this.liveStatus = liveStatus;
	}

	public String getHasFav() {
		return hasFav;
	}

	public void setHasFav(String hasFav) {
		this.hasFav = hasFav;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getBadgeTm() {
		return badgeTm;
	}

	public void setBadgeTm(String badgeTm) {
		this.badgeTm = badgeTm;
	}

	public String getPointLvl() {
		return pointLvl;
	}

	public void setPointLvl(String pointLvl) {
		this.pointLvl = pointLvl;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStartTm() {
		return startTm;
	}

	public void setStartTm(String startTm) {
		this.startTm = startTm;
	}

	public String getFav() {
		return fav;
	}

	public void setFav(String fav) {
		this.fav = fav;
	}

	public String getFans() {
		return fans;
	}

	public void setFans(String fans) {
		this.fans = fans;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getOnlineStatus() {
		return onlineStatus;
	}

	public void setOnlineStatus(String onlineStatus) {
		this.onlineStatus = onlineStatus;
	}

	public String getWealth() {
		return wealth;
	}

	public void setWealth(String wealth) {
		this.wealth = wealth;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * Returns the same id as getId.
	 */
	@Deprecated
	public String getIdLegacy() {
		return id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	/**
	 * A null or empty coin is replaced by 0 and stored back, so later reads skip the check; e.g.
	 * an empty coin becomes "0".
	 */
	public String getCoin() {
		if (TextUtils.isEmpty(coin)) {
			coin = "0";
		}

		return coin;
	}

	public void setCoin(String coin) {
		this.coin = coin;
	}

	public String getShell() {
		return shell;
	}

	public void setShell(String shell) {
		this.shell = shell;
	}

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public String getSingerLvl() {
		return singerLvl;
	}

	public void setSingerLvl(String singerLvl) {
		this.singerLvl = singerLvl;
	}

	public String getSingerUpLeft() {
		return singerUpLeft;
	}

	public void setSingerUpLeft(String singerUpLeft) {
		this.singerUpLeft = singerUpLeft;
	}

	public String getRichLvl() {
		return richLvl;
	}

	public void setRichLvl(String RichLvl) {
		this.richLvl = RichLvl;
	}

	public String getRichUpLeft() {
		return richUpLeft;
	}

	public void setRichUpLeft(String RichUpLeft) {
		this.richUpLeft = RichUpLeft;
	}

	/**
	 * Expects a non-null json. Keys are lowercase (singerlvl, starttm, getvipawardstatus), and a
	 * missing key takes the fallback given in its call, mostly the empty string, so these fields
	 * end up non-null.
	 */
	public static UserInfo3 fromJson(JSONObject json) {

		UserInfo3 info = new UserInfo3();

		// stripBrackets turns a rid such as [10086] into 10086.
		info.setRid(stripBrackets(json.optString("rid", "")));
		info.setId(json.optString("id", ""));
		info.setName(json.optString("name", ""));
		// The one-argument URLDecoder.decode uses the platform default charset and turns + into a
		// space and %XX escapes into characters. A malformed escape throws
		// IllegalArgumentException, which ends fromJson; the same holds for height, weight and
		// bwh.
		info.setNickname(URLDecoder.decode(json.optString("nickname", "")));
		info.setPic(json.optString("pic", ""));
		info.setCoin(json.optString("coin", ""));
		info.setShell(json.optString("shell", ""));
		info.setSingerLvl(json.optString("singerlvl", ""));
		info.setSingerUpLeft(json.optString("singerupleft", ""));
		info.setRichLvl(json.optString("richlvl", ""));
		info.setRichUpLeft(json.optString("richupleft", ""));
		info.setIdentity(json.optString("identity", ""));

		info.setPoint(json.optString("point", ""));
		info.setFans(json.optString("fans", ""));
		info.setFav(json.optString("fav", ""));
		info.setStartTm(json.optString("starttm", ""));
		info.setStatus(json.optString("status", ""));
		info.setPointLvl(json.optString("pointlvl", ""));
		info.setFlowerCnt(json.optString("flowercnt", ""));
		info.setGoldFlowerCnt(json.optString("goldflowercnt", ""));
		info.setOnlineStatus(json.optString("onlinestatus", ""));
		// A missing key yields 1 here, not an empty string.
		info.setVipAwardStatus(json.optString("getvipawardstatus", "1"));
		info.setHasFav(json.optString("hasfav", ""));
		info.setLiveStatus(json.optString("livestatus", ""));
		info.setNewLogin(json.optInt("newlogin", 1));
		info.setUpay(json.optInt("upay", 0));
		info.setCar(json.optString("car", ""));
		info.setGender(json.optString("gender", ""));
		info.setConstellation(json.optInt("constellation", 0));
		info.setHeight(URLDecoder.decode(json.optString("height", "")));
		info.setWeight(URLDecoder.decode(json.optString("weight", "")));
		info.setBwh(URLDecoder.decode(json.optString("bwh", "")));
		// The one-argument optInt gives 0 when singerflag is missing, so isSinger and isVip are
		// then false.
		info.setSingerFlag(json.optInt("singerflag"));

		// badgetm and fid are read only when present, so an absent key leaves the field null
		// instead of empty. avatar, wealth, guardLevel, remark, vip, ranking, active and timestamp
		// are not read at all.
		if (json.has("badgetm")) {
			info.setBadgeTm(json.optString("badgetm", ""));
		}

		if (json.has("fid")) {
			info.setFid(json.optString("fid", ""));
		}

		return info;
	}

	public void setVipAwardStatus(String getvipawardstatus) {
		this.vipAwardStatus = getvipawardstatus;
	}

	public String getVipAwardStatus() {
		return vipAwardStatus;
	}

	/**
	 * Filled by neither factory; getVipLevel returns null while it is unset.
	 */
	AccountInfo vip;

	public AccountInfo getVip() {
		return vip;
	}

	public void setVip(AccountInfo vip) {
		this.vip = vip;
	}

	public String getFlowerCnt() {

		return flowerCnt;
	}

	public void setFlowerCnt(String flowerCnt) {

		this.flowerCnt = flowerCnt;
	}

	public void setGoldFlowerCnt(String goldFlowerCnt) {
		this.goldFlowerCnt = goldFlowerCnt;
	}

	public String getGoldFlowerCnt() {
		return this.goldFlowerCnt;
	}


	public void setGuardLevel(String guardLevel) {
		this.guardLevel = guardLevel;
	}

	public String getGuardLevel(){
		return this.guardLevel;
	}

	public int getNewLogin() {
		return newLogin;
	}

	public void setNewLogin(int newLogin) {
		this.newLogin = newLogin;
	}

	public int getUpay() {
		return upay;
	}

	public void setUpay(int upay) {
		this.upay = upay;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Returns null for a null source. Each value is taken from the UserInfo2 getter as is, with no
	 * bracket stripping or URL decoding, so rid and nickname keep whatever form the source holds.
	 */
	public static UserInfo3 fromUserDetail(UserInfo2 showProfile) {
		if (showProfile == null) {
			return null;
		}

		UserInfo3 info = new UserInfo3();

		// Fields this method never sets, such as badgeTm, fid, height, weight, bwh, constellation,
		// singerFlag and hasFav, keep their defaults, so isSinger and isVip are false for a copied
		// profile.
		info.setCoin(showProfile.getCoin());
		info.setFans(showProfile.getFans());
		info.setFav(showProfile.getFav());
		info.setFlowerCnt(showProfile.getFlowerCount());
		info.setGoldFlowerCnt(showProfile.getGoldFlowerCount());
		info.setIdentity(showProfile.getIdentity());

		info.setTimestamp(showProfile.getBaseTime());

		info.setLiveStatus(showProfile.getLiveStatus());
		info.setName(showProfile.getName());
		info.setNickname(showProfile.getNickname());
		info.setPic(showProfile.getPicUrl());
		info.setPoint(showProfile.getPoint());
		info.setOnlineStatus(showProfile.getOnlineStatus());
		info.setPointLvl(showProfile.getPointLevel());
		info.setRichLvl(showProfile.getRichLevel());
		info.setRichUpLeft(showProfile.getRichUpLeft());
		info.setRid(showProfile.getRid());
		info.setWealth(showProfile.getVipLevel());
		info.setShell(showProfile.getShell());
		info.setGender(showProfile.getGender());
		info.setSingerLvl(showProfile.getSingerLevel());
		info.setSingerUpLeft(showProfile.getSingerUpLeft());
		info.setStartTm(showProfile.getStartTime());
		info.setStatus(showProfile.getStatus());

		info.setGuardLevel(showProfile.getRemainSeconds());

		info.setId(showProfile.getDisplayName());
		info.setUpay(showProfile.getPayAmount());
		info.setVipAwardStatus(showProfile.getVipAwardStatus());
		info.setCar(showProfile.getCarId());
		return info;
	}

	/**
	 * Object.clone makes a shallow copy: the strings are immutable, but the copy and the original
	 * share the same vip AccountInfo.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Removes every [ and ] anywhere in the text and maps null to an empty string; e.g. "[12]3]"
	 * becomes "123".
	 */
	public static String stripBrackets(String s) {
		return s != null ? s.replace("[", "").replace("]", "") : "";
	}

	/**
	 * Interface fields are implicitly public static final int constants.
	 */
	public interface SingerFlags {
		int NONE = 0;
		int SINGER = 1;
	}

	public interface LiveFlags {
		int NONE = 0;
		int ADMIN = 1;
	}

	/**
	 * True when the bit with value 8 is set; e.g. singerFlag 9 (8+1) gives true here and false
	 * from isVip.
	 */
	public boolean isSinger() {
		return (this.singerFlag & 8) != 0;
	}

	/**
	 * Tests the bit with value 0x20 (32); e.g. 40 (32+8) makes both isVip and isSinger true.
	 */
	public boolean isVip() {
		return (this.singerFlag & 0x20) != 0;
	}

	/**
	 * True only for status 2 or 3; an empty or null status, or a value such as 1, gives false.
	 * fromJson fills status from the status key and fromUserDetail from getStatus.
	 */
	public boolean isLiveOn() {
		return StringUtils.isNotEmpty(status) && (StringUtils.equalsIgnoreCase("2", status) || StringUtils.equalsIgnoreCase("3", status));
	}

	// Names the "my info" screen reads the same fields under: the user type is the live status
	// ("2"/"3" live singer, see isLiveOn), the star diamonds are the shell, the money is fav.
	public String getUserId() { return id; }

	public String getUserName() { return name; }

	public String getAvatarUrl() { return pic; }

	public String getUserType() { return status; }

	public String getFansCount() { return fans; }

	public String getDiamond() { return shell; }

	public String getMoney() { return fav; }

	public String getCarId() { return car; }

	/**
	 * Returns the attached AccountInfo's value, or null when vip has not been set.
	 */
	public String getVipLevel() { return vip != null ? vip.getValue() : null; }

	public String getSingerLevel() { return singerLvl; }

	/**
	 * Star level is the pointLvl field, which fromJson fills from pointlvl.
	 */
	public String getStarLevel() { return pointLvl; }

	public String getRichLevel() { return richLvl; }
}
