/*
 * Describes one gift: its id, its name, its price in coins as text, its image and download URLs,
 * its state flags and its local file paths. It is built either from arguments or from a JSON
 * object. Both constructors give id "864" a precious value of 1 and a fixed zip URL. A precious
 * value of 1 makes GiftResourceCache expect frame images on disk. Equality depends on the id
 * alone.
 */
package cn.zenrevik.show.ui.chat.gift;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftItem {

	private static final String KEY_PID = "pid";

	private static final String KEY_PNAME = "pname";

	private static final String KEY_PIMGURL = "pimgurl";

	private static final String KEY_PIMGZIP = "pimgzip";

	private static final String KEY_CID = "cid";

	private static final String KEY_DEXVALUE = "dexvalue";

	private static final String KEY_DEXCHANGE = "dexchange";

	private String giftId;
	private String giftName;
	/**
	 * The price is kept as text, and getCoinValue turns it into an int.
	 */
	private String coin;
	private String imageUrl;
	/**
	 * This one field backs both getDownloadUrl and setDownloadUrl, and GiftResourceCache downloads
	 * from it.
	 */
	private String preciousUrl;
	private String status;
	private int type;
	/**
	 * 0 means free unless the id is "864". 1 makes the cache require four frame images.
	 */
	private int precious;
	private boolean hot;
	private boolean newGift;
	private boolean sendable;
	private boolean available;
	private boolean cached;
	private boolean checked;
	private String thumbPath;
	private String zipPath;

	public boolean isAvailable() {
		return available;
	}

	public void setAvailable(boolean available) {
		this.available = available;
	}

	public GiftItem() {
	}

	/**
	 * For id "864" the preciousUrl argument is ignored, and precious is forced to 1 whatever was
	 * passed.
	 */
	public GiftItem(String giftId, String giftName, String imageUrl, int precious, String coin, int type,
			String preciousUrl) {
		this.giftId = giftId;
		this.giftName = giftName;
		this.imageUrl = imageUrl;
		this.precious = precious;
		this.coin = coin;
		this.type = type;
		if ("864".equals(giftId)) {
			this.precious = 1;
			this.preciousUrl = "http://img.example/live/gift/864_50.zip";
		} else {
			this.preciousUrl = preciousUrl;
		}
	}

	/**
	 * Requires id, name, coin and precious, plus preciousUrl for every id except "864". A missing
	 * key throws JSONException to the caller. The image URL is built from the id followed by
	 * _50.png. status and type are fixed at "1" and 1.
	 */
	public GiftItem(JSONObject jobj) throws JSONException {
		giftId = jobj.getString("id");
		giftName = jobj.getString("name");
		imageUrl = "http://img.example/live/gift/" + giftId + "_50.png";
		status = "1";
		type = 1;
		coin = jobj.getString("coin");

		precious = jobj.getInt("precious");
		if ("864".equals(giftId)) {
			precious = 1;
			preciousUrl = "http://img.example/live/gift/864_50.zip";
		} else {
			preciousUrl = jobj.getString("preciousUrl");
		}
	}

	public String getZipPath() {
		return zipPath;
	}

	public void setZipPath(String zipPath) {
		this.zipPath = zipPath;
	}

	public String getThumbPath() {
		return thumbPath;
	}

	public void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}

	public void setCoin(String coins) {
		this.coin = coins;

	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isCached() {
		return cached;
	}

	public void setCached(boolean cached) {
		this.cached = cached;
	}

	public String getPreciousUrl() {
		return preciousUrl;
	}

	public void setPreciousUrl(String preciousUrl) {
		this.preciousUrl = preciousUrl;
	}

	public static boolean is714Gift(String giftId) {
		return "714".equals(giftId);
	}

	public static boolean is715Gift(String giftId) {
		return "715".equals(giftId);
	}

	public boolean isHot() {
		return hot;
	}

	public void setHot(boolean hot) {
		this.hot = hot;
	}

	public void setPrecious(int precious) {
		this.precious = precious;
	}

	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}

	public boolean isNewGift() {
		return newGift;
	}

	public void setNewGift(boolean newGift) {
		this.newGift = newGift;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public boolean isSendable() {
		return sendable;
	}

	public void setSendable(boolean sendable) {
		this.sendable = sendable;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.preciousUrl = downloadUrl;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getPrecious() {
		return precious;
	}

	/**
	 * Id "864" never counts as free, even if setPrecious later sets it to 0.
	 */
	public boolean isFreeGift() {
		return precious == 0 && !"864".equals(giftId);
	}

	public String getGiftId() {
		return giftId;
	}

	public String getGiftName() {
		return giftName;
	}

	public String getCoin() {
		return coin;
	}

	/**
	 * A digits-only string parses, so "120" gives 120. An empty string or one like "-5" gives 0,
	 * since '-' is not a digit. A digit string beyond the int range makes parseInt throw
	 * NumberFormatException.
	 */
	public int getCoinValue() {
		if (!TextUtils.isEmpty(coin) && TextUtils.isDigitsOnly(coin)) {
			return Integer.parseInt(coin);
		} else {
			return 0;
		}
	}

	public String getStatus() {
		return status;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getDownloadUrl() {
		return preciousUrl;
	}

	/**
	 * True only for the ids "714" and "715".
	 */
	public boolean isSpecialGift() {
		return is714Gift(giftId) || is715Gift(giftId);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof GiftItem)) {
			return false;
		}
		GiftItem item = (GiftItem) obj;
		if (!this.giftId.equals(item.giftId)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		assert false : "hashCode not designed";
		return 42;
	}

}
