/*
 * Describes one novel in a list: id, title, cover, rank name, word count, author, intro and class
 * name, all Strings held exactly as given.
 */
package com.belvaro.base_lib.gson;

import java.io.Serializable;

/**
 * 小说条目
 */
public class NovelGson implements Serializable {
    /**
     * Named bookid here but book_id in UserNovelHistoryGson, so code moving data between the two
     * must map the names by hand.
     */
    private String bookid;
    private String bookname;
    private String bookimage;
    /**
     * Shares the name rankname with SortEntity only; nothing here links the two.
     */
    private String rankname;
    /**
     * The word count is text, not a number, so sums or comparisons need parsing first.
     */
    private String wordcnt;
    private String writername;
    private String bookintro;
    private String classname;

    public String getBookid() {
        return bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public String getBookimage() {
        return bookimage;
    }

    public void setBookimage(String bookimage) {
        this.bookimage = bookimage;
    }

    public String getRankname() {
        return rankname;
    }

    public void setRankname(String rankname) {
        this.rankname = rankname;
    }

    public String getWordcnt() {
        return wordcnt;
    }

    public void setWordcnt(String wordcnt) {
        this.wordcnt = wordcnt;
    }

    public String getWritername() {
        return writername;
    }

    public void setWritername(String writername) {
        this.writername = writername;
    }

    public String getBookintro() {
        return bookintro;
    }

    public void setBookintro(String bookintro) {
        this.bookintro = bookintro;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }
}
