/*
 * Parses a live-room gift message into a gift item, its sender, a quantity and a premium flag,
 * with the parse rules chosen by the platform given at construction. parseCommand must run before
 * the getters, because until then gift and sender are null and getGiftName, getGiftIcon and
 * getPrice throw. Each platform fills in details the message lacks from the app's modules: a room
 * user lookup supplies the avatar, and a gift lookup supplies name, price and premium state.
 */
package cn.zenrevik.show.ui.chat.c;

import android.util.Log;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.base.model.GiftInfo;
import cn.zenrevik.show.base.model.LiveUserInfo;
import cn.zenrevik.show.base.model.RoomState;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.ui.chat.gift.ChatUser;
import cn.zenrevik.show.ui.chat.gift.GiftItem;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftCommand   {
    public static final String TYPE = "gift";
    private static final String LOG_TAG = "GiftCmd";
    private final Platform platform;
    private GiftItem gift;

    public enum Platform {
        PC,
        MOB,
        AUDIO
    }
    private int coinBalance;
    private int quantity;
    private ChatUser sender;
    private boolean premium;

    public boolean isPremium() {
        return premium;
    }

    /** The landscape room plays premium gifts as GIFs. */
    public boolean isGifGift() {
        return premium;
    }

    public GiftCommand(Platform platform){
        this.platform = platform;
    }

    public GiftItem getGift() {
        return gift;
    }

    public String getGiftName() {
        return gift.getGiftName();
    }

    public String getGiftIcon() {
        return gift.getImageUrl();
    }

    /**
     * Returns the count parsed from "cnt".
     */
    public int getQuantity() {
        return quantity;
    }

    public int getPrice() {
        return gift.getCoinValue();
    }

    /**
     * Any exception from the chosen parser is logged and turns into false, including a
     * NumberFormatException from a non-numeric count. Fields assigned before the throw keep their
     * new values.
     */
    public boolean parseCommand(JSONObject jsonCmd) {
        try {
            if(platform == Platform.AUDIO){
                parseAudioGift(jsonCmd);
            }else if(platform == Platform.MOB){
                parseMobGift(jsonCmd);
            }else if(platform == Platform.PC){
                parsePcGift(jsonCmd);
            }

            return true;
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }

        return false;
    }

    private void parseAudioGift(JSONObject jsonCmd) throws JSONException {
        String giftId = jsonCmd.optString("gid","");
        String uid = jsonCmd.optString("fid", "0");

        // A "cnt" of "3" gives quantity 3 and a missing key gives 1, while "abc" throws and makes
        // parseCommand return false.
        final int count = Integer.parseInt(jsonCmd.optString("cnt", "1"));
        this.quantity = count;

        String uname = "";
        // A decode failure is only printed, which leaves the sender name empty.
        try {
            uname = URLDecoder.decode(jsonCmd.optString("fn", ""),"utf-8");
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }

        LiveUserInfo userInfo = Modules.getRoomModule().findUser(uid);
        String icon = "";
        // A sender who is not among the room users gets an empty avatar URL.
        if(userInfo != null){
            icon = userInfo.getPic();
        }
        int status = jsonCmd.optInt("fonlinestatus", 1);
        String chatId = jsonCmd.optString("fchatid", "");



        this.sender = new ChatUser(uid, "", uname, "", icon, chatId, status);


        // These defaults are used when the gift lookup finds nothing. Premium then keeps its
        // previous value, which is false on a fresh command.
        String giftName = "礼物";
        String coinValue = "1";
        GiftItem giftItem = Modules.getGiftController().findGiftByName(giftId);
        if (giftItem != null) {
            giftName = giftItem.getGiftName();
            coinValue = giftItem.getCoin();
            this.premium = giftItem.isAvailable();
        }

        final String giftImgUrl = LiveUrls.getGiftImage120ByIdUrl(giftId);

        // Type 1 marks an id listed in the gift controller's names, and 0 marks any other id.
        boolean preciousEnabled = Modules.getGiftController().getGiftNames().contains(giftId);
        final int type = preciousEnabled ? 1 : 0;
        final String url = "";
        final GiftItem gift = new GiftItem(giftId, giftName, giftImgUrl,
                type, coinValue, count, url);
        this.gift = gift;

    }

    @Deprecated
    private void parseMobGift(JSONObject jsonCmd) throws JSONException {
        JSONArray userArr = jsonCmd.getJSONArray("user");
        JSONObject userObj = userArr.getJSONObject(0);
        this.sender = new ChatUser(userObj);
        String giftId = jsonCmd.optString("gid", "");
        final int count = jsonCmd.optInt("cnt", 1);
        this.quantity = count;

        String giftName = "礼物";
        String coinValue = "1";
        GiftItem gift = Modules.getGiftPanel().findGift(giftId);
        if (gift != null) {
            giftName = gift.getGiftName();
            coinValue = gift.getCoin();
        }

        final String giftImgUrl = LiveUrls.getGiftImage120ByIdUrl(giftId);

        boolean preciousEnabled = Modules.getGiftPanel().getGiftIds().contains(giftId);
        final int type = preciousEnabled ? 1 : 0;

        // Only this parser reads the precious URL from the message; the other two pass an empty
        // one.
        String url = jsonCmd.optString("preciousUrl", "");
        final GiftItem giftItem = new GiftItem(giftId, giftName, giftImgUrl,
                type, coinValue, count, url);
        this.gift = giftItem;
        // "currentcoin" is parsed last, so a non-numeric value throws after gift and sender are
        // already set, and parseCommand still returns false.
        coinBalance = Integer.parseInt(jsonCmd.optString("currentcoin", "0"));
    }

    private void parsePcGift(JSONObject jsonCmd) throws JSONException {
        String giftId = jsonCmd.optString("gid", "");
        String uid = jsonCmd.optString("fid", "");
        String tuid = jsonCmd.optString("tid", "");
        final int count=Integer.parseInt(jsonCmd.optString("cnt", "1"));
        this.quantity = count;

        String uname = "";
        String ufans = "";

        // The target name becomes the anchor label when "tid" is non-empty and equals the current
        // anchor's id. Otherwise the decoded "tn" is kept.
        try {
            uname = URLDecoder.decode(jsonCmd.optString("fn", ""), "utf-8");
            ufans = URLDecoder.decode(jsonCmd.optString("tn", ""), "utf-8");
            RoomState roomInfo = Modules.getRoomModule().getRoomState();
            if (roomInfo != null) {
                LiveUserInfo anchorInfo = roomInfo.getAnchorInfo();
                if (anchorInfo != null && StringUtils.isNotEmpty(tuid) && tuid.equals(anchorInfo.getId())) {
                    ufans = "主播";
                }
            }
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }

        LiveUserInfo userInfo = Modules.getRoomModule().findUser(uid);
        String icon = "";
        if(userInfo != null){
            icon = userInfo.getPic();
        }
        int status = jsonCmd.optInt("fonlinestatus", 1);
        String chatId = jsonCmd.optString("fchatid", "");
        this.sender = new ChatUser(uid, tuid, uname, ufans, icon, chatId, status);

        // A gift id of "12" is looked up as 12, and a non-numeric id falls back to 0.
        int id = StringUtils.isNumeric(giftId) ? Integer.parseInt(giftId) : 0;

        String giftName = "礼物";
        String coinValue = "1";


        GiftInfo giftInfo = Modules.getRoomModule().getGiftById(id);
        if (giftInfo != null) {
            giftName = giftInfo.getName();
            coinValue = String.valueOf(giftInfo.getPrice());
            this.premium = giftInfo.isActive();
        }

        // Uses the 50-size image URL, where the audio and mobile parsers use the 120-size one.
        final String giftImgUrl = LiveUrls.getGiftImage50ByIdUrl(giftId);
        boolean preciousEnabled = false;

        // For this platform preciousEnabled is fixed at false, so the type is always 0.
        final int type = preciousEnabled ? 1 : 0;
        final String url = "";
        final GiftItem gift = new GiftItem(giftId, giftName, giftImgUrl,
                type, coinValue, count, url);
        this.gift = gift;

    }

    @Override
    public boolean equals(Object obj) {
        // Equality rests only on gift and sender; the platform and the premium flag are not
        // compared.
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof GiftCommand)) {
            return false;
        }

        GiftCommand another = (GiftCommand) obj;
        if(!gift.equals(another.gift)) return false;
        if(!sender.equals(another.sender)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        assert false : "hashCode not designed";
        return 42;
    }

    public ChatUser getSender() {
        return sender;
    }
}
