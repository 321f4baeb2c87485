/*
 * Parses a gift-sending message: sender and receiver, gift id, name, count, coin value, PK status,
 * an optional list of follow-up gifts and optional UserExtInfo. The no-arg constructor leaves
 * every field at its default, and LuckyGiftMsg uses it to hold single entries of its own gift
 * list.
 */
package cn.zenrevik.jx.chat.msg;

import cn.zenrevik.jx.chat.entity.Gift;
import cn.zenrevik.jx.chat.entity.UserExtInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 送礼消息
 */
public class GiftSendMsg extends MessageBody {
	public int giftid;
	public String giftname;
	public int coin;
	public long receiverid;
	public String receivername;
	public int num;
	public ArrayList<Gift> giftLists;
	public int fidentity;
	public String receiverOnlinestatus; // 接收人在线状态
	public int pkStatus; //PK战状态

	public GiftSendMsg() {

	}

	public GiftSendMsg(JSONObject js) {
		js.optString("gid", "");
		fidentity = js.optInt("fidentity", 0);
		coin = js.optInt("coin", 0);
		senderid = js.optString("fid", "");
		try {
			// This is the only decode here that names UTF-8 explicitly. If it throws, sendername
			// keeps its prior value.
			sendername = URLDecoder.decode(js.optString("fn", ""), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		senderOnlinestatus = js.optString("fonlinestatus", "1");
		// tid is fetched as a string and parsed to a long. The default "0" gives 0; a non-numeric
		// value throws NumberFormatException out of the constructor, since nothing here catches
		// it.
		receiverid = Long.parseLong(js.optString("tid", "0"));
		receivername = URLDecoder.decode(js.optString("tn", ""));
		receiverOnlinestatus = js.optString("tonlinestatus", "1");
		// A missing gid gives 999999 through the string default, and a missing cnt gives 1.
		giftid = Integer.parseInt(js.optString("gid", "999999"));
		num = Integer.parseInt(js.optString("cnt", "1"));
		giftname = js.optString("giftname", "礼物");
		pkStatus = js.optInt("pkstatus", 0);

        // giftLists stays null when rGiftlist is absent or empty, so readers must check for null
        // rather than for an empty list.
        JSONArray array = js.optJSONArray("rGiftlist");
        if (array != null && array.length() > 0) {
            giftLists = new ArrayList<Gift>();
            for (int i = 0; i < array.length(); i++) {
                Gift gift = new Gift();
                JSONObject itemJs = array.optJSONObject(i);
                gift.setGid(itemJs.optInt("rgid")); // 连续礼物的id
                gift.setGiftname(itemJs.optString("rgiftname", "礼物")); // 连续礼物的礼物名
                gift.setCnt(itemJs.optInt("rcnt")); // 连赠数量
                giftLists.add(gift);
            }
        }
		JSONObject extJs = js.optJSONObject("ext");
		if (extJs != null) {
			userExtInfo = UserExtInfo.fromJs(extJs);
		}

	}

}
