/*
 * Holds one live room and its owner, built from several server JSON shapes or from a
 * pipe-separated text form. Each static parser reads a different key set into the same fields, so
 * what a field holds depends on which parser filled it, and fields a parser skips keep their
 * defaults. updateFromJson instead overwrites an existing room in place. toParamString writes the
 * name:value| text that the String constructor reads back over the same eight keys.
 */
package cn.zenrevik.show.base.model;

import android.text.TextUtils;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.utils.LiveUrls;

import java.io.Serializable;
import java.net.URLDecoder;

import org.json.JSONObject;

public class LiveRoom implements Serializable {

    /**
     * Fixed id for Java serialization; changing it makes previously serialized rooms unreadable.
     */
    private static final long serialVersionUID = -7806994688372213041L;

    public interface Mode {
        int MODE_0 = 0;
        int MODE_1 = 1;
        int MODE_2 = 2;
    }

    /**
     * Live status codes are strings because liveStatus is a String; isLive treats STATUS_2 as
     * live.
     */
    public interface Status {
        String STATUS_1 = "1";
        String STATUS_2 = "2";
        String STATUS_3 = "3";
    }

    public interface Kind {
        int KIND_1 = 1;
        int KIND_2 = 2;
        int KIND_3 = 3;
        int KIND_4 = 4;
        int KIND_5 = 5;
        int KIND_6 = 6;
    }

    public interface ResultCode {
        int CODE_NEG999 = -999;
        int CODE_NEG998 = -998;
        int CODE_NEG997 = -997;
        int CODE_NEG996 = -996;
        int CODE_NEG1001 = -1001;
        int CODE_NEG1002 = -1002;
        int CODE_NEG1003 = -1003;
        int CODE_NEG1011 = -1011;
        int CODE_NEG1012 = -1012;
        int CODE_NEG1013 = -1013;
        int CODE_NEG1014 = -1014;
        int CODE_0 = 0;
        int CODE_94 = 94;
        int CODE_95 = 95;
        int CODE_96 = 96;

        int CODE_502 = 502;
        int CODE_503 = 503;
        int CODE_504 = 504;
        int CODE_506 = 506;
        int CODE_509 = 509;
        int CODE_9101 = 9101;
        int CODE_9102 = 9102;
        int CODE_9103 = 9103;
        int CODE_9104 = 9104;
        int CODE_9105 = 9105;
        int CODE_9106 = 9106;
        int CODE_9111 = 9111;
        int CODE_9112 = 9112;
        int CODE_9113 = 9113;
        int CODE_9114 = 9114;
        int CODE_9115 = 9115;
        int CODE_81 = 81;
        int CODE_82 = 82;
        int CODE_83 = 83;
        int CODE_84 = 84;
        int CODE_85 = 85;
        int CODE_100 = 100;
        int CODE_101 = 101;
        int CODE_102 = 102;
        int CODE_103 = 103;
        int CODE_1 = 1;
        int CODE_90 = 90;
        int CODE_91 = 91;
        int CODE_92 = 92;
        int CODE_93 = 93;
    }

    public interface Flag {
        int FLAG_1 = 1;
        int FLAG_NEG100 = -100;
    }

    private String roomName;
    private String singerLevel;
    private String liveUrl;
    private String coverUrl;
    /**
     * startTm and lastTm are kept as raw strings; nothing here parses them as times.
     */
    private String startTm;
    private String liveStatus;
    private String lastTm;
    /**
     * id is a boxed Long so it can stay null: the text constructor and parseBanner can leave it
     * null, while parseLiveRoom, parseRoomUser, parseOnlineUser and updateFromJson always set it,
     * to 0 when the key is absent.
     */
    private Long id;
    private String logo;
    /**
     * rid is a text id separate from the numeric id and roomId; parseBanner and parseRoomUser fill
     * both rid and id from the same JSON value.
     */
    private String rid;
    private String roomTitle;
    private String ownerId;
    private String singerLevelText;
    private String pic;
    private String artPic;
    private boolean enabled;
    /**
     * onlineNum is an int set only through setOnlineNum, while the parsers store audience size as
     * the onlineCnt string.
     */
    private int onlineNum;
    private Long roomId;
    private String topic;
    private String thumb;
    private String tagLine;
    private String subtitle;
    private String songResId;
    private String songName;
    private String liveMethod;
    private String markPic = null;
    private String onlineCnt;
    private String nickname;
    private String tag;
    private String showType;
    private String pid;
    private String extra;
    /**
     * vipStatus is exposed only through isVip, which is true just for the value 1.
     */
    private int vipStatus;
    private String audioTopic;
    private int rmdRank;
    int count;
    public int pageNum;
    public int pageSize;

    private String pkId;
    private int dateType;
    private int extFlag;
    /**
     * -1 marks the display type as not set; no parser here assigns it.
     */
    private int displayType = -1;

    /**
     * audioTag starts as an empty string rather than null, so reading it before any parser runs
     * gives "".
     */
    private String audioTag = "";
    /**
     * Both start at -1 and no method here changes them, so they hold -1 until a caller assigns
     * them.
     */
    public int position = -1;
    public int sectionPosition = -1;
    private String curSong;
    private String shareUrl;

    public LiveRoom() {
    }

    /**
     * Parses the text written by toParamString: the message is split on '|' into segments, and
     * each segment is split on ':' into a key and a value.
     */
    public LiveRoom(String compatAudienceMessage) {

        // A null message returns early, leaving every field at its default.
        if (compatAudienceMessage == null) {
            return;
        }

//        name:****|lastTm:****|livemethod:****|
//        livestatus:****|logo:****|ownerid:****|rankStatus:****|id:****|
        String[] segs = compatAudienceMessage.split("\\|");
        for (String seg : segs) {
            // Only segments with exactly one colon are kept, so a value that itself holds a colon,
            // such as a URL with a scheme, splits into three parts and is skipped; unknown keys
            // are ignored too.
            String[] keyValue = seg.split(":");
            if (keyValue.length == 2) {
                if (keyValue[0].equals("name")) {
                    nickname = keyValue[1];
                } else if (keyValue[0].equals("lastTm")) {
                    lastTm = keyValue[1];
                } else if (keyValue[0].equals("livemethod")) {
                    liveMethod = keyValue[1];
                } else if (keyValue[0].equals("livestatus")) {
                    liveStatus = keyValue[1];
                } else if (keyValue[0].equals("logo")) {
                    logo = keyValue[1];
                } else if (keyValue[0].equals("ownerid")) {
                    ownerId = keyValue[1];
                } else if (keyValue[0].equals("rankStatus")) {
                    // rankStatus and id are parsed only when non-empty and accepted by
                    // StringUtils.isNumeric; otherwise rmdRank keeps 0 and id stays null.
                    if (keyValue[1].length() > 0 && StringUtils.isNumeric(keyValue[1])) {
                        rmdRank = Integer.parseInt(keyValue[1]);
                    }
                } else if (keyValue[0].equals("id")) {
                    if (keyValue[1].length() > 0 && StringUtils.isNumeric(keyValue[1])) {
                        id = Long.parseLong(keyValue[1]);
                    }
                }
            }

        }


    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getLiveUrl() {
        return this.liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getSongName() {
        return this.songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getRoomName() {
        return this.roomName;
    }

    public void setRoomName(String name) {
        this.roomName = name;
    }

    public String getSingerLevel() {
        return this.singerLevel;
    }

    public void setSingerLevel(String singerLevel) {
        this.singerLevel = singerLevel;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getStartTm() {
        return this.startTm;
    }

    public void setStartTm(String startTm) {
        this.startTm = startTm;
    }

    public String getLiveStatus() {
        return this.liveStatus;
    }

    /**
     * Live means liveStatus is exactly "2"; null or any other value returns false.
     */
    public boolean isLive() {
        return Status.STATUS_2.equals(this.liveStatus);
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getLastTm() {
        return this.lastTm;
    }

    public void setLastTm(String lastTm) {
        this.lastTm = lastTm;
    }

    public String getRid() {
        return this.rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getRoomTitle() {
        return this.roomTitle;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public String getOwnerId() {
        return this.ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getSingerLevelText() {
        return this.singerLevelText;
    }

    public void setSingerLevelText(String singerLevelText) {
        this.singerLevelText = singerLevelText;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLogo() {
        return this.logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setOnlineCnt(String onlineCnt) {
        this.onlineCnt = onlineCnt;
    }

    public String getOnlineCnt() {
        return this.onlineCnt;
    }

    public String getTagLine() {
        return this.tagLine;
    }

    public void setTagLine(String tagLine) {
        this.tagLine = tagLine;
    }

    public String getThumb() {
        return this.thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTopic() {
        return this.topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public int getOnlineNum() {
        return this.onlineNum;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public Long getRoomId() {
        return this.roomId;
    }

    public void setRoomId(Long roomId) {
        this.roomId = roomId;
    }

    public int getRmdRank() {
        return this.rmdRank;
    }

    public void setRmdRank(int rmdRank) {
        this.rmdRank = rmdRank;
    }

    public String getSongResId() {
        return this.songResId;
    }

    public void setSongResId(String songResId) {
        this.songResId = songResId;
    }

    public void setMarkPic(String markPic) {
        this.markPic = markPic;
    }

    public String getMarkPic() {
        return this.markPic;
    }

    public String getCurSong() {
        return this.curSong;
    }

    public void setCurSong(String curSong) {
        this.curSong = curSong;
    }

    public String getLiveMethod() {
        return this.liveMethod;
    }

    public void setLiveMethod(String lm) {
        this.liveMethod = lm;
    }

    public String getPic() {
        return this.pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getArtPic() {
        return this.artPic;
    }

    public void setArtPic(String artPic) {
        this.artPic = artPic;
    }

    public String getPid() {
        return this.pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public boolean isVip() {
        return 1 == this.vipStatus;
    }

    public int getEffectiveCount() {
        return StringUtils.equalsIgnoreCase(this.getLiveMethod(), "4") && this.isVip()
                ? this.getCount()
                : this.getCount();
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

    public String getAudioTopic() {
        return this.audioTopic;
    }

    public void setAudioTopic(String audioTopic) {
        this.audioTopic = audioTopic;
    }

    /**
     * rank is declared further down the class and is separate from rmdRank, which is the field the
     * parsers fill.
     */
    public int getRank() {
        return this.rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getPkId() {
        return this.pkId;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public int getExtFlag() {
        return this.extFlag;
    }

    public void setExtFlag(int extFlag) {
        this.extFlag = extFlag;
    }

    /**
     * Returns null when dateType is 0, the int default, so a room whose date type was never set
     * gets no logo URL; otherwise LiveUrls.getIndexLogoUrl maps the type.
     */
    public String getFormattedDate() {
        if (0 != this.dateType) {
            return LiveUrls.getIndexLogoUrl(this.dateType);
        }
        return null;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }


    private int rank;

    /**
     * Chooses the cover image: artpic when non-empty, else logo, else pic, which may itself be
     * empty or null. A null room throws NullPointerException.
     */
    public static String pickCoverUrl(LiveRoom room) {

        String url;
        String artPic = room.getArtPic();
        if (TextUtils.isEmpty(artPic)) {
            url = room.getLogo();
            if (TextUtils.isEmpty(url)) {
                url = room.getPic();
            }
        } else {
            // Every ".jpg" in the art picture URL becomes "xxl.jpg", for example "a/b.jpg" becomes
            // "a/bxxl.jpg"; a URL without ".jpg" comes back unchanged.
            url = artPic.replace(".jpg", "xxl.jpg");
        }

        return url;
    }

    /**
     * Writes the eight keys the String constructor reads, each followed by '|', and writes null
     * fields as the text null. For nickname "a" and id 42 the output begins name:a| and ends
     * id:42|; the trailing '|' yields no extra segment because String.split drops trailing empty
     * strings. A null id is written as id:null, which the constructor skips as non-numeric, but a
     * null nickname reads back as the string "null".
     */
    public String toParamString() {
        StringBuilder sb = new StringBuilder();
        sb.append("name:").append(nickname).append("|");
        sb.append("lastTm:").append(lastTm).append("|");
        sb.append("livemethod:").append(liveMethod).append("|");
        sb.append("livestatus:").append(liveStatus).append("|");
        sb.append("logo:").append(logo).append("|");
        sb.append("ownerid:").append(ownerId).append("|");
        sb.append("rankStatus:").append(rmdRank).append("|");
        sb.append("id:").append(id).append("|");
        return sb.toString();
    }

    public String getAudioTag() {
        return audioTag;
    }

    public void setAudioTag(String audioTag) {
        this.audioTag = audioTag;
    }

    public String getShareUrl() {
        return this.shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Overwrites this room from a JSON object in place, unlike the static parsers, which build new
     * rooms. Missing string keys become empty strings and id becomes 0 when absent. Any exception,
     * including the NullPointerException from a null json, is swallowed, and fields already
     * assigned keep their new values.
     */
    public void updateFromJson(JSONObject json) {

        try {
            logo = json.optString("logo", "");

            // nickname and pic are decoded with StringUtils.decodeUrl here, while songName uses
            // decodeUrlTry.
            nickname = StringUtils.decodeUrl(json.optString("nickname", ""));

            // uid wins; ownerid is used only when uid is missing or empty.
            ownerId = json.optString("uid", "");
            if (!StringUtils.isNotEmpty(json.optString("uid", ""))) {
                ownerId = json.optString("ownerid", "");
            }

            // id is replaced even when the key is absent, becoming 0.
            id = json.optLong("id");

            singerLevel = json.optString("singerlvl", "");

            rid = json.optString("rid", "");

            pic = StringUtils.decodeUrl(json.optString("pic", ""));

            artPic = json.optString("artpic", "");

            liveMethod = json.optString("livemethod", "");

            // songName changes only when songname is non-empty, so an update without it keeps the
            // previous song.
            if (StringUtils.isNotEmpty(json.optString("songname", ""))) {
                songName = StringUtils.decodeUrlTry(json.optString("songname"));
            }

            String status = json.optString("livestatus", "");

            // An empty or missing livestatus defaults to STATUS_2, so isLive returns true for such
            // rooms.
            if (TextUtils.isEmpty(status)) {
                status = Status.STATUS_2; //默认直播中
            }

            liveStatus = status;
            startTm = json.optString("starttm", "");


        } catch (Exception e) {

        }


    }


    /**
     * Builds a new room from a room JSON object, URL-decoding the text and image fields with
     * StringUtils.decodeUrlTry; absent keys give empty strings and id 0. Null input returns null.
     */
    public static LiveRoom parseLiveRoom(JSONObject roomInfo) {

        if (roomInfo == null) {
            return null;
        }

        LiveRoom newRoom = new LiveRoom();
        newRoom.setNickname(StringUtils.decodeUrlTry(roomInfo.optString("name")));
        // curSong is read from the nested cursong object's song key and stays null when that
        // object is missing.
        JSONObject songInfo = roomInfo.optJSONObject("cursong");
        if (songInfo != null) {
            newRoom.setCurSong(StringUtils.decodeUrlTry(songInfo.optString("song")));
        }
        newRoom.setId(roomInfo.optLong("id"));
        newRoom.setLogo(StringUtils.decodeUrlTry(roomInfo.optString("logo")));
        newRoom.setArtPic(StringUtils.decodeUrlTry(roomInfo.optString("artpic")));
        newRoom.setPic(StringUtils.decodeUrlTry(roomInfo.optString("pic")));
        newRoom.setLiveMethod(roomInfo.optString("livemethod"));
        newRoom.setLiveStatus(roomInfo.optString("livestatus"));
        newRoom.setOnlineCnt(roomInfo.optString("onlinecnt"));
        newRoom.setOwnerId(roomInfo.optString("ownerid"));

        // rmdrank arrives as a string; an empty or non-numeric value leaves rmdRank at 0 because
        // the parse error is swallowed.
        String rmdrank = roomInfo.optString("rmdrank");
        newRoom.setAudioTopic(StringUtils.decodeUrlTry(roomInfo.optString("audiotopic")));
        try {
            if (!TextUtils.isEmpty(rmdrank)) {
                newRoom.setRmdRank(Integer.parseInt(rmdrank));
            }
        } catch (Exception e) {
        }

        newRoom.setPid(roomInfo.optString("pid"));
        newRoom.setPkId(roomInfo.optString("pk_id"));
        // extflag becomes 0 through optInt when it is absent or not numeric.
        newRoom.setExtFlag(roomInfo.optInt("extflag"));
        newRoom.setAudioTag(roomInfo.optString("audiotag"));

        return newRoom;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    /**
     * jumpUrl is stored both as rid and as a numeric id. If it is empty or not a number, id is
     * left null.
     */
    public static LiveRoom parseBanner(JSONObject json) {
        // Null input returns null; absent keys become empty strings before decoding.
        if (json == null) {
            return null;
        }
        LiveRoom newRoom = new LiveRoom();
        // URLDecoder turns '+' into a space, so a literal plus in these values must arrive
        // percent-encoded. A malformed percent escape makes URLDecoder throw
        // IllegalArgumentException, which this method does not catch.
        newRoom.setNickname(URLDecoder.decode(json.optString("name", "")));
        newRoom.setPic(URLDecoder.decode(json.optString("showUrl", "")));
        newRoom.setRid(URLDecoder.decode(json.optString("jumpUrl", "")));
        try {
            newRoom.setId(Long.parseLong(URLDecoder.decode(json.optString("jumpUrl", ""))));
        } catch (NumberFormatException e) {
        }
        newRoom.setShowType(URLDecoder.decode(json.optString("showType", "")));
        newRoom.setLiveMethod(URLDecoder.decode(json.optString("roomType", "")));
        newRoom.setLiveUrl(URLDecoder.decode(json.optString("markPicUrl", "")));

        // curSong is stored as received, without URL decoding.
        String songName = json.optString("curSong");
        newRoom.setCurSong(songName);
        newRoom.setShareUrl(URLDecoder.decode(json.optString("subTitle", "")));

        return newRoom;
    }

    /**
     * Builds a room from a user entry: rid fills both id, which is 0 through optLong when absent
     * or non-numeric, and rid as text; uid becomes ownerId.
     */
    public static LiveRoom parseRoomUser(JSONObject item_) {
        if (item_ == null) {
            return null;
        }
        LiveRoom roomItem = new LiveRoom();
        roomItem.setOwnerId(item_.optString("uid", ""));
        roomItem.setId(item_.optLong("rid", 0));
        roomItem.setSingerLevel(item_.optString("level", ""));
        roomItem.setNickname(URLDecoder.decode(item_.optString("nickname", "")));
        roomItem.setPic(URLDecoder.decode(item_.optString("pic", "")));
        roomItem.setRid(item_.optString("rid", ""));
        return roomItem;
    }

    /**
     * Builds a room from an online-user entry. Here id takes the uid value, 0 when absent,
     * subtitle carries lastlivetm, and the rid value goes to rid as text. Only nickname is
     * URL-decoded.
     */
    public static LiveRoom parseOnlineUser(JSONObject item) {

        if (item == null) {
            return null;
        }

        LiveRoom roomItem = new LiveRoom();
        roomItem.setId(item.optLong("uid", 0));
        roomItem.setNickname(URLDecoder.decode(item.optString("nickname", "")));
        roomItem.setRid(item.optString("rid", ""));
        roomItem.setSingerLevelText(item.optString("singerlvl", ""));
        roomItem.setLiveStatus(item.optString("livestatus", ""));
        roomItem.setOnlineCnt(item.optString("online", ""));
        roomItem.setPic(item.optString("pic", ""));
        roomItem.setSubtitle(item.optString("lastlivetm", ""));

        return roomItem;
    }

    // Names the screens read the same fields under: the singer is the room's owner, the room
    // mode/type is the live method ("1"/"2" show, "3" pk, "4" audio), the audience is onlineCnt.
    public String getAnchorUid() { return ownerId; }

    public String getSingerId() { return ownerId; }

    /**
     * setUserId, setName and setTitle write ownerId, nickname and roomTitle, so they change what
     * getOwnerId, getNickname and getRoomTitle return.
     */
    public void setUserId(String userId) { this.ownerId = userId; }

    public String getStreamerType() { return liveMethod; }

    public String getRoomMode() { return liveMethod; }

    public String getRoomType() { return liveMethod; }

    public String getPlayState() { return liveStatus; }

    public String getAudienceCount() { return onlineCnt; }

    public String getSingerName() { return nickname; }

    public String getNickName() { return nickname; }

    public void setName(String name) { this.nickname = name; }

    public void setTitle(String title) { this.roomTitle = title; }

    public String getCoverPic() { return coverUrl; }

    public String getHeadPic() { return logo; }

    public String getAvatarUrl() { return pic; }

    public String getLogoUrl() { return logo; }
}
