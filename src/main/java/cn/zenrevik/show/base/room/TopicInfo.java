/*
 * Holds one topic's pictures, title, name, type code and id, plus a list of SongItem; fromJson
 * builds one from a JSON object.
 */
package cn.zenrevik.show.base.room;

import java.util.List;

import org.json.JSONObject;

public class TopicInfo {

    /**
     * TYPE_1 to TYPE_5 are values for the type field; fromJson stores whatever integer the JSON
     * holds without checking it against them.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;

    private String coverPic;
    private String headPic;
    private String topicTitle;
    private String topicName;
    private int type;
    private int id;
    private List<SongItem> songs;

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public List<SongItem> getSongs() {
        return songs;
    }

    public void setSongs(List<SongItem> songs) {
        this.songs = songs;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    /**
     * info must not be null. Missing string keys become "" and a missing type or id becomes 0
     * through the opt getters. songs is not read from JSON and stays null until setSongs is
     * called.
     */
    public static TopicInfo fromJson(JSONObject info) {
        TopicInfo topicInfo = new TopicInfo();
        topicInfo.setType(info.optInt("type"));
        topicInfo.setCoverPic(info.optString("coverPic"));
        topicInfo.setHeadPic(info.optString("headPic"));
        topicInfo.setTopicTitle(info.optString("topicTitle"));
        topicInfo.setTopicName(info.optString("topicName"));
        topicInfo.setId(info.optInt("id"));
        return topicInfo;
    }
}
