/*
 * Describes one thumbs-up record as mapped from JSON: which post and user it concerns, when it was
 * created and updated, a read flag, plus the liked video and the liking user as nested objects. It
 * performs no logic; accessors pass references in and out unchanged. The nested VideoBean is a
 * flat video record with several loosely typed Object fields whose runtime type depends on what
 * the JSON held.
 */
package com.belvaro.base_lib.gson;

public class ThumbUpGson {

    /**
     * Ids and times are held as Strings, so comparing two of them uses text order, where "10"
     * sorts before "9"; a JSON number under these keys arrives as its text.
     */
    private String post_id;
    private String user_id;
    private String update_time;
    private String create_time;
    /**
     * is_read is an int, not a boolean; a missing key leaves 0, and a JSON true or false under
     * this key makes Gson's parse fail, since it expects a number.
     */
    private int is_read;
    private String post_user_id;
    /**
     * Both nested objects are null when their keys are absent, so check before reading through
     * them.
     */
    private VideoGson video;
    private UserGson thumbs_user;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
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

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public String getPost_user_id() {
        return post_user_id;
    }

    public void setPost_user_id(String post_user_id) {
        this.post_user_id = post_user_id;
    }

    public VideoGson getVideo() {
        return video;
    }

    public void setVideo(VideoGson video) {
        this.video = video;
    }

    public UserGson getThumbs_user() {
        return thumbs_user;
    }

    public void setThumbs_user(UserGson thumbs_user) {
        this.thumbs_user = thumbs_user;
    }

    /**
     * Video record nested here; its int counters default to 0 when absent, while its Object fields
     * take whatever shape the JSON gives.
     */
    public static class VideoBean {

        private String id;
        private String video_cover_img;
        private String video_play_url;
        private int like_count;
        private int comment_count;
        private int share_count;
        /**
         * With Gson's default Object handling, a JSON string becomes String, a number becomes
         * Double, true or false becomes Boolean, an object becomes a map and an array a list; so a
         * create_at of 1700 reads back as 1700.0, and casting it straight to Integer throws
         * ClassCastException.
         */
        private Object create_at;
        /**
         * Height and width are plain ints; compute an aspect ratio in double, since 1080 / 1920 in
         * int math gives 0.
         */
        private int video_height;
        private int video_width;
        private int play_count;
        private String video_download_url;
        private String video_title;
        private String user_id;
        /**
         * visible, location, video_type, topic_id and video_kind follow the same Object rules, so
         * read them with instanceof checks rather than plain casts.
         */
        private Object visible;
        private Object location;
        private Object video_type;
        private int visit_count;
        private Object topic_id;
        private String update_time;
        private Object video_kind;
        private int collect_count;
        private int dislike_count;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getVideo_cover_img() {
            return video_cover_img;
        }

        public void setVideo_cover_img(String video_cover_img) {
            this.video_cover_img = video_cover_img;
        }

        public String getVideo_play_url() {
            return video_play_url;
        }

        public void setVideo_play_url(String video_play_url) {
            this.video_play_url = video_play_url;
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

        /**
         * Returns the raw parsed value; for a number, ((Number) value).intValue() turns 1700.0
         * back into 1700.
         */
        public Object getCreate_at() {
            return create_at;
        }

        public void setCreate_at(Object create_at) {
            this.create_at = create_at;
        }

        public int getVideo_height() {
            return video_height;
        }

        public void setVideo_height(int video_height) {
            this.video_height = video_height;
        }

        public int getVideo_width() {
            return video_width;
        }

        public void setVideo_width(int video_width) {
            this.video_width = video_width;
        }

        public int getPlay_count() {
            return play_count;
        }

        public void setPlay_count(int play_count) {
            this.play_count = play_count;
        }

        public String getVideo_download_url() {
            return video_download_url;
        }

        public void setVideo_download_url(String video_download_url) {
            this.video_download_url = video_download_url;
        }

        public String getVideo_title() {
            return video_title;
        }

        public void setVideo_title(String video_title) {
            this.video_title = video_title;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public Object getVisible() {
            return visible;
        }

        public void setVisible(Object visible) {
            this.visible = visible;
        }

        public Object getLocation() {
            return location;
        }

        public void setLocation(Object location) {
            this.location = location;
        }

        public Object getVideo_type() {
            return video_type;
        }

        public void setVideo_type(Object video_type) {
            this.video_type = video_type;
        }

        public int getVisit_count() {
            return visit_count;
        }

        public void setVisit_count(int visit_count) {
            this.visit_count = visit_count;
        }

        public Object getTopic_id() {
            return topic_id;
        }

        public void setTopic_id(Object topic_id) {
            this.topic_id = topic_id;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public Object getVideo_kind() {
            return video_kind;
        }

        public void setVideo_kind(Object video_kind) {
            this.video_kind = video_kind;
        }

        public int getCollect_count() {
            return collect_count;
        }

        public void setCollect_count(int collect_count) {
            this.collect_count = collect_count;
        }

        public int getDislike_count() {
            return dislike_count;
        }

        /**
         * Setters only assign; nothing keeps the counters non-negative or consistent with each
         * other.
         */
        public void setDislike_count(int dislike_count) {
            this.dislike_count = dislike_count;
        }
    }
}
