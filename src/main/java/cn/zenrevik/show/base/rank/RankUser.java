/*
 * Holds one ranked user and converts two JSON layouts into it: parseRankUser reads the lower-case
 * keys of the ranking list, parseWeeklyUser the camel-case keys of the weekly list. Both read each
 * numeric value as a string and store it only when it is non-empty and passes
 * StringUtils.isNumeric, so absent or non-numeric values leave the field at 0 or null. Numeric
 * fields go through Integer.parseInt or Long.parseLong; liveStatus and score stay strings.
 */
package cn.zenrevik.show.base.rank;

import android.text.TextUtils;

import cn.zenrevik.jx.base.utils.StringUtils;

import org.json.JSONObject;

public class RankUser {
    private long roomId;
    private int uid;
    private int richLevel;
    private String pic;
    private int singerLevel;
    private String nickname;
    /**
     * Filled only by parseWeeklyUser, from "nickName"; parseRankUser fills nickname instead.
     */
    private String displayName;
    private int flag;
    private String tag;
    private int coin;
    private int value;
    /**
     * Stored as the checked digit string, not converted to a number.
     */
    private String liveStatus;
    private String score;

    public String getScore() {
        return score;
    }


    public void setScore(String score) {
        this.score = score;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getRichLevel() {
        return richLevel;
    }

    public void setRichLevel(int richLevel) {
        this.richLevel = richLevel;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getSingerLevel() {
        return singerLevel;
    }

    public void setSingerLevel(int singerLevel) {
        this.singerLevel = singerLevel;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Returns null only for null input; any other object yields a user, possibly with every field
     * at its default.
     */
    public static RankUser parseRankUser(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        RankUser rankUser = new RankUser();
        String uidStr = obj.optString("uid", "");
        // The check keeps non-digit text such as "abc" away from Integer.parseInt, which would
        // throw; if a digit string beyond int range such as "3000000000" passes the check,
        // parseInt throws NumberFormatException.
        if (StringUtils.isNotEmpty(uidStr) && StringUtils.isNumeric(uidStr)) {
            rankUser.setUid(Integer.parseInt(uidStr));
        }
        // Nickname and pic are copied unchecked and default to an empty string, not null.
        rankUser.setNickname(obj.optString("nickname", ""));
        rankUser.setPic(obj.optString("pic", ""));
        String coin = obj.optString("coin", "");
        if (!TextUtils.isEmpty(coin) && StringUtils.isNumeric(coin)) {
            rankUser.setCoin(Integer.parseInt(coin));
        }
        String rid = obj.optString("rid", "");
        if (!TextUtils.isEmpty(rid) && StringUtils.isNumeric(rid)) {
            // roomId is a long, so the value goes through Long.parseLong.
            rankUser.setRoomId(Long.parseLong(rid));
        }
        // Reads "singerlvl" and "richlvl" here, while the weekly parser reads "singerLevel" and
        // "richLevel".
        String singerLevel = obj.optString("singerlvl", "");
        if (!TextUtils.isEmpty(singerLevel) && StringUtils.isNumeric(singerLevel)) {
            rankUser.setSingerLevel(Integer.parseInt(singerLevel));
        }

        String richLevel = obj.optString("richlvl", "");
        if (!TextUtils.isEmpty(richLevel) && StringUtils.isNumeric(richLevel)) {
            rankUser.setRichLevel(Integer.parseInt(richLevel));
        }

        String value = obj.optString("value", "");
        if (!TextUtils.isEmpty(value) && StringUtils.isNumeric(value)) {
            rankUser.setValue(Integer.parseInt(value));
        }

        // Live status and score must also look numeric but are kept as text, so "1" is stored as
        // "1".
        String liveStatus = obj.optString("livestatus", "");
        if (!TextUtils.isEmpty(liveStatus) && StringUtils.isNumeric(liveStatus)) {
            rankUser.setLiveStatus(liveStatus);
        }

        String score = obj.optString("score", "");
        if (!TextUtils.isEmpty(score) && StringUtils.isNumeric(score)) {
            rankUser.setScore(score);
        }
        return rankUser;
    }


    /**
     * Weekly list variant; it never sets nickname, coin or value, and reads the name into
     * displayName instead.
     */
    public static RankUser parseWeeklyUser(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        RankUser rankUser = new RankUser();
        String uidStr = obj.optString("uid", "");
        if (StringUtils.isNotEmpty(uidStr) && StringUtils.isNumeric(uidStr)) {
            rankUser.setUid(Integer.parseInt(uidStr));
        }

        // Guarded by has(), so an absent key leaves displayName and pic null rather than empty.
        if (obj.has("nickName")) {
            rankUser.setDisplayName(obj.optString("nickName", ""));
        }

        if (obj.has("pic")) {
            rankUser.setPic(obj.optString("pic", ""));
        }

        // Each value starts empty, so an absent key falls through the same emptiness check as a
        // non-numeric one.
        String roomId = "";
        if (obj.has("roomId")) {
            roomId = obj.optString("roomId", "");
        }
        if (!TextUtils.isEmpty(roomId) && StringUtils.isNumeric(roomId)) {
            // Passes through Long.parseLong, as the ranking parser does.
            rankUser.setRoomId(Long.parseLong(roomId));
        }
        String singerLevel = "";
        if (obj.has("singerLevel")) {
            singerLevel = obj.optString("singerLevel", "");
        }
        if (!TextUtils.isEmpty(singerLevel) && StringUtils.isNumeric(singerLevel)) {
            rankUser.setSingerLevel(Integer.parseInt(singerLevel));
        }

        String richLevel = "";
        if (obj.has("richLevel")) {
            richLevel = obj.optString("richLevel", "");
        }
        if (!TextUtils.isEmpty(richLevel) && StringUtils.isNumeric(richLevel)) {
            rankUser.setRichLevel(Integer.parseInt(richLevel));
        }

        String liveStatus = "";
        // The weekly layout names this field onlineStatus; it is stored as liveStatus.
        if (obj.has("onlineStatus")) {
            liveStatus = obj.optString("onlineStatus", "");
        }
        if (!TextUtils.isEmpty(liveStatus) && StringUtils.isNumeric(liveStatus)) {
            rankUser.setLiveStatus(liveStatus);
        }

        String score = "";
        if (obj.has("score")) {
            score = obj.optString("score", "");
        }
        if (!TextUtils.isEmpty(score) && StringUtils.isNumeric(score)) {
            rankUser.setScore(score);
        }
        return rankUser;
    }

}
