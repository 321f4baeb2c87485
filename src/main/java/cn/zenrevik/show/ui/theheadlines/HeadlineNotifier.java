/*
 * Turns a headline push payload into a HeadlineOrder and hands it to
 * RoomNotifier.notifyHeadlinesChanged. handleHeadlineData picks the gift object out of a giftlist
 * payload, or else uses the payload itself, and parses it with HeadlineInfo.fromJson. It then
 * walks one long if/else chain, first by gift id, then by toName, extName and notify, to fill tag,
 * title, amount and imageUrl. The two static helpers URL-decode names and wrap them in a coloured
 * font tag that is embedded in the title. An exception thrown anywhere before the notify call in
 * the outer try is swallowed, and nothing is sent for that payload.
 */
package cn.zenrevik.show.ui.theheadlines;

import cn.zenrevik.jx.base.log.LogMgr;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.mod.response.RoomNotifier;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONObject;

public class HeadlineNotifier {
    public static final String JUMP_ROOM = "Jumproom";  // 点击头条跳转到指定房间
    /**
     * Tag for game headlines. Those branches set amount to 0 and put a game key (a gift id string,
     * "pirate" or a notify constant) in imageUrl instead of a room id.
     */
    public static final String JUMP_GAME = "Jumpgame";

    public static final String NOTIFY_LOTTERY_AUGUST = "notifygloballotteryaugust";
    public static final String NOTIFY_LOTTERY_SIGIN = "notifygloballotterysigin";
    public static final String NOTIFY_LOTTERY_NOVEMBER = "notifygloballotterynovember";

    /**
     * Both are compared against info.notify, and only in the final fallback branch after every
     * gift id check has failed.
     */
    public static final String NOTIFY_REDPACKET_PASSWD_START = "notifyglobalredpacketpasswdstart";
    public static final String NOTIFY_REDPACKET_PASSWD_ROB = "notifyglobalredpacketpasswdrob";

    /**
     * Also reused as the imageUrl key when the treasure box branch is reached by notify rather
     * than by gift id 518.
     */
    public static final String NOTIFY_BOX_BET_GET = "notifyglobalboxbetget";
    public static final String NOTIFY_LOTTERY_SHAKE2016 = "notifygloballotteryshake2016";


    /**
     * Compared against info.extName. A match produces an empty headline that is still sent.
     */
    public static final String REDPACK_GAMBLE = "redpackgamble";
    public static final String REDPACK_GAMBLE_SINGLE = "redpackgamblesingle";

    public static final String PIRATE = "pirate";
	public static final String NOTIFY_DIG_PIT_REWARD = "notifyglobaldigpitreward";

    /**
     * A fresh HeadlineOrder is made for every call. Branches that build no text leave its tag,
     * title, amount and image empty, and it is sent with the new info.
     */
    HeadlineOrder message = new HeadlineOrder();

    /**
     * Every branch that completes sends exactly one HeadlineOrder, including the branches that
     * build no text.
     */
    public void handleHeadlineData(JSONObject object) {
        try {
            JSONObject jsonObject = object;

            // Only the first gift of the first giftlist entry is used. An empty array throws a
            // JSONException, which the outer catch swallows, so no headline is sent.
            if (object.has("giftlist")) {//cmd = notifymobileglobalgift
                LogMgr.d("headline", "data from cmd = notifymobileglobalgift");
                JSONArray src = object.getJSONArray("giftlist");
                jsonObject = src.getJSONObject(0).getJSONArray("gift").getJSONObject(0);
            } else {
                LogMgr.d("headline", "data from cmd = getroominfo");
            }

                //解析出头条信息
                HeadlineInfo info = HeadlineInfo.fromJson(jsonObject);
                String notify = info.notify;
                int giftId = info.giftId;
                LogMgr.i("TAMG", "" + giftId);
                String extname = info.extName;
                if (info != null) {
                    // Replacing the field here keeps tag, title, amount and image from the
                    // previous payload out of this one.
                    message = new HeadlineOrder();
                    // Gift 3007 leaves every field empty, but the order still carries info and is
                    // sent below.
                    if (giftId == 3007) {
                        // 不生成头条文字
                    } else if (giftId == 653) {
                        // For JUMP_ROOM headlines the room id goes into amount, so a tap can open
                        // that room.
                        String title = "恭喜主播" + formatSenderName(info.fromName,info.fromOnlineStatus) + "在火拼中收到"
                                + info.count + "星币的礼物，获得胜利～";
                        message.tag = JUMP_ROOM;
                        message.title = title;
                        message.amount = info.roomId;
                        message.imageUrl = null;
                    }  else if (giftId == 635 || giftId == 90) {
                        // Song requests show notifyCoin as the price, not count.
                        String title = formatSenderName(info.fromName,info.fromOnlineStatus) + " 花费" + info.notifyCoin + "星币在" +
                                formatDecodedHtml(info.toName) + " 直播间点了一首歌";
                        message.tag = JUMP_ROOM;
                        message.title = title;
                        message.amount = info.roomId;
                        message.imageUrl = null;
                    } else if (giftId == 3105) {
                        String title = "恭喜" + formatSenderName(info.fromName,info.fromOnlineStatus) + "在狂野飙车互动中，获得" + info.count +"星币";
                        message.tag = JUMP_GAME;
                        message.title = title;
                        message.amount = 0;
                        message.imageUrl = "3105";
                    }else if (giftId >= 6801 && giftId <= 6803){
                        String title = formatSenderName(info.fromName, info.fromOnlineStatus);
                        title += "穿上了" + formatDecodedHtml(info.toName);
                        title += "直播间的";
                        if (giftId == 6801){
                            title += "蓝色马甲";
                        } else if (giftId == 6802){
                            title += "黄色马甲";
                        } else if (giftId == 6803){
                            title += "紫色马甲";
                        }
                        message.tag = JUMP_ROOM;
                        message.title = title;
                        message.amount = info.roomId;
                        message.imageUrl = null;
                    } else if (giftId == 634){
						 String title = formatSenderName(info.fromName, info.fromOnlineStatus) + " 赠送给" + formatDecodedHtml( info.toName) + info.count + "个"+ getGiftName(giftId) + "，速进抢金币 ！";
                         message.tag = JUMP_ROOM;
                        message.title = title;
                        message.imageUrl = null;
                         message.amount = info.roomId;
                    } else if(giftId == 370 || giftId == 371 || giftId == 372 || giftId == 373 || (giftId == 374 && info.count > 2000000)){
                        // The count packs two numbers above a 2000000 base: the last four digits
                        // are the multiplier and the rest is the number of times. For count
                        // 2030005, count is 30005, goldCount is 5 and times is 3. Because these
                        // are doubles, they print as "3.0" and "5.0".
                        double count = info.count - 2000000;
                        double goldCount = count % 10000;
                        double times = Math.floor(count / 10000);
                        String title = "恭喜" + formatSenderName(info.fromName, info.fromOnlineStatus) + "在送" + getGiftName(giftId) + "礼物中获得了";

                        // For times of 0 or 1, only the multiplier is shown. From 2 upward, the
                        // times count is shown before it.
                        if(times > 1){
                            title += times + "次" + goldCount + "倍的奖励~";
                        }else{
                            title += goldCount + "倍的奖励~";
                        }
                        message.tag = JUMP_ROOM;
                        message.title = title;
                        message.amount = info.roomId;
                        message.imageUrl = null;

                    }else if((giftId == 476 || giftId == 477 || giftId == 478 || giftId == 479 || giftId == 480|| giftId == 481)
                            && info.count > 2000000){
                        // Uses the same 2000000-based decoding as above. When times is above 1,
                        // the text then names goldCount items of this gift rather than a
                        // multiplier.
                        double count = info.count - 2000000;
                        double goldCount = count % 10000;
                        double times = Math.floor(count / 10000);
                        String title = "恭喜" + formatSenderName(info.fromName, info.fromOnlineStatus) + "在送给" + formatDecodedHtml(info.toName) +  getGiftName(giftId) + "礼物中获得了";
                        if(times > 1){
                            title += goldCount + "个" + getGiftName(giftId);
                        }else{
                            title += goldCount + "倍的奖励~";
                        }
                        message.tag = JUMP_ROOM;
                        message.title = title;
                        message.amount = info.roomId;
                        message.imageUrl = null;
                    } else if(giftId == 1414){
                        String title = "赞！" + formatSenderName(info.fromName,info.fromOnlineStatus) + "成功把" + formatDecodedHtml(info.toName) + "在首页置顶了";
                        message.tag = JUMP_ROOM;
                        message.title = title;
                        message.amount = info.roomId;
                        message.imageUrl = null;
                    } else if (giftId == 1007 || giftId == 1008 || giftId == 1009 || giftId == 1010 || giftId == 6702 || giftId == 6701 ||(giftId >= 5001 && giftId <= 5012)) {//vip座驾
                        String title = formatSenderName(info.fromName,info.fromOnlineStatus);
                        // Three wordings share one branch: 6701/6702 name the anchor's room, 1007
                        // to 1010 name a VIP grant, and 5001 to 5012 name a car purchase.
                        if (giftId == 6702 || giftId == 6701){
                            title += "在" + formatDecodedHtml(info.toName) + "直播间开通了" + getGiftName(giftId);
                        }else if (giftId == 1007 || giftId == 1008 || giftId == 1009 || giftId == 1010 ){
                            title += "开通了<strong>'" + getGiftName(giftId) + ",可享受vip特殊权限";
                        } else if (giftId >= 5001 && giftId <= 5012){
                            title += "购买了" + getGiftName(giftId) + "座驾，享受炫酷的进场特效";
                        }
                        message.tag = JUMP_ROOM;
                        message.title = title;
                        message.amount = info.roomId;
                        message.imageUrl = null;
                    } else if(giftId == 463){
                        String title = formatSenderName(info.fromName,info.fromOnlineStatus) + "送给" + formatDecodedHtml(info.toName) + getGiftName(giftId) + "，快来领取星币吧~";

                        message.tag = JUMP_ROOM;
                        message.title = title;
                        message.amount = info.roomId;
                        message.imageUrl = null;
                    } else if (giftId == 482 || giftId == 483 || giftId == 484 || giftId == 485 ||
                            giftId == 5024 || giftId == 5025 || (giftId == 5026 && info.roomId == 0)) {
                        // 不生成头条文字
                    } else if (giftId >= 144 && giftId <= 146) {
                        // The count packs a second gift id and a quantity. The last two digits are
                        // the quantity, and the rest is the gift id. For count 4512, consoleNum is
                        // 45 and bagImgNum is 12, giving "12个" plus the name of gift 45.
                        long count = info.count;
                        long consoleNum = count / 100;
                        long bagImgNum = count - consoleNum * 100;
                        // A failure while building this text is caught here. The message keeps its
                        // empty fields and is still sent below.
                        try {
                            String title = formatSenderName(info.fromName, info.fromOnlineStatus) + "送给" + formatDecodedHtml( info.toName) + "1个" + getGiftName(giftId);
                            title += "，开出" + bagImgNum + "个"+ getGiftName(Long.valueOf(consoleNum).intValue());

                            message.tag = JUMP_ROOM;
                            message.title = title;
                            message.amount = info.roomId;
                            message.imageUrl = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }  else if (info.toName.equals("pirate")){
                        String title = "恭喜" + formatSenderName(info.fromName, info.fromOnlineStatus) + "玩打海盗赢得了" + info.count + "个" + getGiftName(giftId);
                        message.tag = JUMP_GAME;
                        message.title = title;
                        message.amount = 0;
                        message.imageUrl = "pirate";
                    }else if (extname.equals(REDPACK_GAMBLE) || extname.equals(REDPACK_GAMBLE_SINGLE)) {
                        // 不生成头条文字
                    } else {
                        // These checks on notify run only after gift id, toName and extName have
                        // all failed to match.
                        if (notify.equals(NOTIFY_REDPACKET_PASSWD_START)){
                            String title = formatSenderName(info.fromName,info.fromOnlineStatus) + "包了一个"+ info.count + "星币的红包，快来抢呀!";
                            message.tag = JUMP_ROOM;
                            message.title = title;
                            message.amount = info.roomId;
                            message.imageUrl = null;
                        } else if (notify.equals(NOTIFY_REDPACKET_PASSWD_ROB)){
                            String title = "恭喜" + formatSenderName(info.fromName,info.fromOnlineStatus) + "抢到一个" + info.count + "星币的红包，快来抢呀!";
                            message.tag = JUMP_ROOM;
                            message.title = title;
                            message.amount = info.roomId;
                            message.imageUrl = null;
                        }else if (notify.equals(NOTIFY_BOX_BET_GET) || giftId == 518){
                            String title = "恭喜" + formatSenderName(info.fromName,info.fromOnlineStatus) + "在寻宝归来中开启宝箱，获得" +  info.count + "星币";
                            message.tag = JUMP_GAME;
                            message.title = title;
                            message.amount = 0;
                            if (giftId == 518) {
                                message.imageUrl = "518";
                            } else {
                                message.imageUrl = NOTIFY_BOX_BET_GET;
                            }
                        }else if (notify.equals(NOTIFY_LOTTERY_SHAKE2016)){
                            String title = "恭喜" + formatSenderName(info.fromName,info.fromOnlineStatus) + "通过摇一摇获得" + info.count + "个" + getGiftName(giftId);
                            message.tag = JUMP_GAME;
                            message.title = title;
                            message.amount = 0;
                            message.imageUrl = NOTIFY_LOTTERY_SHAKE2016;
                        } else if (info.fromId > 0 && info.toId > 0) {
                            String title = formatSenderName(info.fromName,info.fromOnlineStatus) + "送给" + formatDecodedHtml(info.toName) + info.count + "个" + getGiftName(giftId);
                            message.tag = JUMP_ROOM;
                            message.title = title;
                            message.amount = info.roomId;
                            message.imageUrl = null;
                        }
                    }
                    // Info is attached to every order that reaches this line, whether or not a
                    // title was built, before it is broadcast.
                    message.setInfo(info);
                    RoomNotifier.notifyHeadlinesChanged(message);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The gift manager is keyed by the id as a string, for example 653 is looked up as "653".
     */
    private String getGiftName(int giftId) {
        return Modules.getGiftMgr().getGiftName("" + giftId);
    }
    
    /**
     * Decoding runs before the status check, so a decode failure returns an empty string even for
     * a hidden sender.
     */
    private static String formatSenderName(String nickName,long verifyId){
    	try {
    		String decodeFromName = StringUtils.decodeUrl(nickName, "utf-8");
    		// Only a status of exactly 1 shows the decoded nickname. Any other value shows the
    		// fixed 神秘人 label in the same colour.
    		if(verifyId!=1){
    			return "<font color='#fcff24'>神秘人</font>";
    		}else{
    			return "<font color='#fcff24'>"+decodeFromName+"</font>";
    		}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// An empty return simply drops the name from the surrounding title rather than
			// aborting the headline.
			return "";
		}
    }
    /**
     * Decodes URL-encoded UTF-8 text and wraps it in the same yellow font tag. A decode failure
     * yields an empty string.
     */
    private static String formatDecodedHtml(String encodedText){
    	try {
			String decodeStr = StringUtils.decodeUrl(encodedText, "utf-8");
			return "<font color='#fcff24'>"+ decodeStr+"</font>";
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}
    }
}
