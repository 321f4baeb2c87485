/*
 * Holds one focus-picture entry in public fields, built from JSON by the static parse. The nested
 * interfaces only group code constants for the type, content, link, review and sort values. The
 * labels in their comments are the only meaning the code gives them.
 */
package cn.zenrevik.show.base.focus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

public class FocusPic {
	
	public String address;
	
	public String picUrl;
	
	public int share;
	
	/**
	 * Filled from the JSON key spelled "centent", after URL decoding.
	 */
	public String content;
	
	public int type;
	
	/**
	 * parse never sets this, so it stays null unless setExtraInfo is called.
	 */
	public String extraInfo;
	
	public String getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}
	
	/**
	 * startTime and endTime are raw longs from "startTm" and "endTm", stored without unit
	 * conversion. A missing key gives 0.
	 */
	public long startTime;
	
	public long endTime;
	public int linkType;
	public int richLevel;
	
	public interface PicType{
		int TYPE_NONE = 0;
		int TYPE_IMAGE = 1;
		int TYPE_VIDEO = 2;
		int TYPE_LINK = 3;
		int TYPE_TEXT = 4;
		int TYPE_SPECIAL_18 = 18;
		int TYPE_SPECIAL_22 = 22;
	}
	
	//富媒体ContentType字段取值
	public interface ContentType{
		String CONTENT_10 = "10"; //PC页面链接
		String CONTENT_11 = "11"; //Wap页面链接
		String CONTENT_12 = "12"; //Wap页面，只显示，无法分享
	}
	//富媒体链接类型字段，取值
	public interface LinkType{
		int LINK_101 = 101; //<a>链接
		int LINK_102 = 102; //<Video>链接
		int LINK_103 = 103; //<Link>链接
		int LINK_104 = 104; //<table>链接
	}
	//富媒体审核状态取值
	public interface ReviewStatus{
		String STATUS_00 = "00"; //审核中
		String STATUS_01 = "01"; //审核通过
		String STATUS_02 = "02"; //审核不通过
		String STATUS_03 = "03"; //频道下线
		String STATUS_04 = "04"; //下线
	}
	//富媒体排序标签
	public interface SortType{
		int SORT_1 = 1;
		int SORT_2 = 2;
		int SORT_3 = 3;
		int SORT_4 = 4;
		int SORT_5 = 5;
		int SORT_6 = 6;
		int SORT_7 = 7;
	}
	/**
	 * Returns null only for null input. Missing string keys give "", which decodes to "", and
	 * missing numbers give 0. URLDecoder turns "%20" and "+" into spaces, and it throws
	 * IllegalArgumentException for a malformed "%" sequence; that exception leaves this method.
	 * UnsupportedEncodingException cannot occur, because UTF-8 is a charset every Java platform
	 * supports.
	 */
	public static FocusPic parse(JSONObject js) {
		FocusPic pic = null;
		if (js == null) {
			return null;
		}
		try {
			pic = new FocusPic();
			pic.address = URLDecoder.decode(js.optString("addr"), "utf-8");
			pic.picUrl = URLDecoder.decode(js.optString("pic"), "utf-8");
			pic.content = URLDecoder.decode(js.optString("centent"), "utf-8");
			pic.type = js.optInt("type");
			pic.share = js.optInt("share");
			pic.startTime = js.optLong("startTm");
			pic.endTime = js.optLong("endTm");
			pic.linkType = js.optInt("linkType");
			pic.richLevel = js.optInt("richLvl");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return pic;
	}
}
