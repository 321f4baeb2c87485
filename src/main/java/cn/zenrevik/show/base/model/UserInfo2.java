/*
 * Holds one user's profile: login type, names and pictures, levels, counters and status values
 * kept as strings, plus an int of flag bits. updateFromJson copies a JSON object into an existing
 * instance and then calls syncVipFromFlags, so isVip follows bit 6 of singerflag. setFlags on its
 * own leaves isVip unchanged until that call. getDisplayName and getDisplayPic choose the
 * anonymous or account value by loginType, and getUid and getSid read those same values. Several
 * getters normalise on read: getCoin, getPicUrl, getLevel and getPwdStatus.
 */
package cn.zenrevik.show.base.model;

import cn.zenrevik.show.base.model2.AccountInfo;
import android.text.TextUtils;

import cn.zenrevik.jx.base.utils.StringUtils;

import java.net.URLDecoder;

import org.json.JSONObject;

public class UserInfo2 {
    String anonymousName, anonymousPic, displayPic, levelTag, accountName;
    String avatarThumb, clientVersion, lastLoginTime;
    /**
     * coin starts as "0", and getCoin restores "0" whenever the field is null or empty. liveTitle
     * and remark start as "" rather than null.
     */
    String coin = "0", shell, picUrl, rid, uid, liveTitle = "";
    String singerLevel, singerUpLeft, richLevel, richUpLeft;
    String identity, point, fans, fav;
    String pointLevel, flowerCount, goldFlowerCount, startTime, status;
    String vipLevel, onlineStatus, vipAwardStatus, liveStatus, carId, gender;
    String familyId;
    String name, nickname, defaultPic, remark = "";
    long regTime;
    AccountInfo rankInfo;
    private int legacyCode;
    private String badgeTime, logo;
    boolean isVip;
    String remainSeconds;
    /**
     * flags holds the bits read from singerflag; isHidden, isMuted and syncVipFromFlags test bits
     * 3, 5 and 6 of it.
     */
    int role, payAmount, flags, viewMode;
    String payLevel = "0";
    String avatarUrl;
    int fansLevel, badgeCount;
    long baseTime;
    /**
     * Null after the no-argument constructor. In that state getDisplayName and getDisplayPic take
     * the non-anonymous branch, and getLoginTypeCode throws.
     */
    LoginType loginType;

    public UserInfo2() {
    }

    public UserInfo2(LoginType aType) {
        loginType = aType;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public boolean hasLiveTitle() {
        return StringUtils.isNotEmpty(this.liveTitle);
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getFamilyId() { return familyId; }

    public void setFamilyId(String familyId) { this.familyId = familyId; }

    public int getViewMode() {
        return viewMode;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCarId() { return carId; }

    public void setCarId(String carId) { this.carId = carId; }

    public String getGender() { return gender; }

    public void setGender(String gender) { this.gender = gender; }

    public long getRegTime() { return regTime; }

    public void setRegTime(long regTime) { this.regTime = regTime; }

    public String getPayLevel() {
        return payLevel;
    }

    public void setPayLevel(String payLevel) {
        this.payLevel = payLevel;
    }

    public String getDisplayName() {
        // Only ANONY reads anonymousName. Every other type, and a null type, reads accountName,
        // which is the field setDisplayName writes. So a name set while anonymous is returned only
        // after the type changes.
        if (loginType == LoginType.ANONY) {
            return anonymousName;
        } else {
            return accountName;
        }
    }

    public void setDisplayName(String displayName) {
        accountName = displayName;
    }

    public String getDisplayPic() {
        // Mirrors getDisplayName: ANONY returns anonymousPic, and anything else, including a null
        // type, returns displayPic.
        if (loginType == LoginType.ANONY) {
            return anonymousPic;
        } else {
            return displayPic;
        }
    }

    public void setDisplayPic(String displayPic) {
        this.displayPic = displayPic;
    }

    public String getLevelTag() {
        return levelTag;
    }

    public void setLevelTag(String levelTag) {
        this.levelTag = levelTag;
    }

    public String getAnonymousName() {
        return anonymousName;
    }

    public void setAnonymousName(String anonymousName) {
        this.anonymousName = anonymousName;
    }

    public String getAnonymousPic() {
        return anonymousPic;
    }

    public void setAnonymousPic(String anonymousPic) {
        this.anonymousPic = anonymousPic;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getAvatarThumb() {
        return avatarThumb;
    }

    public void setAvatarThumb(String avatarThumb) {
        this.avatarThumb = avatarThumb;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }


    public String getBadgeTime() {
        return badgeTime;
    }

    public void setBadgeTime(String badgeTime) {
        this.badgeTime = badgeTime;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public int getLoginTypeCode() {
        // Maps each type to a fixed code that is not its enum position: THIRD_WX has ordinal 4 but
        // returns 7, and THIRD_QQ has ordinal 2 but returns 5. With loginType null, the first
        // compareTo throws NullPointerException, so set the type before calling.
        if (loginType.compareTo(LoginType.ANONY) == 0)
            return 0;
        if (loginType.compareTo(LoginType.THIRD_QQ) == 0)
            return 5;
        if (loginType.compareTo(LoginType.THIRD_SINA) == 0)
            return 6;
        if (loginType.compareTo(LoginType.THIRD_WX) == 0)
            return 7;
        if (loginType.compareTo(LoginType.THIRD_XIAOMI) == 0)
            return 14;
        if (loginType.compareTo(LoginType.THIRD_DIYI) == 0)
            return 16;
        if (loginType.compareTo(LoginType.THIRD_HUAWEI) == 0)
            return 17;
        if (loginType.compareTo(LoginType.THIRD_WAKA) == 0)
            return 18;
        if (loginType.compareTo(LoginType.ACCOUNT) == 0)
            return 1;
        return -1;
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getDefaultPic() {
        return defaultPic;
    }

    public void setDefaultPic(String defaultPic) {
        this.defaultPic = defaultPic;
    }

    @Deprecated
    public int getLegacyCode() {
        return legacyCode;
    }

    @Deprecated
    public void setLegacyCode(int legacyCode) {
        this.legacyCode = legacyCode;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    @Override
    public String toString() {
        // super is Object, so this prints the class name and hash followed by, for example,
        // ";type=ACCOUNT", or ";type=null" before a type is set.
        return super.toString() + ";type=" + loginType;
    }

    public String getPointLevel() {
        return pointLevel;
    }

    public void setPointLevel(String aPointLevel) {
        pointLevel = aPointLevel;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getFav() {
        return fav;
    }

    public void setFav(String fav) {
        this.fav = fav;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vip) {
        this.vipLevel = vip;
    }

    public String getPicUrl() {
        // A null or empty picUrl falls back to defaultPic, which may itself be null.
        // updateFromJson stores "" when the JSON has no pic, so the fallback applies after such an
        // update.
        if (picUrl == null || picUrl.isEmpty()) {
            return defaultPic;
        } else {
            return picUrl;
        }
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getCoin() {
        // Normalises as it reads: a null or empty coin is replaced by "0" in the field too, so
        // later reads also see "0". updateFromJson writes "" for a missing coin key, which this
        // turns into "0".
        if (TextUtils.isEmpty(coin)) {
            coin = "0";
        }
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getShell() {
        return shell;
    }

    public void setShell(String shell) {
        this.shell = shell;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getSingerLevel() {
        return singerLevel;
    }

    public void setSingerLevel(String singerlvl) {
        this.singerLevel = singerlvl;
    }

    public String getSingerUpLeft() {
        return singerUpLeft;
    }

    public void setSingerUpLeft(String singerupleft) {
        this.singerUpLeft = singerupleft;
    }

    public String getRichLevel() {
        return richLevel;
    }

    public void setRichLevel(String richlvl) {
        this.richLevel = richlvl;
    }

    public String getRichUpLeft() {
        return richUpLeft;
    }

    public void setRichUpLeft(String richupleft) {
        this.richUpLeft = richupleft;
    }

    String extraUrl;

    public String getExtraUrl() {
        return extraUrl;
    }

    public void setExtraUrl(String extraUrl) {
        this.extraUrl = extraUrl;
    }

    /**
     * Overwrites the given object in place and returns that same object; aJoUser is only read.
     * Most absent keys become "" instead of keeping the previous value. The exceptions are name,
     * which keeps the current name, vipAwardStatus, which becomes "1", and badgeTime, which is
     * left alone. Missing numeric keys become 0, except frole, which becomes -1.
     */
    public static UserInfo2 updateFromJson(JSONObject aJoUser, UserInfo2 aUserToBeReturn) {
        JSONObject jo = aJoUser;
        UserInfo2 ui = aUserToBeReturn;
        ui.setName(jo.optString("name", ui.getName()));
        // The nickname is percent-decoded, and "+" also becomes a space, so "a%20b" and "a+b" both
        // give "a b". A malformed escape throws IllegalArgumentException out of this method after
        // name alone has been updated.
        ui.setNickname(URLDecoder.decode(jo.optString("nickname", "")));
        ui.setPicUrl(jo.optString("pic", ""));
        ui.setCoin(jo.optString("coin", ""));
        ui.setShell(jo.optString("shell", ""));
        ui.setSingerLevel(jo.optString("singerlvl", ""));
        ui.setSingerUpLeft(jo.optString("singerupleft", ""));
        ui.setRichLevel(jo.optString("richlvl", ""));
        ui.setRichUpLeft(jo.optString("richupleft", ""));
        ui.setIdentity(jo.optString("identity", ""));
        ui.setPoint(jo.optString("point", ""));
        ui.setFans(jo.optString("fans", ""));
        ui.setFav(jo.optString("fav", ""));
        ui.setStartTime(jo.optString("starttm", ""));
        ui.setStatus(jo.optString("status", ""));
        ui.setPointLevel(jo.optString("pointlvl", ""));
        ui.setFlowerCount(jo.optString("flowercnt", ""));
        ui.setGoldFlowerCount(jo.optString("goldflowercnt", ""));
        ui.setOnlineStatus(jo.optString("onlinestatus", ""));
        ui.setVipAwardStatus(jo.optString("getvipawardstatus", "1"));
        ui.setLiveStatus(jo.optString("livestatus", ""));
        ui.setPayAmount(jo.optInt("upay", 0));
        // optString without a fallback gives "" for an absent key, so rid and logo end up empty,
        // not null.
        ui.setRid(jo.optString("rid"));
        ui.setFlags(jo.optInt("singerflag"));
        ui.setLogo(jo.optString("logo"));
        ui.setCarId(jo.optString("car", ""));
        ui.setGender(jo.optString("gender", ""));
        ui.setRegTime(jo.optLong("regtm", 0));
        // A missing frole gives -1, which is neither ROLE_USER (0) nor ROLE_ADMIN (1).
        ui.setRole(jo.optInt("frole", -1));
        ui.setFamilyId(jo.optString("fid", ""));
        // badgetm is applied only when the key exists, so an earlier badge time survives a JSON
        // object that lacks it.
        if(jo.has("badgetm")) ui.setBadgeTime(jo.optString("badgetm", ""));
        // Must come after setFlags above, since isVip is recomputed only here from the stored
        // bits.
        aUserToBeReturn.syncVipFromFlags();
        return aUserToBeReturn;
    }

    public void setVipAwardStatus(String vipAwardStatus) {
        this.vipAwardStatus = vipAwardStatus;
    }

    public String getVipAwardStatus() {
        return vipAwardStatus;
    }

    public AccountInfo getRankInfo() {
        return rankInfo;
    }

    public void setRankInfo(AccountInfo rankInfo) {
        this.rankInfo = rankInfo;
    }

    public String getFlowerCount() {
        return flowerCount;
    }

    public void setFlowerCount(String flowerCount) {
        this.flowerCount = flowerCount;
    }

    public String getGoldFlowerCount() {
        return goldFlowerCount;
    }

    public void setGoldFlowerCount(String goldFlowerCount) {
        this.goldFlowerCount = goldFlowerCount;
    }

    public void setRemainSeconds(String remainSeconds) {
        this.remainSeconds = remainSeconds;
    }

    public String getRemainSeconds() {
        return remainSeconds;
    }

    public static final int GIFT_FLOWER_ID = 1136;

    public int getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public interface RoleConst {
        int ROLE_USER = 0, ROLE_ADMIN = 1;
    }

    public interface FlagConst {
        int FLAG_OFF = 0, FLAG_ON = 1;
    }

    public static final int LEVEL_LIMIT = 10, LEVEL_MAX = 11;

    public static final int TYPE_NORMAL = 0, TYPE_SPECIAL = 1;

    public interface StatusCode {
        /**
         * STATUS_FIVE_B and STATUS_FIVE_C hold the same string as STATUS_FIVE, so a comparison
         * cannot tell the three apart.
         */
        String STATUS_ZERO = "0", STATUS_ONE = "1", STATUS_TWO = "2", STATUS_THREE = "3", STATUS_FOUR = "4", STATUS_FIVE = "5";

        String STATUS_FIVE_B = STATUS_FIVE, STATUS_FIVE_C = STATUS_FIVE;
    }

    public boolean isHidden() {
        // Bit 3, value 8: for example, flags 72 (64 + 8) is hidden, while flags 64 is not.
        return (flags & (1 << 3)) != 0;
    }

    public boolean isMuted() {
        // Bit 5, value 32: flags 72 is not muted, and flags 96 (64 + 32) is.
        return (flags & (1 << 5)) != 0;
    }

    public void syncVipFromFlags() {
        // Bit 6, value 64, decides isVip: flags 72 sets it true and flags 8 sets it false. Either
        // way this overwrites any value given earlier through setVip.
        if (((flags >> 6) & 0x1) == 1) {
            isVip = true;
        } else {
            isVip = false;
        }
    }

    public void setFlags(int flags) {
        // Only stores the bits. isHidden and isMuted see the new value at once, but isVip keeps
        // its old value until syncVipFromFlags runs.
        this.flags = flags;
    }

    // The login keeps the user's id as the display name (the user manager's getUid reads it there).
    public String getUid() {
        return getDisplayName();
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public enum LoginType {
        /**
         * getLoginTypeCode tests each constant by equality, so reordering these constants does not
         * change the codes it returns.
         */
        ANONY, ACCOUNT, THIRD_QQ, THIRD_SINA, THIRD_WX, THIRD_XIAOMI, THIRD_DIYI, THIRD_HUAWEI, THIRD_WAKA;
    }

    public long getBaseTime() {
        return baseTime;
    }

    public void setBaseTime(long baseTime) {
        this.baseTime = baseTime;
    }

    public long getRemainingSeconds() {
        // Adds remainSeconds and subtracts baseTime, both taken as seconds, to the current time in
        // milliseconds, then divides by 1000. For example, now 1,000,000 ms, remainSeconds "30"
        // and baseTime 10 give 1,000,000 + 30,000 - 10,000 = 1,020,000 ms, so 1020. With
        // remainSeconds unset the result is just the current time in seconds. Non-numeric text
        // throws NumberFormatException.
        long remainingTime = System.currentTimeMillis();
        if (StringUtils.isNotEmpty(remainSeconds)) {
            remainingTime +=  1000 * Long.parseLong(remainSeconds) - 1000 * baseTime;
        }
        return remainingTime / 1000;
    }

    // The user type flags the chat input checks (bit 1: privileged speaker) are the identity bits.
    public String getUserType() {
        return identity;
    }

    // The session id sent with the uid (getDisplayName) is kept as the display pic.
    public String getSid() {
        return getDisplayPic();
    }

    // The third-party login token the login screens set, the sign-in reply kept on the user, the
    // first-recharge tag/state and the flag code the user manager records.
    String accessToken;
    String expiresIn;
    String rawJson;
    String rechargeTag;
    int rechargeState;
    String flagCode;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    public String getRawJson() {
        return rawJson;
    }

    public void setRawJson(String rawJson) {
        this.rawJson = rawJson;
    }

    public String getRechargeTag() {
        return rechargeTag;
    }

    public void setRechargeTag(String rechargeTag) {
        this.rechargeTag = rechargeTag;
    }

    public int getRechargeState() {
        return rechargeState;
    }

    public void setRechargeState(int rechargeState) {
        this.rechargeState = rechargeState;
    }

    public String getFlagCode() {
        return flagCode;
    }

    public void setFlagCode(String flagCode) {
        this.flagCode = flagCode;
    }

    // the singer/vip flag bits as text
    public String getFlags() {
        // Decimal text of the whole bit set: flags 72 gives "72".
        return String.valueOf(flags);
    }

    // the user's (rich) level as a number; 0 when unset or not numeric
    public int getLevel() {
        try {
            // For example, richLevel "12" gives 12, while "12.5" or a null level falls into the
            // catch.
            return Integer.parseInt(getRichLevel());
        } catch (Exception e) {
            return 0;
        }
    }

    // privileged users (vip) have the item list
    public boolean hasPrivilege() {
        // Reflects the last syncVipFromFlags or setVip call, so it can lag behind a setFlags call.
        return isVip();
    }

    // The guardian (pay) password the user set, and its state: the flag code the password-status
    // check records (0 set and in force); 1 (ask the server) while no check has answered.
    String payPassword;

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }

    public int getPwdStatus() {
        try {
            // flagCode "0" gives 0, while null or text such as "x" makes parseInt throw and yields
            // 1.
            return Integer.parseInt(flagCode);
        } catch (Exception e) {
            return 1;
        }
    }

    // The user's title shown with their comments is the live title.
    public String getTitle() {
        return liveTitle;
    }

    // The count of rooms the user manages, kept by the "my info" page.
    int manageCount;

    public int getManageCount() {
        return manageCount;
    }

    public void setManageCount(int manageCount) {
        this.manageCount = manageCount;
    }
}
