/*
 * Holds one system message: id, title, body, picture reference, an int message type, two int flags
 * for detail and picture, and the creation time as text.
 */
package com.belvaro.base_lib.gson;

import java.io.Serializable;

/**
 * 系统消息
 */
public class SystemMsgGson implements Serializable {
    private String id;
    private String msg_title;
    private String msg_content;
    /**
     * msg_picture and is_has_picture are set independently; nothing here keeps the flag consistent
     * with whether a picture reference is present.
     */
    private String msg_picture;
    /**
     * The type is a bare int; this class defines no named constants for its values.
     */
    private int msg_type;
    /**
     * Stored as int rather than boolean, so callers compare numbers; both flags read 0 when never
     * set.
     */
    private int is_has_detail;
    private int is_has_picture;
    private String create_at;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsg_title() {
        return msg_title;
    }

    public void setMsg_title(String msg_title) {
        this.msg_title = msg_title;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public String getMsg_picture() {
        return msg_picture;
    }

    public void setMsg_picture(String msg_picture) {
        this.msg_picture = msg_picture;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public int getIs_has_detail() {
        return is_has_detail;
    }

    public void setIs_has_detail(int is_has_detail) {
        this.is_has_detail = is_has_detail;
    }

    public int getIs_has_picture() {
        return is_has_picture;
    }

    public void setIs_has_picture(int is_has_picture) {
        this.is_has_picture = is_has_picture;
    }

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }
}
