/*
 * Plain data holder for one video post: who posted it, its text, cover, play and download
 * addresses, music, size, location, counters, the viewer's like and collect flags, and an optional
 * list of picture strings. It has no logic beyond field access and toString, so there is no
 * required call order and no state shared outside the object's own fields. Because it implements
 * Serializable, serializing an instance also serializes user and picture, and that succeeds only
 * if UserGson and the list's runtime class are serializable too.
 */
package com.belvaro.base_lib.gson;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so the implicit no-arg one leaves strings and lists null, ints 0 and
 * booleans false until a setter runs.
 */
public class VideoGson implements Serializable {

    /**
     * Stays null until setUser runs; getUser then returns null and toString prints user=null.
     */
    private UserGson user;
    /**
     * post_user_id and user_id are two independent fields, and user is a third source of identity;
     * nothing here copies one into another.
     */
    private String post_user_id;    //用户id
    private String refer_id;
    private String post_content;    //desc
    private String id;              //ID
    private String video_cover_img; //封面图
    private String video_play_url;  //视频URL

    /**
     * Counters are int and default to 0, so an unset counter cannot be told apart from a real
     * zero.
     */
    private int like_count;         //喜欢数量
    private int comment_count;      //回复数量
    private int share_count;        //分享数量
    /**
     * The collect and like flags are separate from collect_count and like_count; flipping a flag
     * never changes a count, so a caller that toggles one must adjust the matching count itself.
     */
    private boolean collect;        //是否收藏
    private boolean like;           //是否喜欢
    private String share_content;   //分享内容

    /**
     * create_at and update_time are kept as raw strings, with no parsing or format check here.
     */
    private String create_at;       //创建时间
    /**
     * Height and width are 0 when unset, so code deriving an aspect ratio from them must guard
     * against a zero divisor.
     */
    private int video_height;       //视频高度
    private int video_width;        //视频宽度
    private int play_count;         //播放数量
    private String video_download_url;    //视频下载路径
    private String video_title;    //视频标题
    private String user_id;        //用户id
    /**
     * visible is a String, not a boolean; how its value is read is left to callers.
     */
    private String visible;        //是否可见
    private String location;      //位置
    private String music_id;      //音乐ID
    private String music_name;  //音乐名字
    private String music_cover;    //音乐封面
    private int video_type;
    private int visit_count;
    private int topic_id;
    private String update_time;
    private String video_kind;
    private int collect_count;
    /**
     * Unlike the other counters, dislike_count is a String, so it can be null and must be parsed
     * before doing arithmetic.
     */
    private String dislike_count;
    /**
     * 图片
     */
    private List<String> picture;


    /**
     * Builds a one-line dump of every field in its own fixed order, which differs from declaration
     * order. Null strings print as null, picture uses the list's toString, and user uses
     * UserGson's toString through string concatenation. video_type is wrapped in quotes even
     * though it is an int, so it reads like the string fields.
     */
    @Override
    public String toString() {
        return "VideoGson{" +
                "user=" + user +
                ", picture=" + picture +
                ", post_user_id='" + post_user_id + '\'' +
                ", refer_id='" + refer_id + '\'' +
                ", post_content='" + post_content + '\'' +
                ", id='" + id + '\'' +
                ", video_cover_img='" + video_cover_img + '\'' +
                ", video_play_url='" + video_play_url + '\'' +
                ", like_count=" + like_count +
                ", collect=" + collect +
                ", like=" + like +
                ", comment_count=" + comment_count +
                ", share_count=" + share_count +
                ", create_at='" + create_at + '\'' +
                ", video_height=" + video_height +
                ", video_width=" + video_width +
                ", play_count=" + play_count +
                ", share_content='" + share_content + '\'' +
                ", video_download_url='" + video_download_url + '\'' +
                ", video_title='" + video_title + '\'' +
                ", user_id='" + user_id + '\'' +
                ", visible='" + visible + '\'' +
                ", location='" + location + '\'' +
                ", music_id='" + music_id + '\'' +
                ", music_name='" + music_name + '\'' +
                ", music_cover='" + music_cover + '\'' +
                ", video_type='" + video_type + '\'' +
                ", visit_count=" + visit_count +
                ", topic_id=" + topic_id +
                ", update_time='" + update_time + '\'' +
                ", video_kind='" + video_kind + '\'' +
                ", collect_count=" + collect_count +
                ", dislike_count='" + dislike_count + '\'' +
                '}';
    }

    /**
     * Returns the stored list itself, not a copy; it is null until setPicture runs, and changes
     * made through it show up in this object.
     */
    public List<String> getPicture() {
        return picture;
    }

    /**
     * Keeps the caller's list reference as is, so later changes the caller makes to that list are
     * visible here.
     */
    public void setPicture(List<String> picture) {
        this.picture = picture;
    }

    public String getPost_user_id() {
        return post_user_id;
    }

    public void setPost_user_id(String post_user_id) {
        this.post_user_id = post_user_id;
    }

    public String getRefer_id() {
        return refer_id;
    }

    public void setRefer_id(String refer_id) {
        this.refer_id = refer_id;
    }

    public String getPost_content() {
        return post_content;
    }

    public void setPost_content(String post_content) {
        this.post_content = post_content;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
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

    /**
     * Returns the count exactly as stored; no getter in this class formats, clamps or checks
     * values.
     */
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

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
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

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMusic_id() {
        return music_id;
    }

    public void setMusic_id(String music_id) {
        this.music_id = music_id;
    }

    public String getMusic_name() {
        return music_name;
    }

    public void setMusic_name(String music_name) {
        this.music_name = music_name;
    }

    public String getMusic_cover() {
        return music_cover;
    }

    public void setMusic_cover(String music_cover) {
        this.music_cover = music_cover;
    }

    /**
     * video_type is an int with no meaning defined in this class; callers decide how its values
     * are read.
     */
    public int getVideo_type() {
        return video_type;
    }

    public void setVideo_type(int video_type) {
        this.video_type = video_type;
    }

    public int getVisit_count() {
        return visit_count;
    }

    public void setVisit_count(int visit_count) {
        this.visit_count = visit_count;
    }

    public int getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(int topic_id) {
        this.topic_id = topic_id;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getVideo_kind() {
        return video_kind;
    }

    public void setVideo_kind(String video_kind) {
        this.video_kind = video_kind;
    }

    public int getCollect_count() {
        return collect_count;
    }

    public void setCollect_count(int collect_count) {
        this.collect_count = collect_count;
    }

    public String getDislike_count() {
        return dislike_count;
    }

    public void setDislike_count(String dislike_count) {
        this.dislike_count = dislike_count;
    }
}
