/*
 * Describes one dining meetup post: who posted it (user_id plus a nested UserGson), its title,
 * time, type, payment style and place, its pictures, share and like links, three counters and two
 * booleans, is_invite and islike. All values are held as given; nothing here derives one field
 * from another.
 */
package com.belvaro.base_lib.gson;

import java.io.Serializable;
import java.util.List;

/**
 * 约饭
 */
public class UserMeetingGson implements Serializable {
    private String id;
    /**
     * user_id and the nested user object are stored separately, and nothing here keeps them in
     * step.
     */
    private String user_id;
    private String title;
    /**
     * meet_time is text; no time format is parsed or checked.
     */
    private String meet_time;
    private String meet_type;
    private String pay_type;
    private String location;
    /**
     * getPicture returns this list itself, not a copy, so a caller that adds or removes entries
     * changes the post; it is null until set.
     */
    private List<String> picture;
    private String thumbs_url;
    private String share_url;
    /**
     * The three counters are Strings, so raising one locally means parsing, adding and formatting
     * back; Integer.parseInt throws NumberFormatException on non-numeric text.
     */
    private String comment_count;
    private String share_count;
    private String thumbs_up_count;
    /**
     * Getters apply the is-prefix to the full field name, giving isIs_invite and isIslike; both
     * read false when never set.
     */
    private boolean is_invite;
    private boolean islike;
    private UserGson user;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMeet_time() {
        return meet_time;
    }

    public void setMeet_time(String meet_time) {
        this.meet_time = meet_time;
    }

    public String getMeet_type() {
        return meet_type;
    }

    public void setMeet_type(String meet_type) {
        this.meet_type = meet_type;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public List<String> getPicture() {
        return picture;
    }

    public void setPicture(List<String> picture) {
        this.picture = picture;
    }

    public String getThumbs_url() {
        return thumbs_url;
    }

    public void setThumbs_url(String thumbs_url) {
        this.thumbs_url = thumbs_url;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getShare_count() {
        return share_count;
    }

    public void setShare_count(String share_count) {
        this.share_count = share_count;
    }

    public String getThumbs_up_count() {
        return thumbs_up_count;
    }

    public void setThumbs_up_count(String thumbs_up_count) {
        this.thumbs_up_count = thumbs_up_count;
    }

    public boolean isIs_invite() {
        return is_invite;
    }

    public void setIs_invite(boolean is_invite) {
        this.is_invite = is_invite;
    }

    public boolean isIslike() {
        return islike;
    }

    public void setIslike(boolean islike) {
        this.islike = islike;
    }

    public UserGson getUser() {
        return user;
    }

    public void setUser(UserGson user) {
        this.user = user;
    }
}
