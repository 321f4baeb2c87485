/*
 * One notification row from queryUserPostCommentByUserId, whose type field chooses which kind of
 * notice is fetched. Each row names the acting user, gives a description, and identifies the
 * related post by its id and cover image. Every field is a string copied from the same-named JSON
 * key.
 */
package com.bratalin.moneybao.gson;

import java.io.Serializable;

/**
 * 消息通知：评论、点赞、@ 我的
 */
public class UserCenterCommentGson implements Serializable {

    private String id;
    private String user_id;
    private String user_avatar;
    private String user_nickname;
    /**
     * Free text supplied by the server; this class does not build it from the other fields.
     */
    private String description;
    private String post_cover;
    /**
     * Post id as a string, the same form the postId fields of the like, collect and comment
     * endpoints take.
     */
    private String post_id;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPost_cover() {
        return post_cover;
    }

    public void setPost_cover(String post_cover) {
        this.post_cover = post_cover;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

}
