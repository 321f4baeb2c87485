/*
 * Records one entry of a user's novel reading history: record id, book id, title, cover, a text
 * field and the last update time, all Strings.
 */
package com.belvaro.base_lib.gson;

import java.io.Serializable;

/**
 * 小说阅读历史
 */
public class UserNovelHistoryGson implements Serializable {
    private String id;
    /**
     * Uses book_id and book_title where NovelGson uses bookid and bookname, so copying a NovelGson
     * into a history entry means mapping each name by hand.
     */
    private String book_id;
    private String book_title;
    private String book_image;
    private String book_infor;
    /**
     * Update time kept as text, so any ordering by it is a text comparison unless parsed first.
     */
    private String update_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getBook_title() {
        return book_title;
    }

    public void setBook_title(String book_title) {
        this.book_title = book_title;
    }

    public String getBook_image() {
        return book_image;
    }

    public void setBook_image(String book_image) {
        this.book_image = book_image;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getBook_infor() {
        return book_infor;
    }

    public void setBook_infor(String book_infor) {
        this.book_infor = book_infor;
    }
}
