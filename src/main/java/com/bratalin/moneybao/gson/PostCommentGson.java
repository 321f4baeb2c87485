/*
 * One comment on a post, as listed by queryPostCommentByPostId: the writer's id, avatar and
 * nickname, the text, an optional picture and the creation time. Every value except the picture
 * flag stays a string, including the ids and the timestamp, so nothing here parses or compares
 * them.
 */
package com.bratalin.moneybao.gson;

import java.io.Serializable;

/**
 * 视频评论
 */
public class PostCommentGson implements Serializable {

    private String id;
    /**
     * Links the comment to the postId that was passed to queryPostCommentByPostId.
     */
    private String post_id;
    private String user_id;
    private String user_avatar;
    private String user_nickname;
    private String comment_content;
    private String comment_picture;
    /**
     * An integer flag kept beside comment_picture; the submit endpoint takes the matching pair as
     * the isPicture and picture form strings.
     */
    private int is_picture;
    private String create_at;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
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

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public String getComment_picture() {
        return comment_picture;
    }

    public void setComment_picture(String comment_picture) {
        this.comment_picture = comment_picture;
    }

    public int getIs_picture() {
        return is_picture;
    }

    public void setIs_picture(int is_picture) {
        this.is_picture = is_picture;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

}
