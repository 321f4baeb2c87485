/*
 * Carries one comment record: its ids, text, timestamps, counters, the users and video it links
 * to, and a list of strings under video_comment. Every id and timestamp is kept as a String, and
 * nothing is parsed or checked, so callers convert values as needed.
 */
package com.belvaro.base_lib.gson;

import java.util.List;

public class CommentGson {

    /**
     * id : 1
     * user_id : 1
     * comment : 回复0001
     * post_user_id : 59
     * create_time : 2018-08-04 10:58:51
     * comment_type : 2
     * video_id : 1
     * pid : 0
     * p_pre_text :
     * apply_count : 2
     */
    private  boolean is_thumbs;

    /**
     * is_thumbs is false when it was never set.
     */
    public boolean isIs_thumbs() {
        return is_thumbs;
    }

    public void setIs_thumbs(boolean is_thumbs) {
        this.is_thumbs = is_thumbs;
    }

    /**
     * post_user_id is a String kept apart from user_id. This getter and its setter are the only
     * members that read or write it.
     */
    public String getPost_user_id() {
        return post_user_id;
    }

    public void setPost_user_id(String post_user_id) {
        this.post_user_id = post_user_id;
    }
/*主播id*/
    private String post_user_id;
    /**
     * thumb_count, comment_type and apply_count are ints, so they read as 0 when never set. The
     * String fields read as null instead.
     */
    private int thumb_count;
    private String id;
    private String user_id;
    private String comment;
    private String update_time;
    private String create_time;
    private int comment_type;
    private String video_id;
    private String pid;
    /**
     * comment_user and user are two separate UserGson slots. Nothing here ties either one to
     * user_id or post_user_id.
     */
    private UserGson comment_user;
    private String p_pre_text;
    private VideoGson video;
    private String comment_id;
    /**
     * Holds the list reference as given, and the getter hands back that same list, not a copy.
     */
    private List<String> video_comment;
    private int apply_count;
    private UserGson user;

    /**
     * Lists sixteen fields and leaves out is_thumbs and post_user_id, so two comments that differ
     * only there print alike. Null fields print as "null", and nested objects print through their
     * own toString.
     */
    @Override
    public String toString() {
        return "CommentGson{" +
                "id='" + id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", comment='" + comment + '\'' +
                ", thumb_count=" + thumb_count +
                ", update_time='" + update_time + '\'' +
                ", create_time='" + create_time + '\'' +
                ", comment_type=" + comment_type +
                ", video_id='" + video_id + '\'' +
                ", pid='" + pid + '\'' +
                ", comment_user=" + comment_user +
                ", p_pre_text='" + p_pre_text + '\'' +
                ", video=" + video +
                ", comment_id='" + comment_id + '\'' +
                ", video_comment=" + video_comment +
                ", apply_count=" + apply_count +
                ", user=" + user +
                '}';
    }

    public int getThumb_count() {
        return thumb_count;
    }

    public void setThumb_count(int thumb_count) {
        this.thumb_count = thumb_count;
    }

    public VideoGson getVideo() {
        return video;
    }

    public void setVideo(VideoGson video) {
        this.video = video;
    }

    public String getP_pre_text() {
        return p_pre_text;
    }

    public void setP_pre_text(String p_pre_text) {
        this.p_pre_text = p_pre_text;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public UserGson getComment_user() {
        return comment_user;
    }

    public void setComment_user(UserGson comment_user) {
        this.comment_user = comment_user;
    }

    public List<String> getVideo_comment() {
        return video_comment;
    }

    public void setVideo_comment(List<String> video_comment) {
        this.video_comment = video_comment;
    }

    public UserGson getUser() {
        return user;
    }

    public void setUser(UserGson user) {
        this.user = user;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * comment_type is a bare int with no range check, so any stored value is returned.
     */
    public int getComment_type() {
        return comment_type;
    }

    public void setComment_type(int comment_type) {
        this.comment_type = comment_type;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    /**
     * pid is a String, and the sample's "0" stays text. Compare it with equals, since == on
     * Strings tests identity.
     */
    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getApply_count() {
        return apply_count;
    }

    public void setApply_count(int apply_count) {
        this.apply_count = apply_count;
    }
}
