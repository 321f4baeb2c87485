/*
 * Holds one singer's profile and live-room data as strings and flags. The object is filled either
 * through setters or from a JSON object by parseJson, which returns the same instance so a caller
 * can write new SingerInfo().parseJson(obj). parseJson copies most fields from server keys and
 * passes the nickname and song name through StringUtils.decodeUrl. It derives liveState from
 * liveMethod rather than reading it. Title, subtitle, extra, recording, verified, enabled and
 * blocked are never touched by parsing, so they keep their defaults or earlier setter values.
 */
package cn.zenrevik.show.base.room;

import cn.zenrevik.jx.base.utils.StringUtils;

import org.json.JSONObject;

public class SingerInfo {

    private String uid;
    private String rid;
    private String type;
    private String logo;
    private String nickname;
    private boolean recording;
    private String showRemind;
    private String songName;
    private String onlineCount;
    private String startTime;
    private String liveMethod;
    private String singerLevel;
    // 直播状态，1为未直播，2为直播
    private String liveState;
    /**
     * These fields start as empty strings rather than null, and enabled starts true, so a freshly
     * built or only-parsed object still returns non-null title, subtitle and extra.
     */
    private String title = "";
    private String subtitle = "";
    private String extra = "";
    private boolean verified;
    private String richLevel = "";
    private boolean enabled = true;
    private boolean blocked;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getRichLevel() {
        return richLevel;
    }

    public void setRichLevel(String richLevel) {
        this.richLevel = richLevel;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * @return the blocked
     */
    public boolean isBlocked() {
        return blocked;
    }

    /**
     * @param blocked the blocked to set
     */
    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setOnlineCount(String onlineCount) {
        this.onlineCount = onlineCount;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setLiveMethod(String liveMethod) {
        this.liveMethod = liveMethod;
    }

    public void setSingerLevel(String singerLevel) {
        this.singerLevel = singerLevel;
    }

    public void setLiveState(String liveState) {
        this.liveState = liveState;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isVerified() {
        return verified;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getLiveState() {
        return liveState;
    }

    public String getUid() {
        return uid;
    }

    public String getRid() {
        return rid;
    }

    public String getType() {
        return type;
    }

    public String getLogo() {
        return logo;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSongName() {
        return songName;
    }

    public String getOnlineCount() {
        return onlineCount;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getLiveMethod() {
        return liveMethod;
    }

    public String getSingerLevel() {
        return singerLevel;
    }

    public void setShowRemind(String showRemind) {
        this.showRemind = showRemind;
    }

    public String getShowRemind() {
        return showRemind;
    }

    /**
     * Each key is read with optString and an empty-string default, so a missing key yields ""
     * instead of an exception; server keys differ from field names (songname, onlinecnt, starttm,
     * singerlvl, richlvl). If anything throws, such as a null info, the catch stops parsing at
     * that point: fields already assigned keep their new values, later ones keep their old ones,
     * and this is still returned.
     */
    public SingerInfo parseJson(JSONObject info) {
        try {
            uid = info.optString("uid", "");
            rid = info.optString("rid", "");
            logo = info.optString("logo", "");
            nickname = StringUtils.decodeUrl(info.optString("nickname", ""));
            showRemind = info.optString("showRemind", "");
            songName = StringUtils.decodeUrl(info.optString("songname", ""));
            onlineCount = info.optString("onlinecnt", "");
            startTime = info.optString("starttm", "");
            type = info.optString("type", "");
            liveMethod = info.optString("livemethod", "");
            // liveState is derived, not read: liveMethod "1" through "4" gives "2" (live, per the
            // field comment), and any other value gives "1". For example livemethod "3" gives "2",
            // while a missing key gives "" and so "1".
            if (liveMethod.equals("3") || liveMethod.equals("4")) {
                liveState = "2";
            } else if (liveMethod.equals("2") || liveMethod.equals("1")) {
                liveState = "2";
            } else {
                liveState = "1";
            }
            singerLevel = info.optString("singerlvl", "");
            richLevel = info.optString("richlvl", "");
        } catch (Exception e) {

        }
        return this;
    }

}
