/*
 * Models one song entry together with the live room of the singer who performs it. Static
 * factories build it from three server JSON shapes (rank list, search result, contest entry), and
 * toJson writes it back to JSON. Each factory creates a fresh SongItem and LiveRoom, copies the
 * room fields into the LiveRoom, attaches it with setRoom, then fills the song fields. Key names
 * and value types differ between the shapes. playState is neither parsed nor serialized and
 * changes only through its setter.
 */
package cn.zenrevik.show.base.room;

import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.base.model.LiveRoom;

import org.json.JSONException;
import org.json.JSONObject;

public class SongItem {
    /**
     * mediaId starts as an empty string, so getMediaId and getId return "" rather than null on an
     * item never filled.
     */
    private String mediaId = "";
    private int rank;
    private int score;
    private String votes;
    private String musicName;
    private String mediaPath; //播放路径
    private String mediaPathId;
    private String lastdayRank;
    private String coverPic;
    private LiveRoom room;
    private String playCount; //播放次数
    private int round;//是第几轮
    private int playTimes; //play number

    public int getPlayTimes() {
        return playTimes;
    }

    public void setPlayTimes(int playTimes) {
        this.playTimes = playTimes;
    }

    public int getRound() {
        return round;
    }

    public void setRound(int round) {
        this.round = round;
    }

    public String getMediaPathId() {
        return mediaPathId;
    }

    public void setMediaPathId(String mediaPathId) {
        this.mediaPathId = mediaPathId;
    }

    public LiveRoom getRoom() {
        return room;
    }

    public void setRoom(LiveRoom room) {
        this.room = room;
    }

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public String getLastdayRank() {
        return lastdayRank;
    }

    public void setLastdayRank(String lastdayRank) {
        this.lastdayRank = lastdayRank;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getVotes() {
        return votes;
    }

    public void setVotes(String votes) {
        this.votes = votes;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    /**
     * Reads the rank-list shape, and a null object gives null. Absent string keys come back from
     * optString as "" and absent numbers as 0. Text and image fields go through
     * StringUtils.decodeUrlTry before being stored.
     */
    public static SongItem parseRankItem(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        SongItem item = new SongItem();
        LiveRoom live = new LiveRoom();
        live.setNickname(StringUtils.decodeUrlTry(obj.optString("rname")));
        live.setLogo(StringUtils.decodeUrlTry(obj.optString("logo")));
        live.setOnlineCnt(obj.optString("onlineCnt"));
        live.setRid(obj.optString("rid")); // rid
        // The same rid key is read twice, once as text for setRid and once as a long for setId. A
        // missing or non-numeric rid therefore gives rid "" or the raw text, and id 0.
        live.setId(Long.valueOf(obj.optLong("rid")));
        live.setSingerLevelText(obj.optString("singerlvl")); // singerlvl
        live.setExtFlag(obj.optInt("extflag"));
        live.setOwnerId(obj.optString("singerId"));
        item.setRoom(live);

        item.setMusicName(StringUtils.decodeUrlTry(obj.optString("musicName")));
        item.setCoverPic(StringUtils.decodeUrlTry(obj.optString("coverPic")));
        item.setLastdayRank(obj.optString("lastdayRank"));
        item.setMediaPath(StringUtils.decodeUrlTry(obj.optString("mediaPath")));
        item.setVotes(obj.optString("votes"));
        item.setPlayCount(obj.optString("playCnt"));
        item.setMediaId(obj.optString("mediaId"));

        return item;
    }

    /**
     * Reads the search-result shape. Unlike the rank shape, the numeric room id comes from roomId
     * instead of rid and the singer name from singerName. It also fills live status, artPic and
     * mediaPathId.
     */
    public static SongItem parseSearchItem(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        SongItem item = new SongItem();
        LiveRoom live = new LiveRoom();
        live.setNickname(StringUtils.decodeUrlTry(obj.optString("singerName")));
        live.setLogo(StringUtils.decodeUrlTry(obj.optString("logo")));
        live.setOnlineCnt(obj.optString("onlineCnt"));
        live.setRid(obj.optString("rid"));
        live.setId(Long.valueOf(obj.optLong("roomId")));
        live.setSingerLevelText(obj.optString("singerlvl")); // singerlvl
        live.setExtFlag(obj.optInt("extflag"));
        live.setOwnerId(obj.optString("singerId"));
        // isLive 0 or absent maps to status "0"; any other integer maps to "2".
        live.setLiveStatus(obj.optInt("isLive") == 0 ? "0" : "2");
        live.setArtPic(StringUtils.decodeUrlTry(obj.optString("artPic")));
        item.setRoom(live);

        item.setMusicName(StringUtils.decodeUrlTry(obj.optString("musicName")));
        item.setCoverPic(StringUtils.decodeUrlTry(obj.optString("coverPic")));
        item.setLastdayRank(obj.optString("lastdayRank"));
        item.setMediaPath(StringUtils.decodeUrlTry(obj.optString("mediaPath")));
        item.setMediaPathId(StringUtils.decodeUrlTry(obj.optString("mediaPathId")));
        item.setVotes(obj.optString("votes"));
        item.setPlayCount(obj.optString("playCnt"));
        item.setMediaId(obj.optString("mediaId"));

        return item;
    }

    /**
     * Reads the contest shape, whose keys are lower-case (username, musicname, musicid) and whose
     * numbers are turned into strings. roomid must be a numeric string, because Long.parseLong
     * throws NumberFormatException when it is missing (optString gives "") or not a number, and
     * that exception leaves this method.
     */
    public static SongItem parseContestItem(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        SongItem item = new SongItem();
        LiveRoom live = new LiveRoom();
        live.setNickname(StringUtils.decodeUrlTry(obj.optString("username")));
        live.setId(Long.parseLong(obj.optString("roomid")));
        live.setRid(obj.optString("roomid"));
        // optInt returns 0 for a missing key, so a missing singerlvl, uid or musicid becomes the
        // string "0" rather than "".
        live.setSingerLevelText(String.valueOf(obj.optInt("singerlvl")));
        live.setOwnerId(String.valueOf(obj.optInt("uid")));
        live.setLiveStatus(obj.optInt("isLive") == 0 ? "0" : "2");
        live.setArtPic(StringUtils.decodeUrlTry(obj.optString("artPic")));
        live.setPic(obj.optString("pic"));
        live.setLogo(StringUtils.decodeUrlTry(obj.optString("logo")));
        item.setRoom(live);

        item.setMusicName(StringUtils.decodeUrlTry(obj.optString("musicname")));
        item.setMediaPathId(StringUtils.decodeUrlTry(obj.optString("kid")));
        item.setPlayTimes(obj.optInt("playtimes"));
        item.setRound(obj.optInt("round"));
        item.setVotes(obj.optString("votes"));
        item.setMediaId(String.valueOf(obj.optInt("musicid")));

        return item;
    }

    /**
     * Writes the room and song fields under the search-shape key names, plus playtimes and round.
     * putOpt skips null values, so unset strings such as votes are left out rather than written as
     * null. room must be set beforehand: with a null room the first getNickname call throws
     * NullPointerException, which the JSONException catch does not handle. The method returns null
     * only when putOpt raises JSONException.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.putOpt("singerName", room.getNickname());
            object.putOpt("roomId", room.getId());
            object.putOpt("rid", room.getRid());
            object.putOpt("onlineCnt", room.getOnlineCnt());
            object.putOpt("singerlvl", room.getSingerLevelText());
            object.putOpt("extflag", room.getExtFlag());
            object.putOpt("singerId", room.getOwnerId());
            object.putOpt("isLive", room.isLive());
            object.putOpt("artPic", room.getArtPic());
            object.putOpt("pic", room.getPic());
            object.putOpt("logo", room.getLogo());

            object.putOpt("musicName", musicName);
            object.putOpt("coverPic", coverPic);
            object.putOpt("lastdayRank", lastdayRank);
            object.putOpt("mediaPath", mediaPath);
            object.putOpt("mediaPathId", mediaPathId);
            object.putOpt("playtimes", playTimes);
            object.putOpt("playCnt", playCount);
            object.putOpt("round", round);
            object.putOpt("votes", votes);
            object.putOpt("mediaId", mediaId);

            return object;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    // The list's playing state of this song (1 playing, 2 stopped, 3 paused), kept by the adapter.
    private int playState;

    public int getPlayState() {
        return playState;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    /**
     * getId, getSongName and getLiveRoom return the same fields as getMediaId, getMusicName and
     * getRoom under other names.
     */
    public String getId() {
        return mediaId;
    }

    public String getSongName() {
        return musicName;
    }

    public LiveRoom getLiveRoom() {
        return room;
    }
}
