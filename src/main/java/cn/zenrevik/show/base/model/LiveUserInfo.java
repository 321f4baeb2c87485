/*
 * Models one user as seen in a live room: a flat set of profile, level, gift and wishing fields,
 * filled by fromJson from a server reply or by fromShowUser from another user model. Screens read
 * it through plain getters and through many alias getters that share the same fields. getScore
 * turns role, identity bits and levels into a float weight and caches it, and the two static
 * comparators sort lists by that weight, descending or ascending. getRoomInfo builds a LiveRoom
 * from the room fields. Nothing is synchronized, and no setter clears the score cache.
 */
package cn.zenrevik.show.base.model;

import android.text.TextUtils;

import cn.zenrevik.jx.base.utils.StringUtils;

import java.util.Comparator;

import org.json.JSONObject;

public class LiveUserInfo {

    /**
     * Used by getScore's switch and by the audio checks, where exactly 1 means on.
     */
    public static final int VALUE_ZERO = 0;
    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;

    /**
     * Sorts highest score first: the score difference is scaled by -100 and truncated to int, so
     * 5.2 against 5.1 gives about -10 and the 5.2 user comes first. Differences under 0.01
     * truncate to 0 and count as equal, and a role "11" user at Float.MAX_VALUE gives a difference
     * that the int cast clamps to Integer.MIN_VALUE or MAX_VALUE. The raw Comparator casts, so
     * lists must hold only LiveUserInfo.
     */
    public static Comparator<LiveUserInfo> DESC_SCORE_COMPARATOR = new Comparator() {
        @Override
        public int compare(Object o, Object o1) {
            return compareScores((LiveUserInfo) o, (LiveUserInfo) o1);
        }

        public int compareScores(LiveUserInfo first, LiveUserInfo second) {
            return (int) ((first.getScore() - second.getScore()) * -100);
        }
    };
    /**
     * Same scaling without the sign flip, so the lowest score comes first: 5.1 against 5.2 gives
     * -10. Both comparators call getScore, so sorting fills each element's cache.
     */
    public static Comparator<LiveUserInfo> ASC_SCORE_COMPARATOR = new Comparator() {
        @Override
        public int compare(Object o, Object o1) {
            return compareScores((LiveUserInfo) o, (LiveUserInfo) o1);
        }

        public int compareScores(LiveUserInfo first, LiveUserInfo second) {
            return (int) ((first.getScore() - second.getScore()) * 100);
        }
    };

    /**
     * Set only by fromJson from the birthday object; fromShowUser leaves it unset.
     */
    public DateDistance birthday;
    private int rankIndex;
    String id;
    String signature;
    String nickname;
    String pic;
    String singerLevel;
    String richLevel;
    String starLevel;
    String rid;
    String fid;
    String frole;
    String singerStatus;
    String badge;
    String userBadge;
    String liveSpan;
    String onlineStatus;
    String identity;
    String role;
    String chatId;
    /**
     * -1 marks the score as not yet computed; getScore treats any value of 0 or more as cached, so
     * once set, later changes to role, identity, richLevel or starLevel do not change it.
     */
    float cachedScore = -1;
    String title;
    String consume;
    String medal;
    String hasFav;
    boolean admin;
    String fansGroup;
    String guardLevel;
    String rankScore;
    String nobleLevel;
    String car;
    String remaking;
    int fansLevel;
    int fans;
    int wealthLevel;
    long joinTime;
    String flags;

    int wishingGid;
    int contribution;
    int ranking;
    int wishingCnt;
    int wishingRecvCnt;
    int audioType;
    int audioShow;

    int flowerGiftCount;
    int goldFlowerGiftCount;

    public int getAudioType() {
        return audioType;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    public int getWishingRecvCnt() {
        return wishingRecvCnt;
    }

    public void setWishingRecvCnt(int wishingRecvCnt) {
        this.wishingRecvCnt = wishingRecvCnt;
    }

    public int getWishingCnt() {
        return wishingCnt;
    }

    public void setWishingCnt(int wishingCnt) {
        this.wishingCnt = wishingCnt;
    }

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public int getContribution() {
        return contribution;
    }

    public void setContribution(int contribution) {
        this.contribution = contribution;
    }

    public int getWishingGid() {
        return wishingGid;
    }

    public void setWishingGid(int wishingGid) {
        this.wishingGid = wishingGid;
    }

    public String getFlags() {
        return flags;
    }

    public void setFlags(String flags) {
        this.flags = flags;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getWealthLevel() {
        return wealthLevel;
    }

    public void setWealthLevel(int wealthLevel) {
        this.wealthLevel = wealthLevel;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public String getRemaking() {
        return remaking;
    }

    public void setRemaking(String remaking) {
        this.remaking = remaking;
    }

    public int getFansLevel() {
        return fansLevel;
    }

    public void setFansLevel(int fansLevel) {
        this.fansLevel = fansLevel;
    }

    public String getCar() {
        return car;
    }

    public void setCar(String car) {
        this.car = car;
    }

    public String getNobleLevel() {
        return nobleLevel;
    }

    public void setNobleLevel(String nobleLevel) {
        this.nobleLevel = nobleLevel;
    }

    public String getRankScore() {
        return rankScore;
    }

    public void setRankScore(String rankScore) {
        this.rankScore = rankScore;
    }

    public String getGuardLevel() {
        return guardLevel;
    }

    public void setGuardLevel(String guardLevel) {
        this.guardLevel = guardLevel;
    }

    public String getFansGroup() {
        return fansGroup;
    }

    public void setFansGroup(String fansGroup) {
        this.fansGroup = fansGroup;
    }

    public String getHasFav() {
        return hasFav;
    }

    public void setHasFav(String hasFav) {
        this.hasFav = hasFav;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public String getMedal() {
        return medal;
    }

    public void setMedal(String medal) {
        this.medal = medal;
    }

    public String getConsume() {
        return consume;
    }

    public void setConsume(String consume) {
        this.consume = consume;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSingerLevel() {
        return singerLevel;
    }

    public void setSingerLevel(String singerLevel) {
        this.singerLevel = singerLevel;
    }

    public String getRichLevel() {
        return richLevel;
    }

    public void setRichLevel(String richLevel) {
        this.richLevel = richLevel;
    }

    public String getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(String starLevel) {
        this.starLevel = starLevel;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFrole() {
        return frole;
    }

    public void setFrole(String frole) {
        this.frole = frole;
    }

    public String getSingerStatus() {
        return singerStatus;
    }

    public void setSingerStatus(String singerStatus) {
        this.singerStatus = singerStatus;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getUserBadge() {
        return userBadge;
    }

    public void setUserBadge(String userBadge) {
        this.userBadge = userBadge;
    }

    public String getLiveSpan() {
        return liveSpan;
    }

    public void setLiveSpan(String liveSpan) {
        this.liveSpan = liveSpan;
    }

    public String getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(String onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    // Sort weight from role, identity flags, rich level and star level; computed once and cached.
    public float getScore() {
        if (cachedScore >= 0) {
            return cachedScore;
        } else if (role.equalsIgnoreCase("11")) {
            cachedScore = Float.MAX_VALUE;
            return cachedScore;
        }
        // Empty or null text counts as 0; any other text must be a decimal integer or
        // Integer.parseInt throws NumberFormatException.
        int ide = TextUtils.isEmpty(identity) ? 0 : Integer.parseInt(identity);
        int rih = TextUtils.isEmpty(richLevel) ? 0 : Integer.parseInt(richLevel);
        int sta = TextUtils.isEmpty(starLevel) ? 0 : Integer.parseInt(starLevel);
        // Identity is a bit set checked from 0x10 down to 0x02, so only the highest of these bits
        // counts: identity "24" (0x10 and 0x08) with rich level 3 gives 3 + 2.4 = 5.4.
        if ((ide & 0x10) == 16) {
            cachedScore = rih + 2.4f;
        } else if ((ide & 0x08) == 8) {
            cachedScore = rih + 2.3f;
        } else if ((ide & 0x04) == 4) {
            cachedScore = rih + 2.2f;
        } else if ((ide & 0x02) == 2) {
            // With only bit 0x02, rich levels 0 to 5 map to fixed scores 5.1 to 5.6; level 7 falls
            // to the default and gives 7.1.
            switch (rih) {
                case VALUE_ZERO:
                    cachedScore = 5.1f;
                    break;
                case VALUE_ONE:
                    cachedScore = 5.2f;
                    break;
                case VALUE_TWO:
                    cachedScore = 5.3f;
                    break;
                case 3:
                    cachedScore = 5.4f;
                    break;
                case 4:
                    cachedScore = 5.5f;
                    break;
                case 5:
                    cachedScore = 5.6f;
                    break;
                default:
                    cachedScore = rih + 0.1f;
            }
        } else {
            // No checked bit is set, so the score is the bare rich level: rich level 4 gives 4.
            cachedScore = rih;
        }
        // A positive star level adds itself plus 0.01, so the 5.4 example with star level 2
        // becomes 7.41.
        if (sta > 0)
            cachedScore = cachedScore + sta + 0.01f;
        return cachedScore;
    }

    /**
     * True only for exactly 1; a missing audioshow key in fromJson gives 0 and so false.
     */
    public boolean isAudioShow() {
        return VALUE_ONE == audioShow;
    }

    public boolean isAudioTypeEnabled() {
        return VALUE_ONE == audioType;
    }

    public void setAudioShow(int audioShow) {
        this.audioShow = audioShow;
    }

    /**
     * Returns null for a null object; otherwise fills fields with empty-string defaults, except
     * onlinestatus ("1"), rankscore ("0") and the numeric keys (0). Signature, title, medal, admin
     * and the fan-club and gift-id fields are not read and keep their Java defaults.
     */
    public static LiveUserInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        LiveUserInfo ui = new LiveUserInfo();
        ui.setBadge(json.optString("badge", ""));
        ui.setId(json.optString("id", ""));

        // Both values are URL-decoded in one try block, so a failure on the nickname also leaves
        // the picture unset; the exception is printed and parsing goes on.
        try {
            ui.setNickname(StringUtils.decodeUrl(json.optString("nickname", "")));
            ui.setPic(StringUtils.decodeUrl(json.optString("pic", "")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        ui.setSingerLevel(json.optString("singerlvl", ""));
        ui.setRichLevel(json.optString("richlvl", ""));
        ui.setStarLevel(json.optString("starlvl", ""));
        ui.setRid(json.optString("rid", ""));
        ui.setFid(json.optString("fid", ""));
        ui.setFrole(json.optString("frole", ""));
        ui.setSingerStatus(json.optString("singerstatus", ""));
        ui.setUserBadge(json.optString("userbadge", ""));
        ui.setLiveSpan(json.optString("livespan", ""));
        ui.setOnlineStatus(json.optString("onlinestatus", "1"));
        ui.setIdentity(json.optString("identity", ""));
        ui.setRole(json.optString("role", ""));
        ui.setChatId(json.optString("chatid", ""));
        ui.setConsume(json.optString("consume", ""));
        ui.setHasFav(json.optString("hasfav", ""));
        // These two counts arrive as text and are parsed by their setters: an empty value keeps 0,
        // and non-numeric text throws NumberFormatException out of fromJson.
        ui.setFlowerGiftCount(json.optString("flowergiftcnt", ""));
        ui.setGoldFlowerGiftCount(json.optString("goldflowergiftcnt", ""));
        ui.setRankScore(json.optString("rankscore", "0"));
        ui.setCar(json.optString("car", ""));
        ui.setRemaking(json.optString("remaking", ""));
        ui.setFans(json.optInt("fans", 0));

        DateDistance birthday = DateDistance.parse(json.optJSONObject("birthday"));
        ui.birthday = birthday;


        // With no default given, optInt returns 0 when the key is missing or not numeric.
        ui.setAudioShow(json.optInt("audioshow"));
        ui.setAudioType(json.optInt("audiotype"));

        //许愿池相关的信息
        ui.setWishingGid(json.optInt("wishinggid", 0));
        ui.setWishingRecvCnt(json.optInt("wishingrecvcnt", 0));
        ui.setWishingCnt(json.optInt("wishingcnt", 0));
        return ui;
    }

    private String buildBadgeUrl() {
        return "http://images.example/live/badge_bak/" + fid + ".jpg?"
                + (System.currentTimeMillis() / 86400000L)
                + ".jpg";
    }

    public int getFlowerGiftCount() {
        return flowerGiftCount;
    }

    public int getGoldFlowerGiftCount() {
        return goldFlowerGiftCount;
    }

    /**
     * Empty text leaves the current count untouched rather than resetting it; null reaches
     * Integer.parseInt and throws NumberFormatException.
     */
    public void setFlowerGiftCount(String flowerGiftCount) {
        if ("".equals(flowerGiftCount)) {
            return;
        }
        this.flowerGiftCount = Integer.parseInt(flowerGiftCount);
    }

    public void setGoldFlowerGiftCount(String goldFlowerGiftCount) {
        if ("".equals(goldFlowerGiftCount)) {
            return;
        }
        this.goldFlowerGiftCount = Integer.parseInt(goldFlowerGiftCount);
    }

    public int getRankIndex() {
        return rankIndex;
    }

    public void setRankIndex(int rankIndex) {
        this.rankIndex = rankIndex;
    }

    /**
     * Returns null for null input and otherwise copies fields across, not always by matching name:
     * signature takes getName, role takes getVipLevel, and both medal and id take getDisplayName.
     * getFans must return decimal text for Integer.parseInt. Gift, wishing and birthday fields
     * keep their defaults, and cachedScore stays -1 until getScore runs.
     */
    public static LiveUserInfo fromShowUser(UserInfo2 userinfo) {
        if (userinfo == null) {
            return null;
        }
        LiveUserInfo ui = new LiveUserInfo();
        ui.setFans(Integer.parseInt(userinfo.getFans()));
        ui.setIdentity(userinfo.getIdentity());
        ui.setSignature(userinfo.getName());
        ui.setNickname(userinfo.getNickname());
        ui.setPic(userinfo.getPicUrl());
        ui.setOnlineStatus(userinfo.getOnlineStatus());
        ui.setRichLevel(userinfo.getRichLevel());
        ui.setRid(userinfo.getRid());
        ui.setRole(userinfo.getVipLevel());
        ui.setSingerLevel(userinfo.getSingerLevel());
        ui.setMedal(userinfo.getDisplayName());
        ui.setId(userinfo.getDisplayName());
        ui.setCar(userinfo.getCarId());
        ui.setFrole(String.valueOf(userinfo.getRole()));
        return ui;
    }

    // Names the room screens read the same fields under.
    public String getUserId() { return id; }

    public String getNickName() { return nickname; }

    public String getName() { return nickname; }

    public String getLogo() { return pic; }

    public String getAvatarUrl() { return pic; }

    public String getCarId() { return car; }

    public String getCid() { return chatId; }

    public String getRoomId() { return rid; }

    public String getChannelName() { return rid; }

    public String getStatus() { return singerStatus; }

    public String getFollowState() { return hasFav; }

    public int getWishGiftId() { return wishingGid; }

    public void setWishGiftId(int gid) { wishingGid = gid; }

    public void setWishCount(int count) { wishingCnt = count; }

    public void setWishReceivedCount(int count) { wishingRecvCnt = count; }

    /**
     * The gift-count aliases share two fields: getNormalLightCount, getGift60Count and
     * getCoinGiftCount all read flowerGiftCount, and their setters all go through
     * setFlowerGiftCount, so the same empty-text and parse rules apply. The special, 91 and
     * diamond aliases do the same for goldFlowerGiftCount.
     */
    public int getNormalLightCount() { return flowerGiftCount; }

    public void setNormalLightCount(String count) { setFlowerGiftCount(count); }

    public int getSpecialLightCount() { return goldFlowerGiftCount; }

    public void setSpecialLightCount(String count) { setGoldFlowerGiftCount(count); }

    public int getGift60Count() { return flowerGiftCount; }

    public void setGift60Count(String count) { setFlowerGiftCount(count); }

    public int getGift91Count() { return goldFlowerGiftCount; }

    public void setGift91Count(String count) { setGoldFlowerGiftCount(count); }

    public int getCoinGiftCount() { return flowerGiftCount; }

    public void setCoinGiftCount(String count) { setFlowerGiftCount(count); }

    public int getDiamondCount() { return goldFlowerGiftCount; }

    public void setDiamondCount(String count) { setGoldFlowerGiftCount(count); }

    // Fan club (true love team) membership of the current user in this singer's room.
    boolean fansMember;
    /**
     * Neither gift id is read from JSON here; both are set only through their setters and default
     * to 0.
     */
    int hourGiftId;
    int headlineGiftId;

    public boolean isFansMember() { return fansMember; }

    public void setFansMember(boolean member) { fansMember = member; }

    /**
     * setFansMember, setFanClubMember and setTrueLoveOpened write the same flag, so the last call
     * among them wins.
     */
    public void setFanClubMember(boolean member) { fansMember = member; }

    public void setTrueLoveOpened(boolean opened) { fansMember = opened; }

    public int getHourGiftId() { return hourGiftId; }

    public void setHourGiftId(int gid) { hourGiftId = gid; }

    public int getHeadlineGiftId() { return headlineGiftId; }

    public void setHeadlineGiftId(int gid) { headlineGiftId = gid; }

    /**
     * The room of this user, for jumping into it: room id, owner, name and logo.
     */
    public LiveRoom getRoomInfo() {
        // A new LiveRoom is built on each call from the current values, so later changes to this
        // user do not reach a room already returned.
        LiveRoom room = new LiveRoom();
        room.setRid(rid);
        room.setOwnerId(id);
        room.setNickname(nickname);
        room.setLogo(pic);
        return room;
    }

    /**
     * getFavState and getFollowState both read hasFav; getUid and getUserId both read id.
     */
    public String getFavState() { return hasFav; }

    public String getUid() { return id; }
}
