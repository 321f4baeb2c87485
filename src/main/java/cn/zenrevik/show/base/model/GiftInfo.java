/*
 * Models one gift and parses it from a JSON object. parse checks the times, the coin price and the
 * id, and returns null on any of those failures, so callers must handle a null result. It fills
 * the other fields from keys whose names often differ from the setter names. isNormalGift looks a
 * gift up through the room module and tests the FLAG_SHOWABLE bit of its showStatus. The trailing
 * alias accessors share the same fields: setTime writes startTime, getId reads giftId, getPic
 * reads show and setChecked writes active.
 */
package cn.zenrevik.show.base.model;

import android.text.TextUtils;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.utils.KwDate;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.manager.Modules;

import org.json.JSONObject;

public class GiftInfo {
	public interface GiftKind {
		int KIND_0 = 0;
		int KIND_1 = 1;
		int KIND_2 = 2;
	}

	public interface GiftLimit {
		int LIMIT_60 = 60;
		int LIMIT_91 = 91;
		int LIMIT_348 = 348;
		int LIMIT_349 = 349;
	}

	public interface GiftState {
		int STATE_NEG_101 = -101;
		int STATE_NEG_2 = -2;
		int STATE_0 = 0;
		int STATE_1 = 1;
	}

	/**
	 * isNormalGift tests this bit mask against showStatus. A status of 4 or 6 has it, while 2 or 3
	 * does not.
	 */
	public static final int FLAG_SHOWABLE = 0x04;
	String attr;
	int coin;
	int giftId;
	int level;
	boolean vip;
	String vipLevel;
	String tag;
	String showType;
	/**
	 * Stays -1 until parse copies the gift id into it.
	 */
	int showId = -1;
	String imageUrl;
	String gifUrl;
	String name;
	int price;
	String desc;
	String type;
	long startTime;
	long endTime;
	String newType;
	String tips;
	String duetime;
	String condType;
	boolean freeGift;
	int showStatus;
	boolean combo;
	boolean sendable;
	boolean hidden;
	boolean exclusive;
	boolean recommended;
	boolean hot;
	int sortOrder;
	int position;
	String mcId;
	boolean special;
	String gif;
	String show;
	boolean active;



	public String getMcId() {
		return mcId;
	}

	public void setMcId(String mcId) {
		this.mcId = mcId;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public boolean isSpecial() {
		return special;
	}

	public void setSpecial(boolean special) {
		this.special = special;
	}



	public boolean isExclusive() {
		return exclusive;
	}

	public void setExclusive(boolean exclusive) {
		this.exclusive = exclusive;
	}


	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public boolean isCombo() {
		return combo;
	}

	public void setCombo(boolean combo) {
		this.combo = combo;
	}

	public boolean isSendable() {
		return sendable;
	}

	public void setSendable(boolean sendable) {
		this.sendable = sendable;
	}

	public boolean isRecommended() {
		return recommended;
	}

	public void setRecommended(boolean recommended) {
		this.recommended = recommended;
	}

	public boolean isHot() {
		return hot;
	}

	public void setHot(boolean hot) {
		this.hot = hot;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}





	public String getGif() {
		return gif;
	}

	public void setGif(String gif) {
		this.gif = gif;
	}

	public String getShow() {
		return show;
	}

	public void setShow(String show) {
		this.show = show;
	}



	public int getCoin() {
		return coin;
	}

	public void setCoin(int coin) {
		this.coin = coin;
	}

	public int getGiftId() {
		return giftId;
	}

	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	public String getShowType() {
		return showType;
	}

	public void setShowType(String showType) {
		this.showType = showType;
	}

	public int getShowId() {
		return showId;
	}

	public void setShowId(int showId) {
		this.showId = showId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getGifUrl() {
		return gifUrl;
	}

	public void setGifUrl(String gifUrl) {
		this.gifUrl = gifUrl;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public String getNewType() {
		return newType;
	}

	public void setNewType(String newType) {
		this.newType = newType;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getAttr() {
		return attr;
	}

	public void setAttr(String attr) {
		this.attr = attr;
	}

	public String getDuetime() {
		return duetime;
	}

	public void setDuetime(String duetime) {
		this.duetime = duetime;
	}

	public String getCondType() {
		return condType;
	}

	public void setCondType(String condType) {
		this.condType = condType;
	}

	public boolean isVip() {
		return vip;
	}

	public void setVip(boolean vip) {
		this.vip = vip;
	}

	public boolean isFreeGift() {
		return freeGift;
	}

	public void setFreeGift(boolean freeGift) {
		this.freeGift = freeGift;
	}

	public int getShowStatus() {
		return showStatus;
	}

	public void setShowStatus(int showStatus) {
		this.showStatus = showStatus;
	}

	static KwDate kwDate = new KwDate();

	/**
	 * Returns null when starttm or endtm is empty or not a long, when coin is empty, not an int or
	 * negative, or when id is not an int. Otherwise every other key falls back to an empty string
	 * or 0.
	 */
	public static GiftInfo parse(JSONObject obj) {


		GiftInfo giftInfo = new GiftInfo();
		String startText = obj.optString("starttm", "");
		String endText = obj.optString("endtm", "");
		long startTime;
		long endTime;
		try {
			// Both times are required. For example, starttm "100" with a missing endtm returns
			// null before any parsing.
			if (TextUtils.isEmpty(startText) || TextUtils.isEmpty(endText)) return null;
			startTime = Long.parseLong(startText);
			endTime = Long.parseLong(endText);
		} catch (Throwable t) {
			return null;// 解析异常返回null
		}

		String coinText = obj.optString("coin", "");
		int price = 0;
		// An empty coin returns null. "-5" returns null, while "0" is accepted as a price of 0.
		if (TextUtils.isEmpty(coinText)) return null;
		try {
			price = Integer.parseInt(coinText);
			if (price < 0) {
				return null;
			}
		} catch (Throwable e) {
			return null;
		}

		// From here the JSON key and the setter name often differ: attr goes to duetime, duetime
		// to tag, mc_id to imageUrl, newtype to tips, showtype to gifUrl, tips to attr, type to
		// desc, typedesc to type and vipLel to newType. Readers must use the getter that matches
		// the setter.
		giftInfo.setDuetime(obj.optString("attr", ""));
		giftInfo.setPrice(price);
		giftInfo.setTag(obj.optString("duetime", ""));
		giftInfo.setEndTime(endTime);
		giftInfo.setStartTime(startTime);

		int giftId;
		try {
			// A missing id gives Integer.parseInt(""), which throws, so parse returns null.
			giftId = Integer.parseInt(obj.optString("id", ""));
		} catch (Throwable e) {
			return null;
		}
		// The one parsed id fills both showId and giftId. vipLevel receives the 120-size image URL
		// built from that id by formatPrice.
		giftInfo.setShowId(giftId);
		giftInfo.setGiftId(giftId);
		giftInfo.setVipLevel(formatPrice(giftId));
		giftInfo.setPosition(obj.optInt("ver",0));
		giftInfo.setImageUrl(obj.optString("mc_id", ""));

		giftInfo.setName(obj.optString("name", ""));
		giftInfo.setTips(obj.optString("newtype", ""));
		giftInfo.setGifUrl(obj.optString("showtype", ""));
		// An empty tips value leaves attr null. Otherwise each "<br/>" becomes a full-width comma,
		// so "a<br/>b" becomes "a，b".
		String tips = obj.optString("tips", "");
		if (StringUtils.isNotEmpty(tips))
			giftInfo.setAttr(tips.replace("<br/>", "，"));
		String typeValue = obj.optString("type", "");
		giftInfo.setDesc(typeValue);
		String typeDesc = obj.optString("typedesc", "");
		giftInfo.setType(typeDesc);
		// A typedesc ending in "_1" negates the type: type "3" gives sortOrder -3. Otherwise a
		// non-empty type "3" gives 3, and an empty type leaves 0. These parses sit outside any
		// try, so a non-numeric type throws out of parse instead of returning null.
		if(typeDesc.endsWith("_1")){
			giftInfo.setSortOrder(-Integer.parseInt(typeValue));
		}else{
			if(StringUtils.isNotEmpty(typeValue))
			giftInfo.setSortOrder(Integer.parseInt(typeValue));
		}

		giftInfo.setNewType(obj.optString("vipLel", ""));
		giftInfo.setCondType(obj.optString("condtype", ""));
		giftInfo.setShow(obj.optString("show", ""));
		giftInfo.setGif(obj.optString("gif", ""));
		giftInfo.setShowStatus(obj.optInt("showStatus", 0));

		// A tips text that is exactly the string "null" is cleared to the empty string. This check
		// comes last so it sees the value already stored in attr.
		if ("null".equals(giftInfo.getAttr())) {
			giftInfo.setAttr("");
		}
		return giftInfo;
	}

	/**
	 * parse uses this to fill vipLevel. It returns the 120-size gift image URL from LiveUrls, not
	 * a formatted price.
	 */
	public static String formatPrice(int giftId) {
		return LiveUrls.getGiftImage120Url(giftId);
	}

	/**
	 * The name says count, but it returns the 50-size gift image URL for the given id.
	 */
	public static String formatCount(int giftId) {
		return LiveUrls.getGiftImage50Url(giftId);
	}

	/**
	 * True only when the gift id parses, the room module knows the gift, and its showStatus has
	 * FLAG_SHOWABLE set. logTag is used only as the log tag, and logging is skipped when it is empty.
	 */
	public static boolean isNormalGift(String giftId,String logTag) {
		
		GiftInfo gift =null;

		try {
			// Integer.parseInt also throws NumberFormatException for a null id, so a null giftId
			// returns false here as well.
			int id = Integer.parseInt(giftId);
			gift = Modules.getRoomModule().getGiftById(id);
		} catch (NumberFormatException e) {

			e.printStackTrace();
			return false;
		}
		if(gift!=null){
			if(!TextUtils.isEmpty(logTag)){
				LogMgr.d(logTag, "showNormalGift: gid = "+giftId+" ShowStatus = " + gift.getShowStatus());
			}
			// For example, showStatus 5 (binary 101) has bit 0x04 and returns true, while 3
			// (binary 011) returns false.
			if ((gift.getShowStatus() & FLAG_SHOWABLE) != 0) {
				return true;
			}else{
				return false;
			}
		}else return false;
		
	}

	// Names the gift panels and the gift history read the same fields under.
	int count;

	public int getId() {
		return giftId;
	}

	/**
	 * Alias for startTime. setTime and setStartTime write the same field.
	 */
	public long getTime() {
		return startTime;
	}

	public void setTime(long time) {
		this.startTime = time;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Returns the show value, not imageUrl or gifUrl.
	 */
	public String getPic() {
		return getShow();
	}

	/**
	 * Stores the checked state in the active field, so isActive reflects it.
	 */
	public void setChecked(boolean checked) {
		setActive(checked);
	}

	/**
	 * Gives the same 50-size URL as formatCount.
	 */
	public static String getIconUrl(int giftId) {
		return cn.zenrevik.show.base.utils.LiveUrls.getGiftImage50Url(giftId);
	}
}
