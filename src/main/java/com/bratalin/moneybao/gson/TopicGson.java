/*
 * Serializable data holder for one topic: name, description, picture, counts, owner id and
 * topic_pid. All fields are String or int, so default Java serialization covers them, but a new
 * field of a non-serializable type would make writing an instance fail.
 */
package com.bratalin.moneybao.gson;

import java.io.Serializable;

public class TopicGson implements Serializable {
    private int id;
    private String topic_name;
    /**
     * post_count is text while join_count is an int, so the two counts need different handling
     * before they are compared or summed.
     */
    private String post_count;
    /**
     * An int here, while UserGson keeps id as a string, so matching a topic owner to a user needs
     * conversion.
     */
    private int user_id;
    /**
     * Reads 0 until set, and the setter accepts any int without checks.
     */
    private int topic_pid;
    private String topic_pic_url;
    private String topic_desc;
    private int join_count;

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
