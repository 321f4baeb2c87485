/*
 * Describes a pair of users, a main user and an optional partner, using short JSON keys under u1
 * and u2. fromJson requires u1 and reads u2 only when it exists, filling the main fields and the
 * partner-prefixed fields from the same key set. toJson goes the other way for a single user
 * model, writing only a u1 object with a subset of the keys, and buildExt returns its result. All
 * fields are mutable and unchecked.
 */
package cn.zenrevik.show.base.model;

import cn.zenrevik.jx.base.utils.StringUtils;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPair {
    private String nickname;
    private int identityType;
    private String badge;
    private String roomId;

    private String role;
    private String gender;
    private String area;
    private String fansFlag;
    private String picture;
    private int status;
    private String other;

    private String partnerNickname;
    private int partnerIdentityType;
    private String partnerBadge;
    private String partnerRoomId;

    private String partnerRole;
    private String partnerGender;
    private String partnerArea;
    private String partnerFansFlag;
    private String partnerPicture;
    private int partnerStatus;
    private String partnerOther;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getIdentityType() {
        return identityType;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getPartnerNickname() {
        return partnerNickname;
    }

    public void setPartnerNickname(String partnerNickname) {
        this.partnerNickname = partnerNickname;
    }

    public int getPartnerIdentityType() {
        return partnerIdentityType;
    }

    public void setPartnerIdentityType(int partnerIdentityType) {
        this.partnerIdentityType = partnerIdentityType;
    }

    public String getPartnerBadge() {
        return partnerBadge;
    }

    public void setPartnerBadge(String partnerBadge) {
        this.partnerBadge = partnerBadge;
    }

    public String getPartnerRoomId() {
        return partnerRoomId;
    }

    public void setPartnerRoomId(String partnerRoomId) {
        this.partnerRoomId = partnerRoomId;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getFansFlag() {
        return fansFlag;
    }

    public void setFansFlag(String fansFlag) {
        this.fansFlag = fansFlag;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getPartnerRole() {
        return partnerRole;
    }

    public void setPartnerRole(String partnerRole) {
        this.partnerRole = partnerRole;
    }

    public String getPartnerGender() {
        return partnerGender;
    }

    public void setPartnerGender(String partnerGender) {
        this.partnerGender = partnerGender;
    }

    public String getPartnerArea() {
        return partnerArea;
    }

    public void setPartnerArea(String partnerArea) {
        this.partnerArea = partnerArea;
    }

    public String getPartnerFansFlag() {
        return partnerFansFlag;
    }

    public void setPartnerFansFlag(String partnerFansFlag) {
        this.partnerFansFlag = partnerFansFlag;
    }

    public String getPartnerPicture() {
        return partnerPicture;
    }

    public void setPartnerPicture(String partnerPicture) {
        this.partnerPicture = partnerPicture;
    }

    public int getPartnerStatus() {
        return partnerStatus;
    }

    public void setPartnerStatus(int partnerStatus) {
        this.partnerStatus = partnerStatus;
    }

    public String getPartnerOther() {
        return partnerOther;
    }

    public void setPartnerOther(String partnerOther) {
        this.partnerOther = partnerOther;
    }

    /**
     * Uses URLDecoder's single-argument form, which decodes with the platform default charset and
     * turns + into a space; a malformed escape such as "a%2" throws IllegalArgumentException, and
     * the raw text is returned unchanged.
     */
    private static String decodeNickname(String raw) {
        try {
            return URLDecoder.decode(raw);
        } catch (IllegalArgumentException e) {
            return raw;
        }
    }

    /**
     * Returns null when json is null or holds no u1 object, so callers cannot tell these two cases
     * apart. Missing keys fall back to empty strings or 0.
     */
    public static UserPair fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        JSONObject juser = json.optJSONObject("u1");
        if (juser == null) {
            return null;
        }
        UserPair ui = new UserPair();
        ui.setNickname(decodeNickname(juser.optString("nn", "")));
        ui.setIdentityType(juser.optInt("idt", 0));
        ui.setBadge(juser.optString("bd", ""));
        ui.setRoomId(juser.optString("rid", ""));
        ui.setRole(juser.optString("r", ""));
        ui.setGender(juser.optString("g", ""));
        ui.setArea(juser.optString("a", ""));
        ui.setFansFlag(juser.optString("ff", ""));
        ui.setPicture(juser.optString("p", ""));
        ui.setStatus(juser.optInt("st", 0));
        ui.setOther(juser.optString("o", ""));

        // Partner fields are filled only when u2 exists; otherwise they stay null and 0.
        juser = json.optJSONObject("u2");
        if (juser != null) {
            // This decode does not go through decodeNickname, so a malformed escape here
            // propagates IllegalArgumentException out of fromJson instead of falling back to the
            // raw text.
            ui.setPartnerNickname(URLDecoder.decode(juser.optString("nn", "")));
            ui.setPartnerIdentityType(juser.optInt("idt", 0));
            ui.setPartnerBadge(juser.optString("bd", ""));
            ui.setPartnerRoomId(juser.optString("rid", ""));
            ui.setPartnerRole(juser.optString("r", ""));
            ui.setPartnerGender(juser.optString("g", ""));
            ui.setPartnerArea(juser.optString("a", ""));
            ui.setPartnerFansFlag(juser.optString("ff", ""));
            ui.setPartnerPicture(juser.optString("p", ""));
            ui.setPartnerStatus(juser.optInt("st", 0));
            ui.setPartnerOther(juser.optString("o", ""));
        }

        return ui;
    }

    /**
     * Returns null for a null user; otherwise returns an object whose u1 entry holds part of the
     * user's fields. putOpt skips null values, so a null nickname, rich level or online status
     * leaves that key out.
     */
    public static JSONObject toJson(UserInfo2 userInfo, String type) {
        if (userInfo == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        JSONObject juser = new JSONObject();
        try {
            juser.putOpt("nn", userInfo.getNickname());
            String identity = userInfo.getIdentity();
            // idt is written only when the identity text is numeric, so fromJson reads 0 for it
            // otherwise.
            if (StringUtils.isNumeric(identity)) {
                juser.putOpt("idt", Integer.parseInt(identity));
            }
            // The rich level goes under r, the key fromJson reads into role.
            juser.putOpt("r", userInfo.getRichLevel());
            // The type picks the area flag: "11" writes a = "2", "12" writes a = "1", and any
            // other type, null included, writes no a key.
            if ("11".equals(type)) {
                juser.putOpt("a", "2");
            } else if ("12".equals(type)) {
                juser.putOpt("a", "1");
            }
            juser.putOpt("o", userInfo.getOnlineStatus());
            json.putOpt("u1", juser);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Gives the same output as toJson for the same arguments.
     */
    public static JSONObject buildExt(UserInfo2 userInfo, String type) {
        return toJson(userInfo, type);
    }
}
