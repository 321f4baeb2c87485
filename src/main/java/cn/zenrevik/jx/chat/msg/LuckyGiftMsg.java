/*
 * Parses a lucky-gift event. Sender and receiver come from the first object of the fuser and tuser
 * arrays, gid and giftname from the top level, and the won gifts from the gift array nested in the
 * first giftlist entry. Each won gift is stored as a bare GiftSendMsg holding only giftid,
 * giftname and num, and the inherited sender fields are not set. A NumberFormatException is
 * printed and swallowed; other exceptions propagate to the caller.
 */
package cn.zenrevik.jx.chat.msg;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 锦鲤礼物
 *
 */
public class LuckyGiftMsg extends MessageBody {

	public String fUid; // 发送方id
	public String fName; // 发送方昵称
    public String fOnlinestatus; // 发送方在线状态
	public String tUid; // 接收人id
	public String tName; // 接收人昵称
    public String tOnlinestatus; // 接收人在线状态
	public String gid; // 对应礼物id
	public String gName; // 对应礼物名
	public ArrayList<GiftSendMsg> giftLists; // 锦鲤礼物

	public LuckyGiftMsg(JSONObject js) {
		try {
			JSONArray fUserJsArray = js.optJSONArray("fuser");
			if (fUserJsArray != null) {
				// Only index 0 of each user array is read; any further entries are ignored.
				fUid = fUserJsArray.optJSONObject(0).optString("id");
                fOnlinestatus = fUserJsArray.optJSONObject(0).optString("onlinestatus");
				fName = URLDecoder.decode(fUserJsArray.optJSONObject(0).optString("nickname"));
			}

			JSONArray tUserJsArray = js.optJSONArray("tuser");
			if (tUserJsArray != null) {
				tUid = tUserJsArray.optJSONObject(0).optString("id");
                tOnlinestatus = tUserJsArray.optJSONObject(0).optString("onlinestatus");
				tName = URLDecoder.decode(tUserJsArray.optJSONObject(0).optString("nickname"));
			}

			gid = js.optString("gid");
			gName = js.optString("giftname", "幸运灯");
			// giftLists is created before the giftlist checks, so it is empty rather than null
			// when no gifts are present, unlike GiftSendMsg.giftLists.
			giftLists = new ArrayList<>();
			JSONArray giftListArray = js.optJSONArray("giftlist");
			if (giftListArray != null && giftListArray.length() > 0) {
				// Only the first giftlist element is examined.
				JSONArray giftJsArray = giftListArray.optJSONObject(0).optJSONArray("gift");
				if (giftJsArray != null) {
					for (int i = 0; i < giftJsArray.length(); i++) {
						GiftSendMsg msg = new GiftSendMsg();
						JSONObject giftJs = giftJsArray.optJSONObject(i);
						// A missing gid or cnt gives 0 through optInt here, not the string
						// defaults used in GiftSendMsg's JSON constructor.
						msg.giftid = giftJs.optInt("gid");
						msg.giftname = giftJs.optString("giftname", "礼物");
						msg.num = giftJs.optInt("cnt");
						giftLists.add(msg);
					}
				}
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
}
