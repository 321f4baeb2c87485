/*
 * Represents one post as many list endpoints in ApiService return it: the author, title, cover and
 * download URL, type and topic, pixel size, several counters, three flags and a creation time.
 * Gson fills the fields by their snake_case names, so renaming a field breaks parsing unless a
 * serialized name is added. The class is Serializable, so a post can be passed to another screen
 * in an Intent. The counters and flags are plain mutable fields with setters, so a screen can
 * change them locally after a like or collect call.
 */
package com.bratalin.moneybao.gson;

import java.io.Serializable;

/**
 * 视频：作者信息、封面、地址和各项计数
 */
public class VideoGson implements Serializable {

    private String id;
    private String user_id;
    private String user_avatar;
    private String user_nickname;
    private String video_title;
    private String video_cover_img;
    private String video_download_url;
    /**
     * Kept as a string; values of this kind are sent as videoType to queryUserPostByUserId,
     * queryVideoByTagName and the search endpoint.
     */
    private String video_type;
    private String topic_id;
    /**
     * Width and height are ints here, but uploadUserVideoPost sends them as strings, so callers
     * convert them when posting.
     */
    private int video_width;
    private int video_height;
    /**
     * The counters are primitive ints, so each is 0 when the JSON leaves it out.
     */
    private int like_count;
    private int comment_count;
    private int share_count;
    private int collect_count;
    private int visit_count;
    /**
     * Primitive booleans are false when the JSON leaves them out.
     */
    private boolean is_new;
    private boolean is_like;
    private boolean is_collect;
    /**
     * Creation time kept as the server's string; nothing here parses it.
     */
    private String create_at;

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

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public String getVideo_cover_img() {
        return video_cover_img;
    }

    public void setVideo_cover_img(String video_cover_img) {
        this.video_cover_img = video_cover_img;
    }

    public String getVideo_download_url() {
        return video_download_url;
    }

    public void setVideo_download_url(String video_download_url) {
        this.video_download_url = video_download_url;
    }

    public String getVideo_type() {
        return video_type;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public int getVideo_width() {
        return video_width;
    }

    public void setVideo_width(int video_width) {
        this.video_width = video_width;
    }

    public int getVideo_height() {
        return video_height;
    }

    public void setVideo_height(int video_height) {
        this.video_height = video_height;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getShare_count() {
        return share_count;
    }

    public void setShare_count(int share_count) {
        this.share_count = share_count;
    }

    public int getCollect_count() {
        return collect_count;
    }

    public void setCollect_count(int collect_count) {
        this.collect_count = collect_count;
    }

    public int getVisit_count() {
        return visit_count;
    }

    public void setVisit_count(int visit_count) {
        this.visit_count = visit_count;
    }

    /**
     * Getter names repeat the is prefix because the fields start with is_; Gson reads the fields
     * directly, not these getters.
     */
    public boolean isIs_new() {
        return is_new;
    }

    public void setIs_new(boolean is_new) {
        this.is_new = is_new;
    }

    public boolean isIs_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public boolean isIs_collect() {
        return is_collect;
    }

    public void setIs_collect(boolean is_collect) {
        this.is_collect = is_collect;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

}
