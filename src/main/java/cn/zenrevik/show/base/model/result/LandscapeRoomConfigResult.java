/*
 * Reads a room configuration body into public fields: a status string and message, a title with an
 * H5 link and picture, gift and VIP switches, and a trial time. msg, title, h5Pic and h5Url are
 * URL-decoded; the rest are copied as read.
 */
package cn.zenrevik.show.base.model.result;

import cn.zenrevik.show.base.request.BaseResult;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class LandscapeRoomConfigResult extends BaseResult {
	/**
	 * Holds the body's own "status" string, separate from the status field in BaseResult.
	 * STATUS_SUCCESS and CODE_20 are string constants of the same form.
	 */
	public String status2;
	public String msg;
	
    /**
     * These defaults hold until onBody runs, and then each one is overwritten even when its key is
     * absent. A missing text key gives "", and a missing number gives 0.
     */
    public String title = "";
    public String h5Url = "";
    public String h5Pic = "";
    public int isGiftSwitch = 0;
    
    public String specialGiftIds;
    public String vipLimitEndTm;
    public int limitMboxVip;
    public int trySeeTm;
    
    public static final String STATUS_SUCCESS = "1" ;
    public static final String  CODE_20 = "20";

	@Override
	protected void onBody(Object body) throws JSONException {
		JSONObject json = (JSONObject)body;
		this.status2 = json.optString("status");
		this.msg = URLDecoder.decode(json.optString("msg"));
        this.title = URLDecoder.decode(json.optString("title", ""));
        this.h5Pic = URLDecoder.decode(json.optString("h5Pic", ""));
        this.h5Url = URLDecoder.decode(json.optString("h5Url", ""));
        this.isGiftSwitch = json.optInt("isGiftSwitch");
        this.limitMboxVip = json.optInt("limitMboxVip");
        this.trySeeTm = json.optInt("trySeeTm");
        // specialGiftIds and vipLimitEndTm are kept raw, not URL-decoded.
        this.specialGiftIds = json.optString("specialGiftIds");
        this.vipLimitEndTm = json.optString("vipLimitEndTm");
	}
	
    @Override
    public String toString() {
        // Lists only title, h5Pic, h5Url and isGiftSwitch.
        return "LandscapeRoomConfigResult[title=" + title + ";h5Pic=" + h5Pic + ";h5Url=" + h5Url
                + ";isGiftSwitch=" + isGiftSwitch + "]";
    }
}
