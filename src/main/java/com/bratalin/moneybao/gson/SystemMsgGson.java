/*
 * Data holder for one system message: id, type, title, content, creation time, image, link and a
 * time_desc string kept alongside create_at. Apart from the Object-typed image field, every value
 * is a string returned exactly as stored.
 */
package com.bratalin.moneybao.gson;

public class SystemMsgGson {

    /**
     * Both id and msg_type are strings, so comparisons must use equals rather than ==.
     */
    private String id;
    private String msg_type;
    private String msg_title;
    private String msg_content;
    private String create_at;
    /**
     * Typed Object, unlike the string fields, so callers must check its runtime type before
     * loading it as an image address.
     */
    private Object msg_img_url;
    private String msg_link;
    /**
     * Stored separately from create_at; setting one does not derive or update the other.
     */
    private String time_desc;

    public String getTime_desc() {
        return time_desc;
    }

    public void setTime_desc(String time_desc) {
        this.time_desc = time_desc;
    }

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

    public String getCreate_at() {
        return create_at;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getMsg_link() {
        return msg_link;
    }

    public void setMsg_link(String msg_link) {
        this.msg_link = msg_link;
    }

    public Object getMsg_img_url() {
        return msg_img_url;
    }

    public void setMsg_img_url(Object msg_img_url) {
        this.msg_img_url = msg_img_url;
    }
}
