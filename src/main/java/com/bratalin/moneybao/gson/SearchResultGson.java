/*
 * Flat holder for one search hit. Its fields fall into three prefixed groups: video fields with
 * like_count, user fields, and topic fields, next to a result_type int. Nothing here enforces
 * which group is filled, so readers should choose fields by result_type.
 */
package com.bratalin.moneybao.gson;

public class SearchResultGson {
    /**
     * Kept as a string, so numeric sorting or arithmetic on it needs parsing first.
     */
    private String like_count;
    private String video_cover;
    private String video_url;
    private String video_title;

    private String user_id;
    private String user_nickame;
    private String user_avatar;
    private String user_num;
    /**
     * A string here, while UserGson declares user_fans as an int, so values moved between the two
     * types need conversion.
     */
    private String user_fans;

    private String topic_name;
    /**
     * Text like the other counts, so comparisons must parse it rather than compare strings,
     * because "9" sorts after "10".
     */
    private String topic_count;
    private String topic_avatar;
    /**
     * Expected to hold one of the RESULT_TYPE values from SearchResultEntity when the row is
     * built.
     */
    private int result_type;

    /**
     * If never set this stays 0, which matches none of the RESULT_TYPE values 1 to 3.
     */
    public int getResult_type() {
        return result_type;
    }

    /**
     * Stores any int with no range check, so values outside 1 to 3 are accepted.
     */
    public void setResult_type(int result_type) {
        this.result_type = result_type;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_nickame() {
        return user_nickame;
    }

    public void setUser_nickame(String user_nickame) {
        this.user_nickame = user_nickame;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getUser_num() {
        return user_num;
    }

    public void setUser_num(String user_num) {
        this.user_num = user_num;
    }

    public String getUser_fans() {
        return user_fans;
    }

    public void setUser_fans(String user_fans) {
        this.user_fans = user_fans;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public String getTopic_count() {
        return topic_count;
    }

    public void setTopic_count(String topic_count) {
        this.topic_count = topic_count;
    }

    public String getTopic_avatar() {
        return topic_avatar;
    }

    public void setTopic_avatar(String topic_avatar) {
        this.topic_avatar = topic_avatar;
    }
}
