/*
 * Holds one topic as mapped from JSON, with a follow flag, ids, name, picture, description and two
 * counts, and can be written with Java serialization. Accessors only read and assign fields.
 */
package com.belvaro.base_lib.gson;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape; adding or renaming
 * a field changes it, and earlier serialized copies then fail to read with InvalidClassException.
 */
public class TopicGson implements Serializable {

    private boolean is_observe;
    private int id;
    private String topic_name;
    /**
     * post_count is text while join_count is an int: a JSON 12 arrives here as "12", and adding to
     * it needs Integer.parseInt first.
     */
    private String post_count;
    private int user_id;
    private int topic_pid;
    private String topic_pic_url;
    private String topic_desc;
    private int join_count;

    public boolean isIs_observe() {
        return is_observe;
    }

    public void setIs_observe(boolean is_observe) {
        this.is_observe = is_observe;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public String getPost_count() {
        return post_count;
    }

    public void setPost_count(String post_count) {
        this.post_count = post_count;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getTopic_pid() {
        return topic_pid;
    }

    public void setTopic_pid(int topic_pid) {
        this.topic_pid = topic_pid;
    }

    public String getTopic_pic_url() {
        return topic_pic_url;
    }

    public void setTopic_pic_url(String topic_pic_url) {
        this.topic_pic_url = topic_pic_url;
    }

    public String getTopic_desc() {
        return topic_desc;
    }

    public void setTopic_desc(String topic_desc) {
        this.topic_desc = topic_desc;
    }

    public int getJoin_count() {
        return join_count;
    }

    public void setJoin_count(int join_count) {
        this.join_count = join_count;
    }
}
